/*
 * Passes a packed velocity through three suspending stages in a fixed order. First the owner's
 * dispatcher gets a pre-fling pass. Then the owner scrolls with what is left. Last, the dispatcher
 * gets a post-fling pass with the leftover and the scroll's result. invokeSuspend is re-entered
 * after each suspension and jumps by label to the stage that was waiting. It keeps its locals in
 * elapsed and savedDelta meanwhile.
 */
package unnamed

class DelayedOffsetCollector(val owner: Navigator, completion: TaskContinuation?) : ContinuationLambda(2, completion), Callable2 {
    /**
     * Carries the next stage's input across a suspension: the remaining velocity while label is 2,
     * and the performScroll result while label is 3.
     */
    var savedDelta: Long = 0L
    /**
     * Resume point: 0 not started, 1 after preFling, 2 after performScroll, 3 after postFling; any
     * other value is reported as a resume before invoke.
     */
    var label: Int = 0
    /**
     * The packed input velocity; rewritten before every suspension so the final subtraction can
     * still read it after resuming.
     */
    var elapsed: Long = 0L

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val velocity = (p1 as PackedVelocity).packed
        // A fresh instance per call gives each run its own label and saved values.
        val continuation = DelayedOffsetCollector(owner, p2 as TaskContinuation?)
        continuation.elapsed = velocity
        return continuation.invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: TaskContinuation?, receiver: Any?): TaskContinuation {
        val continuation = DelayedOffsetCollector(owner, completion)
        continuation.elapsed = (receiver as PackedVelocity).packed
        return continuation
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        val owner = this.owner
        val suspended: Any = SuspendState.COROUTINE_SUSPENDED
        var value: Any? = result
        val consumed: Long
        val initial: Long
        // Each resumed branch first rethrows any failure the awaited stage delivered, then
        // restores the locals it saved before suspending.
        if (state == 3) {
            consumed = savedDelta
            initial = elapsed
            ByteReaderUtils.throwOnFailure(value)
        } else {
            val remaining: Long
            if (state == 2) {
                remaining = savedDelta
                initial = elapsed
                ByteReaderUtils.throwOnFailure(value)
            } else {
                if (state == 1) {
                    initial = elapsed
                    ByteReaderUtils.throwOnFailure(value)
                } else if (state == 0) {
                    ByteReaderUtils.throwOnFailure(value)
                    initial = elapsed
                    val dispatcher = owner.dispatcher
                    elapsed = initial
                    label = 1
                    value = dispatcher.preFling(initial, this)
                    if (value === suspended) {
                        return suspended
                    }
                } else {
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Removes what preFling reported from the input, e.g. input 10 and preFling 2
                // leave remaining 8.
                remaining = PackedVelocity.subtract(initial, (value as PackedVelocity).packed)
                elapsed = initial
                savedDelta = remaining
                label = 2
                value = owner.performScroll(remaining, this)
                if (value === suspended) {
                    return suspended
                }
            }
            consumed = (value as PackedVelocity).packed
            val dispatcher = owner.dispatcher
            // Continuing the example, performScroll returning 5 leaves 8 - 5 = 3 for postFling.
            val left = PackedVelocity.subtract(remaining, consumed)
            elapsed = initial
            savedDelta = consumed
            label = 3
            value = dispatcher.postFling(left, consumed, this)
            if (value === suspended) {
                return suspended
            }
        }
        // With postFling returning 1, the result is 10 - (5 - 1) = 6.
        val total = PackedVelocity.subtract(initial, PackedVelocity.subtract(consumed, (value as PackedVelocity).packed))
        return PackedVelocity(total)
    }
}
