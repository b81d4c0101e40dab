/*
 * Confirms a PromptPay payment for the current order and updates the app afterwards. Verification
 * runs on the IO dispatcher; only on success does MainActivity.syncAccount get the shared states,
 * a success text in the chosen language is set, the order is cleared and the route moves to the
 * account screen. API failures end the session on 401, give a fixed Thailand-unavailable text on
 * 404 and map other codes through MainActivity.errorMessage; any other exception is logged. The
 * loading flag is cleared in every outcome.
 */
package unnamed

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.network.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The star-typed states are never read here; they are only handed on to MainActivity.syncAccount
 * or MainActivity.endSession.
 */
internal class PromptPayVerifyCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val statusMessage: MutableState<String?>,
    private val language: MutableState<String>,
    private val order: MutableState<Any?>,
    private val route: MutableState<String?>,
    private val activity: MainActivity,
    private val uri: Uri,
    private val token: String,
    private val currentOrder: ApiClient.PromptPayOrder,
    private val session: AuthStorage,
    private val scope: CoroutineScope,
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
) {
    suspend operator fun invoke() {
        isLoading.value = true
        errorMessage.value = null
        try {
            withContext(Dispatchers.IO) {
                ApiRepository.verifyPayment(activity, uri, token, currentOrder)
            }
            MainActivity.syncAccount(
                session, scope, activity, connection, proxyText, proxyStatus, account,
                plans, devices, route, loggedIn, accountLoading, accountError,
                pool, mode, selectedServer
            )
            // Only "ru" selects Russian; any other language value, such as "en" or "th", gets
            // English.
            statusMessage.value = if (language.value == "ru") {
                "Оплата подтверждена. Подписка активирована."
            } else {
                "Payment confirmed. Your subscription is active."
            }
            // Clearing the order and switching the route come last, so a failure at any earlier
            // step keeps the order and the current route.
            order.value = null
            route.value = "account"
        } catch (e: ApiException) {
            if (e.httpCode == 401) {
                MainActivity.endSession(
                    activity, connection, proxyText, proxyStatus, session, account,
                    plans, devices, route, loggedIn
                )
            } else if (e.httpCode == 404) {
                errorMessage.value = if (language.value == "ru") {
                    "Оплата из Таиланда временно недоступна. Попробуйте позже."
                } else {
                    "Payment from Thailand is temporarily unavailable. Try again later."
                }
            } else {
                errorMessage.value = MainActivity.errorMessage(language, e.errorCode)
            }
        } catch (e: Exception) {
            // Non-API failures pass an empty code to errorMessage and are the only case this
            // method logs.
            errorMessage.value = MainActivity.errorMessage(language, "")
            Log.e("taldeRix", "PromptPay verification failed", e)
        } finally {
            isLoading.value = false
        }
    }
}
