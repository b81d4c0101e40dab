package unnamed

import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/** The list requests the loaders run on the IO dispatcher: kind 2 devices, 4 Russian servers, 5 servers. */
class AccountSyncRequest(private val token: String, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        2 -> ApiClient.getDevices(token)
        4 -> ApiClient.getRuServers(token)
        else -> ApiClient.getServers(token)
    }
}
