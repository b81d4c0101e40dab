package unnamed

import android.util.Log
import com.talderix.app.MainActivity

class DeviceDeleter(
    val loading: ValueState<Boolean>,
    val error: ValueState<String?>,
    val fetchedValue: ValueState<Any?>,
    val deviceId: String,
    val accountData: AccountData,
    val connectionParams: ConnectionParams,
    val uiScope: UiScope,
    val activity: MainActivity,
    val deviceDetails: ValueState<*>,
    val client: ValueState<*>,
    val mode: ValueState<*>,
    val port: ValueState<*>,
    val number: ValueState<*>,
    val status: ValueState<*>,
    val memo: ValueState<*>,
    val note: ValueState<*>,
    val apiKey: ValueState<*>,
    val trafficLabel: ValueState<*>,
    val deviceLimitLabel: ValueState<*>,
    val subscriptionRegistry: ValueState<*>
) {
    /**
     * Steps run in order: delete, refetch into fetchedValue, then sync. A failure in any step
     * skips the later ones and sets error. loading is always reset in finally.
     */
    suspend operator fun invoke() {
        loading.setValue(true)
        error.setValue(null)
        try {
            // The delete result is discarded. Only an exception from this call matters here.
            ApiRepository.withDispatcher(
                UserManager.ioDispatcher,
                DeviceApiRequest(deviceId, accountData, null, 4)
            )
            fetchedValue.setValue(
                ApiRepository.withDispatcher(
                    UserManager.ioDispatcher,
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
            error.setValue("Не удалось удалить устройство.")
            Log.e("taldeRix", "Device deletion failed", e)
        } finally {
            loading.setValue(false)
        }
    }
}
