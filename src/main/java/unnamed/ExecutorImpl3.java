package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talderix.app.network.ApiClient;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the account screen (SubscriptionScreens.SubscriptionScreen) with the arguments it had. */
public final class ExecutorImpl3 implements Function2<Composer, Integer, Unit> {
    public final String language;
    public final ApiClient.AuthResponse account;
    public final boolean loading;
    public final String error;
    public final Function0 a;
    public final Function0 b;
    public final Function0 c;
    public final Function0 d;
    public final Function0 e;
    public final Function0 f;
    public final Function0 g;
    public final Function0 h;
    public final Function0 i;
    public final int changed;
    public final int variant;

    public ExecutorImpl3(String language, ApiClient.AuthResponse account, boolean loading, String error, Function0 a, Function0 b, Function0 c, Function0 d, Function0 e, Function0 f, Function0 g, Function0 h, Function0 i, int changed, int variant) {
        this.language = language;
        this.account = account;
        this.loading = loading;
        this.error = error;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        SubscriptionScreens.SubscriptionScreen(language, account, loading, error, a, b, c, d, e, f, g, h, i, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
