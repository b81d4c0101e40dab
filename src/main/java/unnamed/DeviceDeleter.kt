package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceDeleter(
    val loading: MutableState<Boolean>,
    val error: MutableState<String?>,
    val fetchedValue: MutableState<Any?>,
    val deviceId: String,
    val accountData: ApiClient.Device,
    val connectionParams: AuthStorage,
    val uiScope: CoroutineScope,
    val activity: MainActivity,
    val deviceDetails: MutableState<*>,
    val client: MutableState<*>,
    val mode: MutableState<*>,
    val port: MutableState<*>,
    val number: MutableState<*>,
    val status: MutableState<*>,
    val memo: MutableState<*>,
    val note: MutableState<*>,
    val apiKey: MutableState<*>,
    val trafficLabel: MutableState<*>,
    val deviceLimitLabel: MutableState<*>,
    val subscriptionRegistry: MutableState<*>
) : suspend () -> Unit {
    /**
     * Steps run in order: delete, refetch into fetchedValue, then sync. A failure in any step
     * skips the later ones and sets error. loading is always reset in finally.
     */
    override suspend fun invoke() {
        loading.value = true
        error.value = null
        try {
            // The delete result is discarded. Only an exception from this call matters here.
            withContext(
                Dispatchers.IO,
                DeviceApiRequest(deviceId, accountData, null, 4)
            )
            fetchedValue.value = (
                withContext(
                    Dispatchers.IO,
                    FetchRequest(deviceId, null, 0)
                )
            )
            MainActivity.syncAccount(
                connectionParams,
                uiScope,
                activity,
                deviceDetails,
                client,
                mode,
                port,
                number,
                fetchedValue,
                status,
                memo,
                note,
                apiKey,
                trafficLabel,
                deviceLimitLabel,
                subscriptionRegistry
            )
        } catch (e: Exception) {
            // The same fixed message is shown whether the delete, the refetch or the sync failed.
            error.value = "Не удалось удалить устройство."
            Log.e("taldeRix", "Device deletion failed", e)
        } finally {
            loading.value = false
        }
    }
}
