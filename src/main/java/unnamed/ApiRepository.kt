package unnamed

import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine launch and card colours for the compiled code. */
object ApiRepository {
    /** Starts one of the app's coroutines in the scope; the mask 3 leaves context and start at their defaults. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend () -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block() }

    @JvmStatic
    @JvmName("cardColors")
    @Composable
    fun cardColors(container: Color): CardColors = unnamed.cardColors(container)
}
