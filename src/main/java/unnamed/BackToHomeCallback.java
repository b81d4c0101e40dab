package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.talderix.app.MainActivity;

/** System back: from any other screen back to home; on home the activity closes. */
public final class BackToHomeCallback extends OnBackPressedCallback {
    public final int kind;
    public final MainActivity activity;

    public BackToHomeCallback(int kind, MainActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if ("home".equals(activity.screen.getValue())) {
            activity.finish();
        } else {
            activity.screen.setValue("home");
        }
    }
}
