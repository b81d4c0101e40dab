package unnamed

import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Sign-in or registration on the IO dispatcher: POST /auth/register when signing up, else /auth/login. */
class LoginRequest(private val isSignUp: Boolean, private val email: String, private val password: String) :
    suspend (CoroutineScope) -> ApiClient.AuthResponse {
    override suspend fun invoke(scope: CoroutineScope): ApiClient.AuthResponse =
        if (isSignUp) ApiClient.register(email, password) else ApiClient.login(email, password)
}
