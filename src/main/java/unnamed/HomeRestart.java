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
    public final MainActivity activity;
    public final UiStrings strings;
    public final String language;
    public final String vpnState;
    public final int resumeCount;
    public final Function1 onLanguageChange;
    public final Function0 onPrimaryClick;
    public final Function1 onServerPick;
    public final Function0 onAppsClick;
    public final Function0 onServersClick;
    public final Function0 onAccessClick;
    public final ApiClient.AuthResponse account;
    public final HomeMessage notice;
    public final boolean serverSelected;
    public final List standardServers;
    public final List russiaServers;
    public final boolean loading;
    public final String routingMode;
    public final String statusNote;
    public final String selectedServerId;
    public final String selectedPool;
    public final Function0 onRefresh;
    public final Function1 onTextChange;
    public final int changed;

    public HomeRestart(MainActivity activity, UiStrings strings, String language, String vpnState, int resumeCount, Function1 onLanguageChange, Function0 onPrimaryClick, Function1 onServerPick, Function0 onAppsClick, Function0 onServersClick, Function0 onAccessClick, ApiClient.AuthResponse account, HomeMessage notice, boolean serverSelected, List standardServers, List russiaServers, boolean loading, String routingMode, String statusNote, String selectedServerId, String selectedPool, Function0 onRefresh, Function1 onTextChange, int changed) {
        this.activity = activity;
        this.strings = strings;
        this.language = language;
        this.vpnState = vpnState;
        this.resumeCount = resumeCount;
        this.onLanguageChange = onLanguageChange;
        this.onPrimaryClick = onPrimaryClick;
        this.onServerPick = onServerPick;
        this.onAppsClick = onAppsClick;
        this.onServersClick = onServersClick;
        this.onAccessClick = onAccessClick;
        this.account = account;
        this.notice = notice;
        this.serverSelected = serverSelected;
        this.standardServers = standardServers;
        this.russiaServers = russiaServers;
        this.loading = loading;
        this.routingMode = routingMode;
        this.statusNote = statusNote;
        this.selectedServerId = selectedServerId;
        this.selectedPool = selectedPool;
        this.onRefresh = onRefresh;
        this.onTextChange = onTextChange;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        activity.homeScreen(strings, language, vpnState, resumeCount, onLanguageChange, onPrimaryClick, onServerPick, onAppsClick, onServersClick, onAccessClick, account, notice, serverSelected, standardServers, russiaServers, loading, routingMode, statusNote, selectedServerId, selectedPool, onRefresh, onTextChange, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
