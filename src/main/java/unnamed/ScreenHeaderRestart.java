/*
 * Holds the arguments of one screenHeader call and replays them when Compose reruns its restart
 * scope. invoke ignores its Integer argument and passes on the stored changed flags.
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

/** Recomposes SubscriptionScreens.screenHeader with the arguments it had. */
public final class ScreenHeaderRestart implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final String backLabel;
    public final Function0 onBack;
    public final int changed;
    public final int kind;

    public ScreenHeaderRestart(String title, String backLabel, Function0 onBack, int changed, int kind) {
        this.title = title;
        this.backLabel = backLabel;
        this.onBack = onBack;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Setting bit 0 with changed | 1 before updateChangedFlags makes the rerun unskippable by
        // the flag test alone, as in SupportDialog's check, which needs bit 0 clear to skip.
        SubscriptionScreens.screenHeader(title, backLabel, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
