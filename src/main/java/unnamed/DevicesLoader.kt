/*
 * Loads the device list off the main thread and writes progress, result and failure into Compose
 * state holders. Invoking the object runs load, which sets loading before the request and clears
 * it in finally whatever the outcome. An ApiException with HTTP code 401 ends the session through
 * MainActivity.endSession, which receives the shared state holders. Other API errors, and any
 * other exception, set a user-facing message instead.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DevicesLoader(
    private val loading: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val devices: MutableState<Any?>,
    private val token: String,
    private val activity: MainActivity,
    private val connection: MutableState<Any?>,
    private val proxyText: MutableState<Any?>,
    private val proxyStatus: MutableState<Any?>,
    private val session: AuthStorage,
    private val account: MutableState<Any?>,
    private val plans: MutableState<Any?>,
    private val route: MutableState<Any?>,
    private val loggedIn: MutableState<Any?>
) : suspend () -> Unit {
    override suspend fun invoke() = load()

    suspend fun load() {
        loading.value = true
        // The previous message is cleared first, so a retry that succeeds shows no stale error.
        errorMessage.value = null
        try {
            // The request block runs on Dispatchers.IO, and its result is stored as the device
            // list without a type check.
            val loadedDevices = withContext(Dispatchers.IO, AccountSyncRequest(token, null, 2))
            devices.value = loadedDevices
        } catch (e: ApiException) {
            if (e.httpCode != 401) {
                errorMessage.value = "Не удалось загрузить устройства."
            } else {
                MainActivity.endSession(
                    activity,
                    connection,
                    proxyText,
                    proxyStatus,
                    session,
                    account,
                    plans,
                    devices,
                    route,
                    loggedIn
                )
            }
            // This runs for both branches, including the 401 that ended the session.
            Log.e("taldeRix", "Devices loading failed: " + e.errorCode, e)
        } catch (e: Exception) {
            errorMessage.value = "Нет связи с сервером."
            Log.e("taldeRix", "Devices loading failed", e)
        } finally {
            loading.value = false
        }
    }
}
