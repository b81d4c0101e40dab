package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.talderix.app.MainActivity;

/**
 * Callbacks of MainActivity: kind 1 takes the result of its activity-result launcher, kind 2
 * hands the update manager's answer on resume to ResumeAction.
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult>, OnSuccessListener<AppUpdateInfo> {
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
    public void onActivityResult(ActivityResult result) {
        AppLogger.log("INFO", "App", "Activity result received: " + result, null);
    }

    @Override
    public void onSuccess(AppUpdateInfo result) {
        ((ResumeAction) target).invoke(result);
    }
}
