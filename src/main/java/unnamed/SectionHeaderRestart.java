/*
 * Stores one sectionHeader call's title, click callback and changed flags so a restart scope can
 * rerun it. invoke ignores its Integer argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Kind 0: recomposes SubscriptionScreens.sectionHeader with the arguments it had. */
public final class SectionHeaderRestart implements Function2<Composer, Integer, Unit> {
    public final int changed;
    public final int kind;
    public final String title;
    public final Function0 onClick;

    public SectionHeaderRestart(int changed, int kind, String title, Function0 onClick) {
        this.changed = changed;
        this.kind = kind;
        this.title = title;
        this.onClick = onClick;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // changed | 1 sets bit 0 before updateChangedFlags, so the replay does not arrive marked
        // as skippable.
        SubscriptionScreens.sectionHeader(title, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
