/*
 * Draws a back icon, labelled with the strings' back text and tinted with the activity's text
 * colour, as a composable lambda.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.talderix.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Kind 1: the back arrow inside the header's back button. */
public final class HeaderIconLambda implements Function2<Composer, Integer, Unit> {
    public final UiStrings strings;
    public final MainActivity activity;
    public final int kind;

    public HeaderIconLambda(UiStrings strings, MainActivity activity, int kind) {
        this.strings = strings;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // The colour is read from the activity on each composition, not captured at
            // construction.
            AppRootKt.backIcon(strings.back, activity.colorText, composer, 0);
        } else {
            // Skipping leaves the earlier icon in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
