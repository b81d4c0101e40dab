/*
 * Registers the device through ApiClient.registerDevice as a suspend block, sending the session's
 * token with the captured id and name.
 */
package unnamed

import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Kind 2: registers this device (POST /device/register) for the signed-in session. */
class DeviceRegistration(
    private val session: ApiClient.AuthResponse,
    private val deviceId: String,
    private val deviceName: String,
    private val kind: Int,
) : suspend (CoroutineScope) -> ApiClient.DeviceRegisterResponse {
    /**
     * The response is returned as is, and any exception from the call reaches the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiClient.DeviceRegisterResponse =
        ApiClient.registerDevice(session.token, deviceId, deviceName)
}
