/*
 * Holds every argument of one MainActivity.homeScreen call so Compose can run that call again when
 * the home screen's restart scope is invalidated. The constructor only stores the values. invoke
 * passes them back in the same order, adds the composer the runtime hands in, and rebuilds the
 * changed flags from the stored ones. The Integer argument of invoke is never read.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talderix.app.MainActivity;
import com.talderix.app.network.ApiClient;
import com.talderix.app.ui.home.HomeMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes MainActivity.homeScreen with the arguments it had. */
public final class HomeRestart implements Function2<Composer, Integer, Unit> {
    /**
     * The activity whose homeScreen is called again; the fields after it are that method's
     * parameters, in the order the method declares them.
     */
    public final MainActivity activity;
    public final UiStrings strings;
    public final String language;
    public final String vpnState;
    public final int appCount;
    public final Function1 onLanguageChange;
    public final Function0 onPrimaryClick;
    public final Function1 onAlert;
    public final Function0 onAppsClick;
    public final Function0 onAccountClick;
    public final Function0 onAccessClick;
    public final ApiClient.AuthResponse account;
    public final HomeMessage notice;
    public final boolean manualMode;
    public final List standardServers;
    public final List russiaServers;
    public final boolean loading;
    public final String serversError;
    public final String serversNote;
    public final String selectedServerId;
    public final String selectedPool;
    public final Function0 onRefresh;
    public final Function1 onSelectServer;
    /**
     * The changed bitmask of the original call, kept so the restart derives its flags from it
     * instead of starting from zero.
     */
    public final int changed;

    public HomeRestart(MainActivity activity, UiStrings strings, String language, String vpnState, int appCount, Function1 onLanguageChange, Function0 onPrimaryClick, Function1 onAlert, Function0 onAppsClick, Function0 onAccountClick, Function0 onAccessClick, ApiClient.AuthResponse account, HomeMessage notice, boolean manualMode, List standardServers, List russiaServers, boolean loading, String serversError, String serversNote, String selectedServerId, String selectedPool, Function0 onRefresh, Function1 onSelectServer, int changed) {
        this.activity = activity;
        this.strings = strings;
        this.language = language;
        this.vpnState = vpnState;
        this.appCount = appCount;
        this.onLanguageChange = onLanguageChange;
        this.onPrimaryClick = onPrimaryClick;
        this.onAlert = onAlert;
        this.onAppsClick = onAppsClick;
        this.onAccountClick = onAccountClick;
        this.onAccessClick = onAccessClick;
        this.account = account;
        this.notice = notice;
        this.manualMode = manualMode;
        this.standardServers = standardServers;
        this.russiaServers = russiaServers;
        this.loading = loading;
        this.serversError = serversError;
        this.serversNote = serversNote;
        this.selectedServerId = selectedServerId;
        this.selectedPool = selectedPool;
        this.onRefresh = onRefresh;
        this.onSelectServer = onSelectServer;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The argument order must match homeScreen's parameter list exactly. Several fields share
        // a type (the Function0 and Function1 callbacks, the two Lists, the Strings), so a swap
        // would still compile. changed | 1 sets the low bit before updateChangedFlags, so a stored
        // 0 is passed on as 1 and a stored 6 as 7.
        activity.homeScreen(strings, language, vpnState, appCount, onLanguageChange, onPrimaryClick, onAlert, onAppsClick, onAccountClick, onAccessClick, account, notice, manualMode, standardServers, russiaServers, loading, serversError, serversNote, selectedServerId, selectedPool, onRefresh, onSelectServer, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
