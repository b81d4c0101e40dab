package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talderix.app.MainActivity;

/**
 * Callbacks of MainActivity: kind 1 takes the result of its activity-result launcher, kind 2
 * hands the update manager's answer on resume to ResumeAction.
 */
public final class ActivityCallback implements ActivityResultCallback<Object>, OnSuccessListener<Object> {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.target = activity;
    }

    public ActivityCallback(int kind, ResumeAction action) {
        this.kind = kind;
        this.target = action;
    }

    @Override
    public void onActivityResult(Object result) {
        AppLogger.log("INFO", "App", "Activity result received: " + result, null);
    }

    @Override
    public void onSuccess(Object result) {
        ((ResumeAction) target).invoke(result);
    }
}
