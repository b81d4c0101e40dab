/*
 * Keeps shared helper instances in a companion object and adds two entry points. The first is a
 * suspend-style state machine that runs a motion block on a target and converts its accumulated
 * float into a packed position. The second is a factory for a monitor element.
 */
package unnamed

abstract class LatencyProbeKt {
    companion object {
        @JvmField
        val bufferPool = BufferPool(12)

        @JvmField
        val emptyHandler = EmptyHandler()

        @JvmField
        val mutex = PermitLock(1)

        @JvmField
        val noopSink = NoopSink()

        @JvmStatic
        fun measureElapsed(target: MotionTarget, delta: Long, continuation: ResumeHandle): Any? {
            val frame: LatencyProbeKt_measureElapsed_1
            // A continuation with the high label bit set is being resumed and can be reused
            if (continuation is LatencyProbeKt_measureElapsed_1 && (continuation.label and Int.MIN_VALUE) != 0) {
                // Subtracting Int.MIN_VALUE clears that bit and leaves the real state label.
                continuation.label = continuation.label - Int.MIN_VALUE
                frame = continuation
            } else {
                frame = LatencyProbeKt_measureElapsed_1(continuation)
            }
            val result = frame.result
            val label = frame.label
            val box: FloatBox
            val motionTarget: MotionTarget
            // Label 1 means runWithPriority suspended and has now resumed, so the box and target
            // are read back from the frame.
            if (label != 0) {
                if (label != 1) {
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                box = frame.accumulator
                motionTarget = frame.target
                ResultUtils.checkResult(result)
            } else {
                ResultUtils.checkResult(result)
                // The block writes into this box. The box is stored in the frame with the target
                // before the call so that a resume can read it.
                box = FloatBox()
                val block = MotionLambda(target, delta, box, null, 2)
                frame.target = target
                frame.accumulator = box
                frame.label = 1
                // If runWithPriority returns without suspending, execution goes straight on to the
                // conversion below with the same box.
                val outcome = target.runWithPriority(RunPriority.Default, block, frame)
                val suspended = SuspendState.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
                motionTarget = target
            }
            // Both paths end here: the target maps box.value to a position, which is wrapped as a
            // PackedOffset.
            val position = motionTarget.toPosition(box.value)
            return PackedOffset(position)
        }

        @JvmStatic
        fun createTrafficMonitor(
            source: StateSource,
            orientation: OrientationSpec,
            enabled: Boolean,
            inverted: Boolean,
            interactions: InteractionTracker
        ): ElementSpec {
            // Only bundles the five arguments into a MonitorElement.
            return MonitorElement(source, orientation, enabled, inverted, interactions)
        }
    }
}
