/*
 * Content lambda for the settings card that sends Russian sites over a direct route. It passes the
 * captured checked state, toggle callback, enabled flag and AccountStrings to
 * AccountParts.russianDirect with changed 0. It draws on every composition the mask and composer
 * do not let it skip.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.talderix.app.ui.account.AccountStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The settings screen's "Russian sites directly" card. */
public final class RussianDirectCard implements Function3<Object, Composer, Integer, Unit> {
    public final boolean checked;
    public final Function1 onToggle;
    public final boolean enabled;
    public final AccountStrings strings;
    public final String language;

    public RussianDirectCard(boolean checked, Function1 onToggle, boolean enabled, AccountStrings strings, String language) {
        this.checked = checked;
        this.onToggle = onToggle;
        this.enabled = enabled;
        this.strings = strings;
        this.language = language;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        // changed 16 with a skipping composer skips. Any other combination, such as 17, draws the
        // card.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            AccountParts.russianDirect(checked, onToggle, enabled, strings, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
