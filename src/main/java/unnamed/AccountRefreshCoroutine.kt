/*
 * Refreshes the signed-in account: the status call runs on the IO dispatcher with the given token,
 * and the result is written to the shared account state and to session storage, then logged. When
 * the plan forbids server selection while the standard pool is chosen, the mode and server choice
 * are reset and persisted. An API 401 ends the whole session through MainActivity.endSession with
 * the shared states, and other failures leave a fixed Russian message instead. Cancellation is
 * rethrown, and the loading flag is cleared in every outcome.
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

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspending
 * no-argument lambda is expected.
 */
internal class AccountRefreshCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val accountState: MutableState<ApiClient.AuthResponse?>,
    private val session: AuthStorage,
    private val pool: MutableState<String>,
    private val mode: MutableState<String>,
    private val selectedServer: MutableState<String?>,
    private val activity: MainActivity,
    private val token: String,
    private val connection: MutableState<*>,
    private val proxyText: MutableState<*>,
    private val proxyStatus: MutableState<*>,
    private val plans: MutableState<*>,
    private val devices: MutableState<*>,
    private val route: MutableState<*>,
    private val loggedIn: MutableState<*>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        isLoading.value = true
        // The previous error is cleared before the request, so a message from an earlier attempt
        // does not outlive a new try.
        errorMessage.value = null
        try {
            val account = withContext(Dispatchers.IO) {
                ApiClient.getAccountStatus(token)
            }
            accountState.value = account
            // If saving throws, the generic handler below reports no connection, although the
            // account state has already been updated.
            session.saveSession(account)
            val access = account.features
            AppLogger.log(
                "INFO",
                "Account",
                "Account refreshed: accessStatus=${account.accessStatus}, plan=${account.plan}, " +
                    "vpnAllowed=${access.vpn}, deviceCount=${account.deviceCount}",
                null
            )
            // If the plan does not allow server selection and the standard pool is chosen, the
            // mode falls back to "auto" and the selected server is cleared. Each change is saved as
            // well as set, so a restart cannot restore the old mode.
            if (!access.serverSelection && pool.value == "standard") {
                mode.value = "auto"
                selectedServer.value = null
                activity.saveMode("auto")
                activity.saveSelectedServer(null)
                pool.value = "standard"
                activity.saveSelectedPool("standard")
            }
            Log.d("taldeRix", "ACCOUNT OK ${account.userId}")
            Log.d("taldeRix", "SESSION UPDATED")
        } catch (e: ApiException) {
            // An unauthorized response clears the session instead of showing a message; every
            // other API code gets the same text.
            if (e.httpCode == 401) {
                MainActivity.endSession(
                    activity, connection, proxyText, proxyStatus, session,
                    accountState, plans, devices, route, loggedIn
                )
            } else {
                errorMessage.value = "Не удалось загрузить аккаунт."
            }
            Log.e("taldeRix", "Account sync failed: " + e.errorCode, e)
        } catch (e: CancellationException) {
            // A cancelled sync ends without an error message.
            throw e
        } catch (e: Exception) {
            errorMessage.value = "Нет связи с сервером."
            Log.e("taldeRix", "Account sync failed", e)
        } finally {
            isLoading.value = false
        }
    }
}
