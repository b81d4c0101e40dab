package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.network.ApiException
import com.talderix.app.ui.auth.PasswordResetStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several call sites; [variant] selects which body runs: 6 requests a
 * password-reset code and moves the stage on to the code. (The other variants, lowered Compose
 * and Android internals that R8 merged in, are left out; the coroutine machinery the compiler
 * wrote out is the plain suspend function again.)
 */
class ResetCodeRequestCoroutine(
    private val subject: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val continuation: Any?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        6 -> {
            val errorText = primary as MutableState<String?>
            val loading = subject as MutableState<Boolean>
            MainActivity.setStateFlagAlt(loading, true)
            errorText.value = null
            try {
                withContext(Dispatchers.IO, ResetRequestBlock(secondary as String, null, 1))
                // Reached only when the request did not throw; the step moves to code
                // confirmation.
                AppLogger.log("INFO", "Auth", "Password reset code requested", null)
                (tertiary as MutableState<PasswordResetStage>).value = PasswordResetStage.CONFIRM_CODE
            } catch (e: ApiException) {
                // Includes the request's error code in the message shown to the user.
                errorText.value = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434 (" +
                    e.errorCode +
                    "). \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 \u0435\u0449\u0451 \u0440\u0430\u0437."
                Log.e("SampleApp", "Password reset request failed: " + e.errorCode, e)
            } catch (e: Exception) {
                errorText.value = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434. \u041f\u0440\u043e\u0432\u0435\u0440\u044c \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438."
                Log.e("SampleApp", "Password reset request failed", e)
            } finally {
                MainActivity.setStateFlagAlt(loading, false)
            }
            Unit
        }
        else -> error("ResetCodeRequestCoroutine variant $variant")
    }
}
