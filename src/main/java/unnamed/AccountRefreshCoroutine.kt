package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AccountRefreshCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val accountState: MutableState<AccountInfo?>,
    private val session: ConnectionParams,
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
) {
    suspend operator fun invoke() {
        isLoading.value = true
        errorMessage.value = null
        try {
            val account = withContext(Dispatchers.IO) {
                ApiRepository.fetchAccount(token)
            }
            // Screen state and session are updated from the same account object before anything
            // else reads it.
            accountState.value = account
            session.update(account)
            val access = account.access
            AppLogger.log(
                "INFO",
                "Account",
                "Account refreshed: accessStatus=${account.accessStatus}, plan=${account.plan}, " +
                    "vpnAllowed=${access.vpnAllowed}, deviceCount=${account.deviceCount}",
                null
            )
            // If routing is not allowed on the standard plan, routing falls back to "auto" and the
            // pending action is cleared. Each change is saved as well as set, so a restart cannot
            // restore the old mode.
            if (!access.routingAllowed && accountPlan.value == "standard") {
                routingMode.value = "auto"
                pendingAction.value = null
                activity.saveRoutingMode("auto")
                activity.savePendingAction(null)
                accountPlan.value = "standard"
                activity.savePlan("standard")
            }
            Log.d("taldeRix", "ACCOUNT OK ${account.accountId}")
            Log.d("taldeRix", "SESSION UPDATED")
        } catch (e: HttpException) {
            // A 401 ends the session. Any other HTTP status shows a load error. Both are logged
            // with the server's detail.
            if (e.statusCode == 401) {
                MainActivity.endSession(
                    activity, trialState, serverState, routeState, session,
                    accountState, countryState, priceState, destination, regionState
                )
            } else {
                errorMessage.value = "Не удалось загрузить аккаунт."
            }
            Log.e("taldeRix", "Account sync failed: " + e.detail, e)
        } catch (e: Exception) {
            errorMessage.value = "Нет связи с сервером."
            Log.e("taldeRix", "Account sync failed", e)
        } finally {
            isLoading.value = false
        }
    }
}
