package unnamed

import com.talderix.app.network.ApiClient
import com.talderix.app.ui.account.SubscriptionOffer
import kotlinx.coroutines.CoroutineScope

/**
 * Account requests on the IO dispatcher: kind 3 creates a PromptPay order for an offer (POST
 * /payments/promptpay/create with its store plan id), kind 4 removes a device (DELETE /devices/{id}).
 */
class DeviceApiRequest(private val token: String, private val subject: Any, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        3 -> ApiClient.createPromptPayOrder(token, (subject as SubscriptionOffer).storePlanId)
        else -> ApiClient.deleteDevice(token, (subject as ApiClient.Device).deviceId)
    }
}
