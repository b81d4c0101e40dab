/*
 * Root composable content in two forms. The activity constructor leaves strings null, and the
 * strings constructor leaves activity null. invoke draws the info title through Dialogs.text when
 * kind is 9, else AppRootKt.GameForRoot for the activity.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.talderix.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Kind 8: the content MainActivity sets, the app's root (AppRootKt.GameForRoot); kind 9: the info alert's title. */
public final class RootContentLambda implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final MainActivity activity;
    public final UiStrings strings;

    public RootContentLambda(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
        this.strings = null;
    }

    public RootContentLambda(int kind, UiStrings strings) {
        this.kind = kind;
        this.activity = null;
        this.strings = strings;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // changed 2 with a skipping composer skips. A value of 3 or 0 draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // kind must match the constructor used. Kind 9 needs the strings form, and any other
            // kind needs the activity form, or a null field reaches the call.
            if (kind == 9) {
                Dialogs.text(strings.infoTitle, composer);
            } else {
                AppRootKt.GameForRoot(activity, composer, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
