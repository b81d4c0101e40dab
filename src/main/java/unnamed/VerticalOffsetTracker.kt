/*
 * Holds either a line layout or an offset consumer in source, and each method casts it to the kind
 * it needs. With a layout, computeOffset returns horizontal positions and caches one boundary
 * result in cachedKey and accumulatedOffset. With a consumer, addOffset adds each consumed amount
 * to accumulatedOffset.
 */
package unnamed

class VerticalOffsetTracker {
    var accumulatedOffset: Float = 0f
    var cachedKey: Int
    val source: Any?

    constructor(source: LineLayout?) {
        this.source = source
        // -1 never matches a key built from a non-negative index.
        this.cachedKey = -1
    }

    constructor(cachedKey: Int, source: OffsetConsumer?) {
        this.cachedKey = cachedKey
        this.source = source
    }

    fun computeOffset(i: Int, isStart: Boolean, isAtLineBoundary: Boolean, isStartOperator: Boolean): Float {
        val lines = source as LineLayout
        val isNearLine = if (isStart) {
            val line = LayoutUtils.findGlyphGroup(lines.layout, i, isStart)
            val lineStart = lines.layout.getLineStart(line)
            val lineEnd = lines.lineEnd(line)
            i == lineStart || i == lineEnd
        } else {
            false
        }
        // Example: i = 5 gives 20 for the primary position near a line edge, 21 away from it, and
        // 22 or 23 for the secondary position.
        val key = i * 4 + if (isStartOperator) { if (isNearLine) 0 else 1 } else { if (isNearLine) 2 else 3 }
        if (cachedKey == key) return accumulatedOffset
        val offset = if (isStartOperator) lines.primaryHorizontal(i, isStart) else lines.secondaryHorizontal(i, isStart)
        // Only boundary results replace the single cached entry; other calls compute fresh and
        // leave the cache unchanged.
        if (isAtLineBoundary) { cachedKey = key; accumulatedOffset = offset }
        return offset
    }

    suspend fun addOffset(x: Float) {
        val consumed = (source as OffsetConsumer).consume(x)
        accumulatedOffset += consumed
    }
}
