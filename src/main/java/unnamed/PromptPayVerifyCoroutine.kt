package unnamed

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PromptPayVerifyCoroutine(
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val statusMessage: MutableState<String?>,
    private val language: MutableState<String>,
    private val pendingPayment: MutableState<Any?>,
    private val destination: MutableState<String?>,
    private val activity: MainActivity,
    private val uri: Uri,
    private val paymentToken: String,
    private val config: PromptPayData,
    private val session: ConnectionParams,
    private val scope: CoroutineScope,
    private val trialState: MutableState<Boolean>,
    private val serverState: MutableState<Boolean>,
    private val routeState: MutableState<Boolean>,
    private val accountState: MutableState<AccountInfo?>,
    private val countryState: MutableState<Boolean>,
    private val priceState: MutableState<Boolean>,
    private val regionState: MutableState<Boolean>,
    private val planState: MutableState<Boolean>,
    private val deviceState: MutableState<Boolean>,
    private val vpnState: MutableState<Boolean>,
    private val refundState: MutableState<Boolean>,
    private val notifyState: MutableState<Boolean>,
) {
    /**
     * The loading flag is set first and cleared in finally, so it ends on every path, including a
     * 401 logout.
     */
    suspend operator fun invoke() {
        isLoading.value = true
        errorMessage.value = null
        try {
            withContext(Dispatchers.IO) {
                ApiRepository.verifyPayment(activity, uri, paymentToken, config)
            }
            // Runs only if verification returned without throwing. The status message and the move
            // to "account" happen only after both calls succeed.
            MainActivity.syncAccount(
                session, scope, activity, trialState, serverState, routeState, accountState,
                countryState, priceState, destination, regionState, planState, deviceState,
                vpnState, refundState, notifyState
            )
            // "ru" selects Russian. Any other language value falls back to English.
            statusMessage.value = if (language.value == "ru") {
                "Оплата подтверждена. Подписка активирована."
            } else {
                "Payment confirmed. Your subscription is active."
            }
            pendingPayment.value = null
            destination.value = "account"
        } catch (e: HttpException) {
            // An expired or invalid session logs the user out instead of showing an error.
            if (e.statusCode == 401) {
                MainActivity.endSession(
                    activity, trialState, serverState, routeState, session, accountState,
                    countryState, priceState, destination, regionState
                )
            } else if (e.statusCode == 404) {
                // A 404 gets a fixed "temporarily unavailable" message rather than the server's
                // detail.
                errorMessage.value = if (language.value == "ru") {
                    "Оплата из Таиланда временно недоступна. Попробуйте позже."
                } else {
                    "Payment from Thailand is temporarily unavailable. Try again later."
                }
            } else {
                errorMessage.value = MainActivity.errorMessage(language, e.detail)
            }
        } catch (e: Exception) {
            errorMessage.value = MainActivity.errorMessage(language, "")
            Log.e("taldeRix", "PromptPay verification failed", e)
        } finally {
            isLoading.value = false
        }
    }
}
