/*
 * Content block for a column slot that draws the home app-bypass card by calling
 * HomeParts.bypassCard with the values captured at construction. The ColumnScope receiver is not
 * used, and the card always gets changed flags of 0.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.talderix.app.MainActivity;
import com.talderix.app.network.ApiClient;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The home app-bypass card. */
public final class BypassCardLambda implements Function3<ColumnScope, Composer, Integer, Unit> {
    public final MainActivity activity;
    public final Function0 onApps;
    public final UiStrings strings;
    public final Function1 onInfo;
    public final int excludedCount;

    public BypassCardLambda(MainActivity activity, Function0 onApps, UiStrings strings, Function1 onInfo, int excludedCount) {
        this.activity = activity;
        this.onApps = onApps;
        this.strings = strings;
        this.onInfo = onInfo;
        this.excludedCount = excludedCount;
    }

    @Override
    public Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        // Skips only when bit 4 of changed is set, bit 0 is clear and the composer allows
        // skipping; for example, changed = 16 while skipping keeps the previous card, and changed
        // = 17 redraws it.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            HomeParts.bypassCard(activity, onApps, strings, onInfo, excludedCount, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
