package unnamed

import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Kind 1: asks for a password-reset code for the email (POST /auth/password-reset/request). */
class ResetRequestBlock(private val email: String, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> ApiClient.PasswordResetResponse {
    override suspend fun invoke(scope: CoroutineScope): ApiClient.PasswordResetResponse = ApiClient.requestPasswordReset(email)
}
