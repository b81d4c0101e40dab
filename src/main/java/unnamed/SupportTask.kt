/*
 * A suspending function object that ignores the coroutine scope it is given and returns the
 * support history fetched with the stored token.
 */
package unnamed

import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Kind 6: the support chat history (GET /support/history). */
class SupportTask(private val token: String, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> List<ApiClient.SupportMessage> {
    override suspend fun invoke(scope: CoroutineScope): List<ApiClient.SupportMessage> = ApiClient.getSupportHistory(token)
}
