/*
 * Runs one of two suspending flows chosen by caseId. The first starts an action mode on a view and
 * suspends until its result deferred completes. The second exposes a pick result through a
 * controller while awaiting it. Both flows undo their setup in finally blocks, so cancelling the
 * awaiting coroutine still releases and finishes the mode, or clears the controller.
 */
package unnamed

import android.os.Looper
import android.view.View

class ActionModeLauncher(
    private val caseId: Int,
    private val owner: Any,
    private val arg: Any
) {
    suspend fun run() {
        when (caseId) {
            // The casts throw ClassCastException if owner and arg do not match the case.
            0 -> launchFirst(owner as LauncherState, arg as Payload)
            else -> launchSecond(owner as ProxyOwner, arg as PickResult)
        }
    }

    private suspend fun launchFirst(state: LauncherState, payload: Payload) {
        val releaser = state.releaser
        val view = state.view
        val result = ResultHolder()
        var callback = ActionCallback(
            result,
            ItemCallback(state, payload, 0),
            ItemCallback(state, payload, 1),
            view
        )
        // A non-null state callback may substitute its own callback, which must be an
        // ActionCallback or the cast throws.
        state.callback?.transform(callback)?.let {
            callback = it as ActionCallback
        }
        // The action mode is started on the view's own thread
        if (Looper.myLooper() != view.handler?.looper) {
            // The PostedStart is created once and cached on state, so cleanup can remove that same
            // runnable from the view's queue.
            val start = state.postedStart
                ?: PostedStart(state, callback, result, 0).also {
                    state.postedStart = it
                }
            view.post(start)
        } else {
            val mode = view.startActionMode(ModeCallback(callback), 1)
            if (mode == null) {
                // The releaser is still released and the state cleaned up.
                releaser.release()
                cleanup(state, view)
                return
            }
            state.mode = mode
        }
        try {
            result.deferred.await()
        } finally {
            releaser.release()
            cleanup(state, view)
        }
    }

    /**
     * Finishes the mode on the view's thread, posting a cached CleanupRunnable when called from
     * elsewhere, and drops any start still queued.
     */
    private fun cleanup(state: LauncherState, view: View) {
        if (Looper.myLooper() != view.handler?.looper) {
            val finish = state.postedCleanup
                ?: CleanupRunnable(2, state).also { state.postedCleanup = it }
            view.post(finish)
        } else {
            state.mode?.finish()
        }
        state.postedStart?.let { view.removeCallbacks(it) }
        state.mode = null
    }

    private suspend fun launchSecond(owner: ProxyOwner, pick: PickResult) {
        val controller = owner.controller
        try {
            controller.value = pick
            pick.deferred.await()
        } finally {
            controller.value = null
        }
    }
}
