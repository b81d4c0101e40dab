/*
 * Restart lambda for SubscriptionScreens.proxyControls. The constructor captures the screen's ten
 * arguments and the caller's change mask. invoke calls the screen again with them and the composer
 * it is given, ignoring its Integer argument. Each call builds the flags afresh from the stored
 * mask, so repeated restarts do not accumulate bits.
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

/** Recomposes SubscriptionScreens.proxyControls with the arguments it had. */
public final class ProxyControlsRestart implements Function2<Composer, Integer, Unit> {
    public final String language;
    public final boolean routeDirect;
    public final boolean routeDirectEnabled;
    public final Function1 onRouteToggle;
    public final boolean proxyRunning;
    public final boolean proxyBusy;
    public final String proxyStatus;
    public final Function0 onProxyToggle;
    public final Function0 onProxyInfo;
    public final Function0 onBack;
    /**
     * The caller's change mask. invoke ORs in bit 0 before updateChangedFlags, so a stored 6 goes
     * in as 7.
     */
    public final int changed;

    public ProxyControlsRestart(String language, boolean routeDirect, boolean routeDirectEnabled, Function1 onRouteToggle, boolean proxyRunning, boolean proxyBusy, String proxyStatus, Function0 onProxyToggle, Function0 onProxyInfo, Function0 onBack, int changed) {
        this.language = language;
        this.routeDirect = routeDirect;
        this.routeDirectEnabled = routeDirectEnabled;
        this.onRouteToggle = onRouteToggle;
        this.proxyRunning = proxyRunning;
        this.proxyBusy = proxyBusy;
        this.proxyStatus = proxyStatus;
        this.onProxyToggle = onProxyToggle;
        this.onProxyInfo = onProxyInfo;
        this.onBack = onBack;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The arguments follow the constructor's parameter order. Several neighbours share a type,
        // such as the three Function0 callbacks and the boolean flags, so a reordering would still
        // compile but swap behaviour.
        SubscriptionScreens.proxyControls(language, routeDirect, routeDirectEnabled, onRouteToggle, proxyRunning, proxyBusy, proxyStatus, onProxyToggle, onProxyInfo, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
