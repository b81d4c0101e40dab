/*
 * Emits sharing commands to the given collector: START at once when startDelay is positive,
 * otherwise STOP, followed by an unbounded wait before the replay cache reset command.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

internal class LifecycleRunCoroutine(
    private val flow: ReplayFlowOwner,
) {
    suspend operator fun invoke(lifecycle: FlowCollector<SharingCommand>, startDelay: Int) {
        if (startDelay > 0) {
            lifecycle.emit(SharingCommand.START)
            return
        }
        delay(0L)
        lifecycle.emit(SharingCommand.STOP)
        delay(Long.MAX_VALUE)
        lifecycle.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
