package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * FloatPairEmitter
 *
 * Packs two floats into a Long (raw bits of the first in the high 32 bits, of the second in the
 * low 32 bits) and emits the packed value to the node's event target.
 */
class FloatPairEmitter(private val node: GestureNode, private val x: Float, private val y: Float) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The mask stops the sign extension of y's bits from overwriting x's bits in the high 32
        // bits.
        val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        node.events.emit(packed)
    }
}
