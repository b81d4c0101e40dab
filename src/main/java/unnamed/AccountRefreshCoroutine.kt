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

internal class AccountRefreshCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val accountState: MutableState<ApiClient.AuthResponse?>,
    private val session: AuthStorage,
    private val accountPlan: MutableState<String>,
    private val routingMode: MutableState<String>,
    private val pendingAction: MutableState<String?>,
    private val activity: MainActivity,
    private val token: String,
    private val trialState: MutableState<Boolean>,
    private val serverState: MutableState<Boolean>,
    private val routeState: MutableState<Boolean>,
    private val countryState: MutableState<Boolean>,
    private val priceState: MutableState<Boolean>,
    private val destination: MutableState<String?>,
    private val regionState: MutableState<Boolean>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        isLoading.value = true
        errorMessage.value = null
        try {
            val account = withContext(Dispatchers.IO) {
                ApiClient.getAccountStatus(token)
            }
            // Screen state and session are updated from the same account object before anything
            // else reads it.
            accountState.value = account
            session.saveSession(account)
            val access = account.features
            AppLogger.log(
                "INFO",
                "Account",
                "Account refreshed: accessStatus=${account.accessStatus}, plan=${account.plan}, " +
                    "vpnAllowed=${access.vpn}, deviceCount=${account.deviceCount}",
                null
            )
            // If routing is not allowed on the standard plan, routing falls back to "auto" and the
            // pending action is cleared. Each change is saved as well as set, so a restart cannot
            // restore the old mode.
            if (!access.serverSelection && accountPlan.value == "standard") {
                routingMode.value = "auto"
                pendingAction.value = null
                activity.saveMode("auto")
                activity.saveSelectedServer(null)
                accountPlan.value = "standard"
                activity.saveSelectedPool("standard")
            }
            Log.d("taldeRix", "ACCOUNT OK ${account.userId}")
            Log.d("taldeRix", "SESSION UPDATED")
        } catch (e: ApiException) {
            // A 401 ends the session. Any other HTTP status shows a load error. Both are logged
            // with the server's detail.
            if (e.httpCode == 401) {
                MainActivity.endSession(
                    activity, trialState, serverState, routeState, session,
                    accountState, countryState, priceState, destination, regionState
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
