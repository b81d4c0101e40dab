/*
 * Wraps a View and exposes observe, a coroutine entry point that starts a scoped session through
 * ScopeRunner.runScoped. It returns only when that call suspends, and any other outcome falls
 * through to Errors.unreachable. context() forwards to the scope given at construction.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ViewStateObserver(
    @JvmField val view: View,
    @JvmField val handle: ViewHandle,
    @JvmField val scope: ScopeProvider
) : ScopeProvider {
    /**
     * Shared with the SessionLambda that observe builds.
     */
    @JvmField
    val pending: AtomicReference<Any?> = AtomicReference(null)

    fun observe(request: ViewRequest, continuation: ResumeHandle) {
        val frame: ObserveContinuation
        // A continuation with the high label bit set is being resumed and can be reused
        if (continuation is ObserveContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = ObserveContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return
            }
            ResultUtils.checkResult(result)
        } else {
            ResultUtils.checkResult(result)
            // At label 0, observe builds the action and cleanup, sets label 1 and returns if
            // runScoped suspends.
            val action = ObserveAction(2, request, this)
            val cleanup = ScopeLambda(this, null, 3)
            frame.label = 1
            if (ScopeRunner.runScoped(SessionLambda(action, this.pending, cleanup, null, 9), frame) === SuspendState.COROUTINE_SUSPENDED) {
                return
            }
        }
        // Reached when runScoped returns without suspending or when the frame resumes at label 1.
        Errors.unreachable()
    }

    override fun context(): ScopeContext {
        return scope.context()
    }
}
