/*
 * Runs a coroutine body that fetches a payment order off the main thread. Its failures become
 * session, message and loading changes held in Compose MutableState objects.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiException
import com.talderix.app.ui.account.SubscriptionOffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Requests a PromptPay order for offer on a background dispatcher and stores it in order. Failures
 * become a message in error, and loading is set to false on every path.
 */
class CreatePaymentCoroutine(
    @JvmField val order: MutableState<Any?>,
    @JvmField val error: MutableState<Any?>,
    @JvmField val loading: MutableState<Any?>,
    @JvmField val token: String,
    @JvmField val offer: SubscriptionOffer,
    @JvmField val activity: MainActivity,
    @JvmField val connection: MutableState<*>,
    @JvmField val proxyText: MutableState<*>,
    @JvmField val proxyStatus: MutableState<*>,
    @JvmField val session: AuthStorage,
    @JvmField val account: MutableState<*>,
    @JvmField val plans: MutableState<*>,
    @JvmField val devices: MutableState<*>,
    @JvmField val route: MutableState<*>,
    @JvmField val loggedIn: MutableState<*>,
    @JvmField val language: MutableState<*>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // The request runs on the IO dispatcher, and only a returned value is written to
            // order; a thrown exception leaves order unchanged.
            order.value = withContext(Dispatchers.IO) { DeviceApiRequest(token, offer, null, 3)(this) }
        } catch (e: ApiException) {
            val code = e.httpCode
            // An HTTP 401 sets no message and instead passes the screen state holders and session
            // storage to MainActivity.endSession.
            if (code == 401) {
                MainActivity.endSession(
                    activity, connection, proxyText, proxyStatus, session,
                    account, plans, devices, route, loggedIn
                )
            } else {
                val message: String
                // A 404 gets a fixed text, which is Russian when language holds "ru" and English
                // for any other value.
                if (code == 404) {
                    message = if (language.value == "ru")
                        "Оплата из Таиланда временно недоступна. Попробуйте позже."
                    else
                        "Payment from Thailand is temporarily unavailable. Try again later."
                } else {
                    // Any other HTTP code is turned into text by MainActivity.errorMessage from
                    // the exception's errorCode.
                    message = MainActivity.errorMessage(language, e.errorCode)
                }
                error.value = message
            }
        } catch (e: Exception) {
            // Any non-API exception gets the message for an empty error code and is logged with
            // its stack trace.
            error.value = MainActivity.errorMessage(language, "")
            Log.e("PayClient", "PromptPay order creation failed", e)
        } finally {
            // Runs after success and after every caught failure, so loading is cleared in both
            // cases.
            loading.value = false
        }
    }
}
