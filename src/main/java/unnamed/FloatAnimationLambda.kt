/*
 * Implements one suspend lambda class as a label-driven state machine for three behaviours chosen
 * by kind. Kinds 0 and 1 animate the first or second animation of an AnimatedState to floatArg and
 * return Unit. Kind 2 looks up a handler in the node's locals, calls it with the float packed into
 * the low half, and returns the low half of its result. call always goes through create, so each
 * invocation runs on a fresh instance.
 */
package unnamed

// kind 0 and 1 animate one of the target's two animations, kind 2 passes the value to the provided handler.
class FloatAnimationLambda : SuspendTask, Call2 {
    /**
     * 0 means not started and 1 means waiting on the suspended call. Any other value fails with
     * illegalState.
     */
    var label: Int = 0
    val kind: Int
    val target: Any
    var floatArg: Float = 0.0f

    constructor(uh: AnimatedState, f1: Float, mp: Resumable?, kind: Int) : super(2, mp) {
        this.kind = kind
        target = uh
        floatArg = f1
    }

    // Used by kind 2; the float is set after construction.
    constructor(wrapper: NodeWrapper, mp: Resumable?) : super(2, mp) {
        kind = 2
        target = wrapper
    }

    override fun call(o: Any?, o1: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (kind) {
            0, 1 -> (create(o1 as Resumable?, o) as FloatAnimationLambda).invokeSuspend(unit)
            else -> {
                val floatValue = (o as Number).toFloat()
                (create(o1 as Resumable?, floatValue) as FloatAnimationLambda).invokeSuspend(unit)
            }
        }
    }

    /**
     * Kinds 0 and 1 copy floatArg from this instance, while kind 2 takes the float from obj.
     */
    override fun create(mp: Resumable?, obj: Any?): Resumable {
        return when (kind) {
            0 -> FloatAnimationLambda(target as AnimatedState, floatArg, mp, 0)
            1 -> FloatAnimationLambda(target as AnimatedState, floatArg, mp, 1)
            else -> {
                val lambda = FloatAnimationLambda(target as NodeWrapper, mp)
                lambda.floatArg = (obj as Number).toFloat()
                lambda
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        var result = o
        val unit = UnitValue.INSTANCE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (kind) {
            0, 1 -> {
                val uh = target as AnimatedState
                if (label != 0) {
                    if (label != 1) {
                        ProxyController.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoreUtils.throwOnFailure(result)
                } else {
                    CoreUtils.throwOnFailure(result)
                    // A missing animation finishes with Unit and runs nothing.
                    val animation = (if (kind == 0) uh.firstAnimation else uh.secondAnimation)
                        ?: return unit
                    val spec = if (uh.useDefaultSpec) Transform.defaultSpec else uh.spec
                    label = 1
                    result = AnimationRunner.animate(animation, floatArg, spec, null, this, 12)
                    if (result === suspended) return suspended
                }
                return unit
            }
            else -> {
                val wrapper = target as NodeWrapper
                if (label != 0) {
                    if (label != 1) {
                        ProxyController.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoreUtils.throwOnFailure(result)
                } else {
                    CoreUtils.throwOnFailure(result)
                    val value = floatArg
                    val locals = wrapper.node.locals
                    val key = ProvidedKeys.handlerKey
                    val found = locals.values.get(key)
                    val handler = found as Call2?
                        ?: throw ExceptionFactory.stateError("Required value was null.")

                    wrapper.node.locals.currentValue(Keys.settingKey)
                    // Packs 0 high and the value low, so 3.5f becomes the pair (0, 3.5).
                    val packed = (0.0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                    val delta = DelayedRequest(packed)
                    label = 1
                    result = handler.call(delta, this)
                    if (result === suspended) return suspended
                }
                // Reads the low float of the DelayedRequest, whether the handler returned it
                // directly or through resume.
                return Float.fromBits(((result as DelayedRequest).packed and 0xffffffffL).toInt())
            }
        }
    }
}
