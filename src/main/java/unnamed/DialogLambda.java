/*
 * Builds the payment dialog's content as a composable lambda in one of two modes: the button row
 * drawn by AccountParts.paymentButtons, or a fresh call of SubscriptionScreens.paymentDialog with
 * the same arguments when that scope recomposes. The restart flag, fixed by which constructor ran,
 * picks the mode.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The payment dialog: with the first constructor its buttons (pay from Thailand, pay from
 * Russia); with the second, SubscriptionScreens.paymentDialog recomposed with its arguments.
 */
public final class DialogLambda implements Function2<Composer, Integer, Unit> {
    public final Function0 fromThailand;
    public final Function0 fromRussia;
    public final Function0 onDismiss;
    public final String language;
    public final boolean restart;
    /**
     * Flags of the earlier dialog call, kept for the restart; the first constructor leaves it 0.
     */
    public final int changed;

    public DialogLambda(Function0 fromThailand, Function0 fromRussia, Function0 onDismiss, String language) {
        this.fromThailand = fromThailand;
        this.fromRussia = fromRussia;
        this.onDismiss = onDismiss;
        this.language = language;
        this.restart = false;
        this.changed = 0;
    }

    public DialogLambda(String language, Function0 fromThailand, Function0 fromRussia, Function0 onDismiss, int changed) {
        this.fromThailand = fromThailand;
        this.fromRussia = fromRussia;
        this.onDismiss = onDismiss;
        this.language = language;
        this.restart = true;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedArg) {
        if (restart) {
            // OR-ing in 1 forces the call to run instead of skipping, and updateChangedFlags
            // adapts the saved flags for use in a new call.
            SubscriptionScreens.paymentDialog(language, fromThailand, fromRussia, onDismiss, composer,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        } else if ((changedArg & 3) != 2 || !composer.getSkipping()) {
            AccountParts.paymentButtons(language, fromThailand, fromRussia, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
