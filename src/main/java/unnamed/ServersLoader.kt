/*
 * Loads the standard server list and then the Russian one, publishing each into Compose state. If
 * the selected server is no longer offered, the stored selection is reset. load sets loading,
 * clears both error slots, and clears loading in finally after fetchServers returns. fetchServers
 * always goes on to fetchRuServers unless its own request got HTTP 401, which ends the session; a
 * 401 on the Russian request also ends it. Cancellation is rethrown in both steps. Other failures
 * become messages in the chosen language, in the error slot of the list that failed. Each
 * selection change is written to state and saved through the activity.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.network.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ServersLoader(
    private val loading: MutableState<Any?>,
    private val serversError: MutableState<Any?>,
    private val ruServersError: MutableState<Any?>,
    private val servers: MutableState<Any?>,
    private val pool: MutableState<Any?>,
    private val selectedServer: MutableState<Any?>,
    private val activity: MainActivity,
    private val mode: MutableState<Any?>,
    private val language: MutableState<Any?>,
    private val ruServers: MutableState<Any?>,
    private val token: String,
    private val connection: MutableState<Any?>,
    private val proxyText: MutableState<Any?>,
    private val proxyStatus: MutableState<Any?>,
    private val session: AuthStorage,
    private val account: MutableState<Any?>,
    private val plans: MutableState<Any?>,
    private val devices: MutableState<Any?>,
    private val route: MutableState<Any?>,
    private val loggedIn: MutableState<Any?>
) : suspend () -> Unit {
    override suspend fun invoke() = load()

    suspend fun load() {
        loading.value = true
        // Both slots are cleared so that errors from an earlier load do not linger after this one.
        serversError.value = null
        ruServersError.value = null
        try {
            fetchServers()
        } finally {
            loading.value = false
        }
    }

    private suspend fun fetchServers() {
        try {
            // The cast happens inside the try. A result of another type throws ClassCastException,
            // which the generic branch turns into the no-connection message.
            val loadedServers = withContext(Dispatchers.IO, AccountSyncRequest(token, null, 5)) as List<ApiClient.Server>
            servers.value = loadedServers
            Log.d("taldeRix", "SERVERS OK count=" + loadedServers.size)
            
            // Only a standard-pool selection is checked here; a Russian-pool selection is checked
            // against the Russian list in fetchRuServers.
            if (pool.value == "standard" && selectedServer.value != null) {
                // Fall back to the defaults when the chosen server is no longer listed
                val missing = loadedServers.none { it.id == selectedServer.value }
                // For example, with selection "a" and loaded ids "b" and "c", no id matches, so
                // missing is true. The selection is then cleared, the pool becomes standard and
                // the mode becomes auto.
                if (missing) {
                    selectedServer.value = null
                    // Each reset is also saved through the activity, so the fallback outlasts this
                    // state.
                    activity.saveSelectedServer(null)
                    pool.value = "standard"
                    activity.saveSelectedPool("standard")
                    mode.value = "auto"
                    activity.saveMode("auto")
                }
            }
        } catch (error: ApiException) {
            // A non-401 API error keeps the session and still goes on to the Russian list.
            if (error.httpCode != 401) {
                serversError.value = if (language.value == "ru") "Не удалось загрузить серверы." else "Failed to load servers."
                Log.e("taldeRix", "Servers loading failed: ${error.errorCode}", error)
            } else {
                Log.e("taldeRix", "SERVERS 401: token rejected")
                MainActivity.endSession(
                    activity,
                    connection,
                    proxyText,
                    proxyStatus,
                    session,
                    account,
                    plans,
                    devices,
                    route,
                    loggedIn
                )
                // The session has ended, so the Russian servers are not requested
                return
            }
        } catch (e: CancellationException) {
            // A cancelled load (the screen is left) stops here and shows no error.
            throw e
        } catch (error: Exception) {
            // Unlike a 401, this failure still reaches fetchRuServers, so both error slots can be
            // set at once.
            serversError.value = if (language.value == "ru") "Нет связи с сервером." else "No connection to the server."
            Log.e("taldeRix", "Servers loading failed", error)
        }
        // Reached after success or after any failure except a 401 or a cancellation.
        fetchRuServers()
    }

    private suspend fun fetchRuServers() {
        try {
            val loadedRuServers = withContext(Dispatchers.IO, AccountSyncRequest(token, null, 4)) as List<ApiClient.Server>
            ruServers.value = loadedRuServers
            Log.d("taldeRix", "RU SERVERS OK count=" + loadedRuServers.size)
            
            // A Russian selection that has vanished falls back to the standard pool in auto mode.
            if (pool.value == "russia" && selectedServer.value != null) {
                val missing = loadedRuServers.none { it.id == selectedServer.value }
                if (missing) {
                    selectedServer.value = null
                    activity.saveSelectedServer(null)
                    pool.value = "standard"
                    activity.saveSelectedPool("standard")
                    mode.value = "auto"
                    activity.saveMode("auto")
                }
            }
        } catch (error: ApiException) {
            // Unlike fetchServers, this 401 branch writes no log line before ending the session.
            if (error.httpCode == 401) {
                MainActivity.endSession(
                    activity,
                    connection,
                    proxyText,
                    proxyStatus,
                    session,
                    account,
                    plans,
                    devices,
                    route,
                    loggedIn
                )
            } else {
                // API errors and other failures show the same unavailability message for the
                // Russian list.
                ruServersError.value = if (language.value == "ru") "Российский сервер временно недоступен." else "The Russian server is temporarily unavailable."
                Log.e("taldeRix", "RU servers loading failed: ${error.errorCode}", error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (error: Exception) {
            ruServersError.value = if (language.value == "ru") "Российский сервер временно недоступен." else "The Russian server is temporarily unavailable."
            Log.e("taldeRix", "RU servers loading failed", error)
        }
    }
}
