/*
 * Stores the title, rows and active flag of one SubscriptionScreens.infoCard call so Compose can
 * repeat that call when its restart scope is invalidated; invoke ignores its Integer argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talderix.app.network.ApiClient;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes SubscriptionScreens.infoCard with the arguments it had. */
public final class InfoCardRestart implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final List rows;
    public final boolean active;
    public final int changed;

    public InfoCardRestart(String title, List rows, boolean active, int changed) {
        this.title = title;
        this.rows = rows;
        this.active = active;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The stored flags get their low bit set before updateChangedFlags, so a stored 4 is
        // passed on as updateChangedFlags(5).
        SubscriptionScreens.infoCard(title, rows, active, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
