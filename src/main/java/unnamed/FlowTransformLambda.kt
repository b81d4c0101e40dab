/*
 * Runs one step of a flow transform per element: call builds a fresh instance holding the
 * collector and element, runs source.transform, then emits the transformed value to the collector.
 * Label 1 marks a suspended transform and label 2 a suspended emit.
 */
package unnamed

// Transforms each element emitted upstream by invoking source on it, then forwarding the result downstream.
class FlowTransformLambda(
    val source: CoroutineBlock2,
    mp: Resumable?
) : SuspendTask(3, mp), Call3 {

    var label: Int = 0
    var collector: LifecycleController? = null
    var value: Any? = null

    override fun call(o: Any?, j: Any?, o1: Any?): Any? {
        val lambda = FlowTransformLambda(source, o1 as Resumable?)
        lambda.collector = o as LifecycleController?
        lambda.value = j
        return lambda.invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(o: Any?): Any? {
        var result = o
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val current: LifecycleController?
        if (label != 0) {
            if (label != 1) {
                // Resuming after emit only checks for failure and returns Unit.
                if (label == 2) {
                    CoreUtils.throwOnFailure(result)
                    return UnitValue.INSTANCE
                }
                ProxyController.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            current = collector
            CoreUtils.throwOnFailure(result)
        } else {
            CoreUtils.throwOnFailure(result)
            current = collector
            val element = value
            collector = current
            label = 1
            result = source.transform(element, this)
            if (result === suspended) return suspended
        }
        // current still holds the collector, so the field is cleared before the emit.
        collector = null
        label = 2
        if (current!!.emit(result, this) === suspended) return suspended
        return UnitValue.INSTANCE
    }
}
