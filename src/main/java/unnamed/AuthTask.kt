package unnamed

import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Kind 1: confirms a password reset with the code and the new password (POST /auth/password-reset/confirm). */
class AuthTask(
    private val email: String,
    private val code: String,
    private val newPassword: String,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> ApiClient.PasswordResetResponse {
    override suspend fun invoke(scope: CoroutineScope): ApiClient.PasswordResetResponse =
        ApiClient.confirmPasswordReset(email, code, newPassword)
}
