package unnamed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.talderix.app.network.ApiClient

/** The keyboard's send action on the support field: sends like the button. */
class SendAction(private val onSend: () -> Unit, private val kind: Int) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) = onSend()
}

/** The support chat's messages, oldest first; a note while there are none. */
class MessageListContent(
    private val messages: List<ApiClient.SupportMessage>,
    private val loading: Boolean,
    private val russian: Boolean,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (messages.isEmpty() && !loading) {
            scope.item { supportNote(if (russian) "Сообщений пока нет." else "No messages yet.") }
        }
        scope.items(messages, key = { it.messageId }) { message -> supportMessage(message, russian) }
    }
}
