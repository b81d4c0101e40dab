package unnamed

import androidx.compose.runtime.MutableState
import com.talderix.app.network.ApiClient
import com.talderix.app.ui.home.HomeMessageUiState
import com.talderix.app.ui.home.homeMessageFailed
import com.talderix.app.ui.home.homeMessageLoaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the home notice (GET /app/home-message) in the language held by [language]: the
 * notice for the home card and its load state (HomeMessageUiState); a failure keeps a notice
 * already loaded.
 */
class RefreshStateCoroutine(
    private val refreshing: MutableState<Any?>,
    private val language: MutableState<Any?>,
    private val notice: MutableState<Any?>,
    private val uiState: MutableState<Any?>,
    private val completion: Any?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        refreshing.value = true
        try {
            val loaded = homeMessageLoaded(withContext(Dispatchers.IO) { ApiClient.getHomeMessage(language.value as? String ?: "en") })
            uiState.value = loaded
            notice.value = (loaded as HomeMessageUiState.Loaded).message
        } catch (e: Exception) {
            uiState.value = homeMessageFailed(uiState.value as? HomeMessageUiState ?: HomeMessageUiState.Loading)
            AppLogger.log("WARN", "Home", "Home message not loaded: ${e.javaClass.simpleName}")
        } finally {
            refreshing.value = false
        }
    }
}
