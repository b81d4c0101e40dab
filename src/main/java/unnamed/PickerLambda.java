package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the devices screen (first constructor) or the plans screen (second) with the arguments they had. */
public final class PickerLambda implements Function2<Composer, Integer, Unit> {
    private final boolean plans;
    private final String language;
    private final List items;
    private final String text;
    private final boolean loading;
    private final String error;
    private final Function0 first;
    private final Object second;
    private final Object third;
    private final Function0 back;
    private final int changed;

    public PickerLambda(String language, List devices, String currentDevice, boolean loading, String error, Function0 onRetry,
            Function1 onDelete, Function0 onBack, int changed) {
        this(false, language, devices, currentDevice, loading, error, onRetry, onDelete, null, onBack, changed);
    }

    public PickerLambda(String language, List plans, boolean loading, String error, Function0 onRetry, Function2 onPromptPay,
            Function2 onPayPage, Function0 onBack, int changed) {
        this(true, language, plans, null, loading, error, onRetry, onPromptPay, onPayPage, onBack, changed);
    }

    private PickerLambda(boolean plans, String language, List items, String text, boolean loading, String error, Function0 first,
            Object second, Object third, Function0 back, int changed) {
        this.plans = plans;
        this.language = language;
        this.items = items;
        this.text = text;
        this.loading = loading;
        this.error = error;
        this.first = first;
        this.second = second;
        this.third = third;
        this.back = back;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (plans) {
            SubscriptionScreens.plansScreen(language, items, loading, error, first, (Function2) second, (Function2) third, back, composer, flags);
        } else {
            SubscriptionScreens.devicesScreen(language, items, text, loading, error, first, (Function1) second, back, composer, flags);
        }
        return Unit.INSTANCE;
    }
}
