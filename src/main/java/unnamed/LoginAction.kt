/*
 * Performs sign-in or sign-up on the IO dispatcher, saves the session, optionally registers the
 * device, then switches Compose state to the home screen. isBusy is raised first and lowered in
 * finally, and errorMessage is cleared at the start and set only on failure. API errors map known
 * codes to user messages, and other exceptions yield a connectivity message.
 */
package unnamed

import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginAction(
    private val sessionStore: AuthStorage,
    private val activity: MainActivity,
    private val isBusy: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val isSignUp: Boolean,
    private val email: String,
    private val password: String,
    private val accessState: MutableState<Boolean>,
    private val loggedIn: MutableState<Boolean>
) {
    /**
     * login returns whatever setStateFlagAlt returns for the true call; the also block runs the
     * whole login for its side effects.
     */
    suspend fun login() = MainActivity.setStateFlagAlt(isBusy, true).also {
        errorMessage.value = null
        try {
            // LoginRequest is passed as the withContext block, so it is the suspending lambda
            // whose result becomes the session.
            val session = withContext(
                Dispatchers.IO,
                LoginRequest(isSignUp, email, password)
            )
            // The session is saved before device registration, so it stays stored even if
            // registration then fails and an error is shown.
            sessionStore.saveSession(session)
            val access = session.features
            Log.d("ExampleApp", "LOGIN OK")
            Log.d("ExampleApp", "Authenticated session saved")
            AppLogger.log(
                "INFO",
                "Auth",
                "Login completed; accessStatus=${session.accessStatus}, plan=${session.plan}, vpnAllowed=${access.vpn}",
                null
            )
            val androidId = Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
            // A maxDevices of zero or less skips registration, and no registration call is made.
            if (access.maxDevices <= 0) {
                AppLogger.log("INFO", "Auth", "Device registration skipped: maxDevices=0", null)
            } else try {
                withContext(
                    Dispatchers.IO,
                    DeviceRegistration(session, androidId, deviceName, 2)
                )
            } catch (e: ApiException) {
                // Only these two codes let login continue; any other code is rethrown to the outer
                // ApiException handler, which shows an error and leaves loggedIn unchanged.
                when (e.errorCode) {
                    "subscription_required" -> AppLogger.log(
                        "INFO",
                        "Auth",
                        "Device registration skipped: subscription expired",
                        null
                    )
                    "device_limit_reached" -> AppLogger.log(
                        "INFO",
                        "Auth",
                        "Device registration skipped: device limit reached",
                        null
                    )
                    else -> throw e
                }
            }
            // Access is flagged as restricted unless both conditions hold: status is not "expired"
            // and vpn is allowed. For example, "expired" with vpn true gives true, and any other
            // status with vpn false also gives true.
            accessState.value =
                session.accessStatus == "expired" || !access.vpn
            activity.screen.value = "home"
            loggedIn.value = true
        } catch (authError: ApiException) {
            // device_limit_reached only arrives here from the login request, because the
            // registration catch handles that code itself. Unlisted codes show the HTTP code.
            errorMessage.value = when (authError.errorCode) {
                "password_too_short" ->
                    "Пароль должен содержать минимум 6 символов."
                "invalid_email" ->
                    "Введите правильный email."
                "invalid_credentials" ->
                    "Неверный email или пароль."
                "email_already_exists" ->
                    "Аккаунт с таким email уже существует."
                "device_limit_reached" ->
                    "Достигнут лимит устройств подписки."
                else ->
                    "Ошибка сервера (${authError.httpCode}). Попробуй ещё раз."
            }
            Log.e("ExampleApp", "Authentication API error: ${authError.errorCode}", authError)
        } catch (e: Exception) {
            errorMessage.value =
                "Не удалось подключиться к серверу. Проверь интернет и повтори."
            Log.e("ExampleApp", "Authentication failed", e)
        } finally {
            // Clears the busy flag on both the success and failure paths.
            MainActivity.setStateFlagAlt(isBusy, false)
        }
    }
}
