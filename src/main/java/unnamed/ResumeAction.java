/*
 * Success callback for an app-update check. invoke casts its result to AppUpdateInfo and logs the
 * availability and install-status codes at INFO under the Update tag. A result of any other type
 * throws ClassCastException.
 */
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.talderix.app.MainActivity;

/** Kind 16: the update manager's answer on resume, written to the log. */
public final class ResumeAction {
    public final int kind;
    public final MainActivity activity;

    public ResumeAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void invoke(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        AppLogger.log("INFO", "Update", "Update check on resume: availability=" + info.updateAvailability()
                + ", installStatus=" + info.installStatus(), null);
    }
}
