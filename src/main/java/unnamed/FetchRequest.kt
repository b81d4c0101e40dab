package unnamed

import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Kind 0: the devices again after a change (GET /devices). */
class FetchRequest(private val token: String, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> List<ApiClient.Device> {
    override suspend fun invoke(scope: CoroutineScope): List<ApiClient.Device> = ApiClient.getDevices(token)
}
