/*
 * Stores one SubscriptionScreens.linkRowAction call so Compose can repeat it when its restart
 * scope is invalidated; the Integer argument of invoke is ignored.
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

/** Recomposes SubscriptionScreens.linkRowAction with the arguments it had. */
public final class LinkRowRestart implements Function2<Composer, Integer, Unit> {
    public final String keyText;
    public final String detail;
    public final boolean checked;
    public final Function0 onClick;
    public final int changed;

    public LinkRowRestart(String keyText, String detail, boolean checked, Function0 onClick, int changed) {
        this.keyText = keyText;
        this.detail = detail;
        this.checked = checked;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The arguments go in the order keyText, detail, checked, onClick, which differs from the
        // order LinkLambda passes to linkRow. changed | 1 sets the low bit before
        // updateChangedFlags.
        SubscriptionScreens.linkRowAction(keyText, detail, checked, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
