/*
 * Captures every argument of one SubscriptionScreen call, so the restart scope can recompose the
 * account screen exactly as it was last called. These are the thirteen screen values and callbacks
 * plus the changed flags. The fields are final, so a restart always reuses the values of the call
 * that created the instance. invoke ignores its Integer argument.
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

/** Recomposes the account screen (SubscriptionScreens.SubscriptionScreen) with the arguments it had. */
public final class SubscriptionScreenRestart implements Function2<Composer, Integer, Unit> {
    public final String language;
    public final ApiClient.AuthResponse account;
    public final boolean loading;
    public final String error;
    public final Function0 onRetry;
    public final Function0 onOpenPlans;
    public final Function0 onOpenDevices;
    public final Function0 onOpenSettings;
    public final Function0 onDownloadWindows;
    public final Function0 onOpenSupport;
    public final Function0 onCheckUpdates;
    public final Function0 onLogout;
    public final Function0 onBack;
    public final int changed;
    public final int variant;

    /**
     * The argument order mirrors SubscriptionScreen's parameter order, because invoke passes the
     * fields back in that same sequence. Swapping two Function0 callbacks here would still compile
     * but hand each callback to the other's parameter.
     */
    public SubscriptionScreenRestart(String language, ApiClient.AuthResponse account, boolean loading, String error, Function0 onRetry, Function0 onOpenPlans, Function0 onOpenDevices, Function0 onOpenSettings, Function0 onDownloadWindows, Function0 onOpenSupport, Function0 onCheckUpdates, Function0 onLogout, Function0 onBack, int changed, int variant) {
        this.language = language;
        this.account = account;
        this.loading = loading;
        this.error = error;
        this.onRetry = onRetry;
        this.onOpenPlans = onOpenPlans;
        this.onOpenDevices = onOpenDevices;
        this.onOpenSettings = onOpenSettings;
        this.onDownloadWindows = onDownloadWindows;
        this.onOpenSupport = onOpenSupport;
        this.onCheckUpdates = onCheckUpdates;
        this.onLogout = onLogout;
        this.onBack = onBack;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // changed | 1 sets bit 0 before updateChangedFlags adjusts the flags, so the rerun is not
        // treated as skippable by the flag test alone.
        SubscriptionScreens.SubscriptionScreen(language, account, loading, error, onRetry, onOpenPlans, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onCheckUpdates, onLogout, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
