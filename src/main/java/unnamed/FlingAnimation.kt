/*
 * Runs a decay fling from a starting velocity and returns a velocity afterwards. An animatable is
 * created at that velocity, a DecayInfo is built from the decay in flingBehavior, and
 * AnimationRunner drives it with an AccountListContent update handler that shares ref and
 * lastValue.
 */
package unnamed

import java.util.concurrent.CancellationException

class FlingAnimation(
    val initialVelocity: Float,
    val flingBehavior: FlingConfig,
    val onUpdate: ScrollTarget
) {
    suspend operator fun invoke(): Float {
        val velocity = this.initialVelocity
        // A magnitude of 1 or less, such as -0.8, skips the animation and is returned as it is;
        // NaN takes this path too, because the comparison is false.
        if (!(Math.abs(velocity) > 1.0F)) {
            return velocity
        }
        val ref = FloatBox()
        ref.value = velocity
        val lastValue = FloatBox()
        val initialValue = velocity
        val animatable = AnimatableFactory.create(
            initialValue,
            28
        )
        try {
            val decay = this.flingBehavior.decay
            val value = animatable.valueState.getValue()
            val velocityVector = animatable.velocityVector
            val targetLevel = ApiRepository.floatConverter
            val decayInfo = DecayInfo(decay, targetLevel, value, velocityVector)
            val priority = Long.MIN_VALUE
            val onUpdate = this.onUpdate
            val updateEvent = AccountListContent(
                lastValue,
                onUpdate,
                ref,
                this.flingBehavior,
                4
            )
            AnimationRunner.run(
                animatable,
                decayInfo,
                priority,
                updateEvent
            )
        } catch (e: CancellationException) {
            // On cancellation the remaining velocity is read back from the animation
            ref.value = (animatable.converter.fromVector.convert(animatable.velocityVector) as Number).toFloat()
        }
        // ref starts at the initial velocity. After a cancellation it holds the velocity read
        // back, because the exception is not rethrown.
        return ref.value
    }
}
