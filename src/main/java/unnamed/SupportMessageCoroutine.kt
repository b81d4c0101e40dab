/*
 * Sends one support chat message on the IO dispatcher and mirrors its progress in Compose state: a
 * loading flag, error text, the message list and the input field. The constructor stores these
 * holders along with the token and message, and invoke does all the work.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportMessageCoroutine {
    private val index: Int
    private lateinit var loading: MutableState<Boolean>
    private lateinit var error: MutableState<String?>
    private lateinit var messages: MutableState<List<Any?>>
    private lateinit var input: MutableState<String>
    private lateinit var language: MutableState<String>
    private var token: String? = null
    private var message: String? = null

    constructor(
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
        messages: MutableState<List<Any?>>,
        input: MutableState<String>,
        language: MutableState<String>,
        token: String?,
        message: String?,
    ) {
        index = 0
        this.loading = loading
        this.error = error
        this.messages = messages
        this.input = input
        this.language = language
        this.token = token
        this.message = message
    }

    suspend operator fun invoke(receiver: Any?) {
        when (index) {
            0 -> {
                // Sets loading and clears any earlier error before the request, so the UI never
                // shows a stale error while a send is in progress.
                loading.value = true
                error.value = null
                try {
                    val reply = withContext(Dispatchers.IO) {
                        // A null token or message throws here, inside the try, so it shows up as
                        // the failure text.
                        ApiClient.sendSupportMessage(token!!, message!!, language.value)
                    }
                    // Adds the user's message and then the bot reply, building a new list that the
                    // state holder sees as a changed value.
                    messages.value = messages.value + reply.userMessage + reply.botMessage
                    // Clears the input only after a successful send.
                    input.value = ""
                } catch (err: Exception) {
                    // Uses Russian only when the language is exactly "ru" and English for any
                    // other value.
                    error.value = if (language.value == "ru") {
                        "Не удалось отправить сообщение."
                    } else {
                        "Failed to send the message."
                    }
                    Log.e("taldeRix", "Support message failed", err)
                } finally {
                    // Turns the loading flag off after both success and failure.
                    loading.value = false
                }
            }
        }
    }
}
