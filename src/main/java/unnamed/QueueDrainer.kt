/*
 * Waits for a drag start on the session's channel, then, holding the session's mutex at user-input
 * priority, forwards each delta to a callback until a stop or cancel event, and reports that
 * outcome to the session. The outer and inner loops share one ValueRef holding the latest event.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class QueueDrainer {
    val mode: Int
    /**
     * Set only by the two-argument constructor, which is the form drain invokes.
     */
    lateinit var current: ValueRef
    val session: DragSession

    constructor(ref: ValueRef, session: DragSession) {
        this.mode = 0
        this.current = ref
        this.session = session
    }

    constructor(session: DragSession) {
        this.mode = 1
        this.session = session
    }

    // Forwards deltas until a stop or cancel event is stored in the shared reference.
    suspend operator fun invoke(callback: DragCallback) {
        val node: ValueRef = current
        while (true) {
            val e = node.value
            if (e is DragStopped || e is DragCancelled) {
                return
            }
            if (e is DragDelta) {
                callback.onDelta(e)
            }
            val channel = session.channel
            if (channel != null) {
                // Checked at the top of the next pass, so a stop or cancel ends the loop and stays
                // in the ref for drain.
                node.value = EventChannel.receive(channel) as DragEvent
            } else {
                node.value = null
            }
        }
    }

    suspend fun drain(scope: CoroutineScope) {
        while (ScopeState.isActive(scope)) {
            val node = ValueRef(0)
            val channel = session.channel
            if (channel != null) {
                node.value = EventChannel.receive(channel) as DragEvent
            } else {
                node.value = null
            }
            val started = node.value
            // Anything before a start event, including null from a missing channel, is discarded.
            if (started !is DragStarted) {
                continue
            }
            DragSession.onDragStarted(session, started)
            try {
                val mutex = session.mutex
                mutex.mutate(Priority.UserInput, MutateBlock(QueueDrainer(node, session), mutex, null, 8))
                val end = node.value
                if (end is DragStopped) {
                    DragSession.onDragStopped(session, end)
                } else if (end is DragCancelled) {
                    DragSession.onDragCancelled(session)
                }
            } catch (e: CancellationException) {
                // Cancellation while forwarding is reported as a cancelled drag and not rethrown;
                // the loop then rechecks the scope.
                DragSession.onDragCancelled(session)
            }
        }
    }
}
