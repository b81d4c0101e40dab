/*
 * Restart lambda that calls one of two SubscriptionScreens composables again with the arguments
 * captured when it was built. The two public constructors pick the screen and both feed the
 * private one. The devices form stores onDelete in second and leaves third null. The plans form
 * stores onPromptPay and onPayPage in second and third and keeps no current device. invoke reads
 * the plans flag to choose the screen and casts second and third back to the function types that
 * screen takes, so the flag and what the slots hold must always stay paired.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the devices screen (first constructor) or the plans screen (second) with the arguments they had. */
public final class ListScreenRestart implements Function2<Composer, Integer, Unit> {
    /**
     * Set only by the private constructor: false from the devices form, true from the plans form.
     * invoke branches on it alone.
     */
    private final boolean plans;
    private final String language;
    private final List items;
    /**
     * The device the devices screen marks as current; null in the plans form, where it is never
     * read.
     */
    private final String currentDevice;
    private final boolean loading;
    private final String error;
    private final Function0 onRetry;
    /**
     * Holds onDelete as a Function1 for the devices screen or onPromptPay as a Function2 for the
     * plans screen. invoke casts it according to plans, so a mismatched pair throws
     * ClassCastException.
     */
    private final Object second;
    /**
     * onPayPage in the plans form; null in the devices form, whose branch never reads it.
     */
    private final Object third;
    private final Function0 onBack;
    private final int changed;

    public ListScreenRestart(String language, List devices, String currentDevice, boolean loading, String error, Function0 onRetry,
            Function1 onDelete, Function0 onBack, int changed) {
        this(false, language, devices, currentDevice, loading, error, onRetry, onDelete, null, onBack, changed);
    }

    public ListScreenRestart(String language, List plans, boolean loading, String error, Function0 onRetry, Function2 onPromptPay,
            Function2 onPayPage, Function0 onBack, int changed) {
        this(true, language, plans, null, loading, error, onRetry, onPromptPay, onPayPage, onBack, changed);
    }

    private ListScreenRestart(boolean plans, String language, List items, String currentDevice, boolean loading, String error, Function0 onRetry,
            Object second, Object third, Function0 onBack, int changed) {
        this.plans = plans;
        this.language = language;
        this.items = items;
        this.currentDevice = currentDevice;
        this.loading = loading;
        this.error = error;
        this.onRetry = onRetry;
        this.second = second;
        this.third = third;
        this.onBack = onBack;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The stored mask gets bit 0 set before updateChangedFlags, as Compose restart calls do; a
        // stored 4 goes in as 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (plans) {
            SubscriptionScreens.plansScreen(language, items, loading, error, onRetry, (Function2) second, (Function2) third, onBack, composer, flags);
        } else {
            SubscriptionScreens.devicesScreen(language, items, currentDevice, loading, error, onRetry, (Function1) second, onBack, composer, flags);
        }
        return Unit.INSTANCE;
    }
}
