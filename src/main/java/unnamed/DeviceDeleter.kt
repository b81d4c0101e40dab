/*
 * Deletes one device through the API, then refreshes the device list and the account state, and
 * reports progress and failure through Compose state holders. Instances are suspend lambdas: the
 * constructor captures the token, the device and the state objects, and invoke runs the work, with
 * the network calls on the IO dispatcher.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Most constructor parameters are not read here; they are passed unchanged to
 * MainActivity.syncAccount.
 */
class DeviceDeleter(
    val loading: MutableState<Boolean>,
    val error: MutableState<String?>,
    val devices: MutableState<Any?>,
    val token: String,
    val device: ApiClient.Device,
    val session: AuthStorage,
    val scope: CoroutineScope,
    val activity: MainActivity,
    val connection: MutableState<*>,
    val proxyText: MutableState<*>,
    val proxyStatus: MutableState<*>,
    val account: MutableState<*>,
    val plans: MutableState<*>,
    val route: MutableState<*>,
    val loggedIn: MutableState<*>,
    val accountLoading: MutableState<*>,
    val accountError: MutableState<*>,
    val pool: MutableState<*>,
    val mode: MutableState<*>,
    val selectedServer: MutableState<*>
) : suspend () -> Unit {
    /**
     * Steps run in order: delete, refetch into devices, then sync. A failure in any step
     * skips the later ones and sets error. loading is always reset in finally.
     */
    override suspend fun invoke() {
        loading.value = true
        // Cleared at the start so that a successful run leaves no stale message from an earlier
        // attempt.
        error.value = null
        try {
            // The result of the delete call is discarded; only an exception from it matters, and
            // that jumps to the catch block.
            withContext(
                Dispatchers.IO,
                DeviceApiRequest(token, device, null, 4)
            )
            // If the refetch throws, devices keeps its previous list.
            devices.value = (
                withContext(
                    Dispatchers.IO,
                    FetchRequest(token, null, 0)
                )
            )
            // The same devices holder is passed here, so the sync works with the list that was
            // just fetched.
            MainActivity.syncAccount(
                session,
                scope,
                activity,
                connection,
                proxyText,
                proxyStatus,
                account,
                plans,
                devices,
                route,
                loggedIn,
                accountLoading,
                accountError,
                pool,
                mode,
                selectedServer
            )
        } catch (e: Exception) {
            error.value = "Не удалось удалить устройство."
            Log.e("taldeRix", "Device deletion failed", e)
        } finally {
            loading.value = false
        }
    }
}
