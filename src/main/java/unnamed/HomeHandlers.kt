package unnamed

import android.content.Intent
import android.net.VpnService
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.ui.auth.LocalizationStore
import com.talderix.app.vpn.GameVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/* The signed-in screens' handlers, with the constructors the route switch (MainContent) calls. */

/** The home header's language buttons: the choice is shown at once and kept (talderix_ui). */
class LanguageChoice(private val activity: MainActivity, private val language: MutableState<String>) : (String) -> Unit {
    override fun invoke(choice: String) {
        language.value = choice
        LocalizationStore(activity).saveLanguageCode(choice)
    }
}

/**
 * The home primary button: disconnects a running VPN, restarts one whose settings changed,
 * opens the access dialog when access has expired, and otherwise connects, asking Android for
 * the VPN permission through the launcher first when it is not granted yet.
 */
class ConnectionAction(
    private val activity: MainActivity,
    private val connection: MutableState<String>,
    private val proxyText: MutableState<String?>,
    private val proxyStatus: MutableState<Any?>,
    private val account: MutableState<ApiClient.AuthResponse?>,
    private val session: AuthStorage,
    private val accessDialog: MutableState<Boolean>,
    private val permission: ActivityResultLauncher<Intent>,
) : () -> Unit {
    override fun invoke() {
        when {
            connection.value == "connected" || connection.value == "connecting" -> {
                activity.startService(Intent(activity, GameVpnService::class.java).setAction(GameVpnService.ACTION_STOP))
                connection.value = "disconnected"
            }
            account.value?.accessStatus == "expired" -> accessDialog.value = true
            connection.value == "changed" -> {
                connection.value = "connecting"
                activity.startService(Intent(activity, GameVpnService::class.java).setAction(GameVpnService.ACTION_RESTART_VPN))
            }
            else -> {
                val request = VpnService.prepare(activity)
                if (request != null) {
                    permission.launch(request)
                } else {
                    connection.value = "connecting"
                    activity.startService(Intent(activity, GameVpnService::class.java))
                }
            }
        }
    }
}

/** Sets a state to the value handed on (kinds 11 to 13: text fields, the home alert). */
class StateSetter(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}

/** The home avatar: opens the account screen and refreshes the account. */
class OpenAccount(
    private val route: MutableState<String>,
    private val session: AuthStorage,
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val connection: MutableState<*>,
    private val proxyText: MutableState<*>,
    private val proxyStatus: MutableState<*>,
    private val account: MutableState<*>,
    private val plans: MutableState<*>,
    private val devices: MutableState<*>,
    private val loggedIn: MutableState<*>,
    private val accountLoading: MutableState<*>,
    private val accountError: MutableState<*>,
    private val pool: MutableState<*>,
    private val mode: MutableState<*>,
    private val selectedServer: MutableState<*>,
) : () -> Unit {
    /** The account screen's retry: the same arguments with the route moved after the devices. */
    constructor(
        session: AuthStorage, scope: CoroutineScope, activity: MainActivity, connection: MutableState<*>, proxyText: MutableState<*>,
        proxyStatus: MutableState<*>, account: MutableState<*>, plans: MutableState<*>, devices: MutableState<*>,
        route: MutableState<String>, loggedIn: MutableState<*>, accountLoading: MutableState<*>, accountError: MutableState<*>,
        pool: MutableState<*>, mode: MutableState<*>, selectedServer: MutableState<*>,
    ) : this(route, session, scope, activity, connection, proxyText, proxyStatus, account, plans, devices, loggedIn,
        accountLoading, accountError, pool, mode, selectedServer)

    override fun invoke() {
        route.value = "account"
        MainActivity.syncAccount(
            session, scope, activity, connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn,
            accountLoading, accountError, pool, mode, selectedServer,
        )
    }
}

/** Opens the plans (kind 0 from the home banner, 1 from the account screen) and loads them (GET /plans). */
class PlanRefreshAction(
    private val route: MutableState<String>,
    private val plans: MutableState<List<ApiClient.Plan>>,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val language: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        route.value = "plans"
        loadPlans(plans, scope, loading, error, language)
    }
}

/** Loads the plans (GET /plans) into their state, with a message on failure. */
internal fun loadPlans(
    plans: MutableState<List<ApiClient.Plan>>, scope: CoroutineScope, loading: MutableState<Boolean>,
    error: MutableState<String?>, language: MutableState<String>,
) {
    scope.launch {
        loading.value = true
        error.value = null
        try {
            plans.value = withContext(Dispatchers.IO) { ApiClient.getPlans() }
        } catch (e: Exception) {
            error.value = if (language.value == "ru") "Не удалось загрузить тарифы." else "Failed to load plans."
            AppLogger.log("WARN", "Plans", "Plans not loaded: ${e.javaClass.simpleName}")
        } finally {
            loading.value = false
        }
    }
}

/** The home refresh: reloads both server lists (MainActivity.fetchServers, with its arguments). */
class ServersRefresh(
    private val session: AuthStorage,
    private val scope: CoroutineScope,
    private val connection: MutableState<*>,
    private val proxyText: MutableState<*>,
    private val proxyStatus: MutableState<*>,
    private val account: MutableState<*>,
    private val plans: MutableState<*>,
    private val devices: MutableState<*>,
    private val route: MutableState<*>,
    private val loggedIn: MutableState<*>,
    private val serversLoading: MutableState<*>,
    private val serversError: MutableState<*>,
    private val serversNote: MutableState<*>,
    private val standard: MutableState<*>,
    private val pool: MutableState<*>,
    private val selectedServer: MutableState<*>,
    private val mode: MutableState<*>,
    private val language: MutableState<*>,
    private val russia: MutableState<*>,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() = MainActivity.fetchServers(
        session, scope, connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn, serversLoading,
        serversError, serversNote, standard, pool, selectedServer, mode, language, russia, activity,
    )
}

/**
 * A country chosen in the home menu: kept (talderix_server: the id, its pool, manual mode); a
 * running VPN is marked "changed" so the next tap reconnects with it.
 */
class ServerChoice(
    private val selectedServer: MutableState<String?>,
    private val mode: MutableState<String>,
    private val activity: MainActivity,
    private val pool: MutableState<String>,
    private val connection: MutableState<String>,
) : (Any?) -> Unit {
    override fun invoke(choice: Any?) {
        val server = choice as ApiClient.Server
        val serverPool = if (server.pool == ApiClient.ServerPool.RUSSIA) "russia" else "standard"
        selectedServer.value = server.id
        pool.value = serverPool
        mode.value = "manual"
        activity.saveSelectedServer(server.id)
        activity.saveSelectedPool(serverPool)
        activity.saveMode("manual")
        if (connection.value == "connected") connection.value = "changed"
    }
}
