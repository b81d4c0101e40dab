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
 * Requests an order for planId on a background dispatcher and stores it in orderState. Failures
 * become a message in successState, and loadingState is set to false on every path.
 */
class CreatePaymentCoroutine(
    @JvmField val orderState: MutableState<Any?>,
    @JvmField val successState: MutableState<Any?>,
    @JvmField val loadingState: MutableState<Any?>,
    @JvmField val planId: String,
    @JvmField val request: SubscriptionOffer,
    @JvmField val activity: MainActivity,
    @JvmField val paymentMethod: MutableState<*>,
    @JvmField val selectedCurrency: MutableState<*>,
    @JvmField val selectedBank: MutableState<*>,
    @JvmField val actionHandler: AuthStorage,
    @JvmField val email: MutableState<*>,
    @JvmField val phone: MutableState<*>,
    @JvmField val name: MutableState<*>,
    @JvmField val address: MutableState<*>,
    @JvmField val returnUrl: MutableState<*>,
    @JvmField val locale: MutableState<*>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            orderState.value = withContext(Dispatchers.IO) { DeviceApiRequest(planId, request, null, 3)(this) }
        } catch (e: ApiException) {
            val code = e.httpCode
            if (code == 401) {
                MainActivity.endSession(
                    this.activity, paymentMethod, selectedCurrency, selectedBank, this.actionHandler,
                    email, phone, name, address, returnUrl
                )
            } else {
                val message: String
                if (code == 404) {
                    val defaultFlags = MainActivity.defaultFlags
                    message = if (locale.value == "ru")
                        "Оплата из Таиланда временно недоступна. Попробуйте позже."
                    else
                        "Payment from Thailand is temporarily unavailable. Try again later."
                } else {
                    message = MainActivity.errorMessage(locale, e.errorCode)
                }
                successState.value = message
            }
        } catch (e: Exception) {
            successState.value = MainActivity.errorMessage(locale, "")
            Log.e("PayClient", "PromptPay order creation failed", e)
        } finally {
            loadingState.value = false
        }
    }
}
