package unnamed

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.talderix.app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine launch, card colours and the e-slip upload for the compiled code. */
object ApiRepository {
    /** Starts one of the app's coroutines in the scope; the mask 3 leaves context and start at their defaults. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend () -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block() }

    /** Sends the chosen e-slip image, base64-encoded, to be checked against the order. */
    fun verifyPayment(context: Context, uri: Uri, token: String, order: ApiClient.PromptPayOrder): ApiClient.PromptPayVerification {
        val image = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        return ApiClient.verifyPromptPayOrder(token, order.orderId, Base64.encodeToString(image, Base64.NO_WRAP))
    }

    @JvmStatic
    @JvmName("cardColors")
    @Composable
    fun cardColors(container: Color): CardColors = unnamed.cardColors(container)
}
