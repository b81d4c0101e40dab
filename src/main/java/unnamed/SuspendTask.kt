package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

/**
 * SuspendTask
 *
 * Suspend block whose work is chosen by [kind]:
 * - 0: runs a gesture block again and again while the captured context is active, waiting for all
 *   pointers to be up after each run and after each cancelled run
 * - 1: waits for a first down, notifies the observer, waits until that pointer is released and
 *   notifies the observer again
 * - any other value: emits the values of a source until the source returns null
 */
class SuspendTask private constructor(private val kind: Int, private val receiver: Any?, private val functionRef: Any?) {

    constructor(context: CoroutineContext, block: suspend (PointerEventScope) -> Unit) : this(0, context, block)

    constructor(target: Any?, kind: Int) : this(kind, null, target)

    suspend operator fun invoke(arg: Any?) {
        when (kind) {
            0 -> repeatGesture(arg as PointerEventScope)
            1 -> trackPress(arg as PointerEventScope)
            else -> emitAll(arg as ValueCollector)
        }
    }

    private suspend fun repeatGesture(scope: PointerEventScope) {
        val context = receiver as CoroutineContext
        val block = functionRef as suspend (PointerEventScope) -> Unit
        while (context.isActive) {
            try {
                block(scope)
                // The block restarts only after every pointer is up, so each run begins with a
                // fresh gesture.
                awaitAllPointersUp(scope, PointerEventPass.Final)
            } catch (cause: CancellationException) {
                // a cancelled gesture only ends the loop when the context itself is no longer active
                if (!context.isActive) throw cause
                // Waiting here keeps the next run from starting partway through the gesture that
                // was cancelled.
                awaitAllPointersUp(scope, PointerEventPass.Final)
            }
        }
    }

    private suspend fun trackPress(scope: PointerEventScope) {
        val observer = functionRef as PressObserver
        val down = awaitFirstDown(scope)
        observer.onDown()
        var released = false
        while (!released) {
            // check if the pointer we started tracking has been released
            val allChanges = scope.awaitPointerEvent(PointerEventPass.Main).changes
            released = true
            for (c in allChanges) {
                // An event that no longer lists the tracked pointer also counts as a release, so
                // only a pressed change with the same id keeps the loop waiting.
                if (c.id == down.id && c.pressed) {
                    released = false
                    break
                }
            }
        }
        observer.onUp()
    }

    private suspend fun emitAll(collector: ValueCollector) {
        val source = functionRef as DispatchLambda
        while (true) {
            // A null result ends the loop, so null is never emitted.
            val next = source.invoke() ?: break
            collector.emit(next)
        }
    }
}
