/*
 * Classifies a pointer gesture as Drag, Up or Cancel. It is a drag only when awaitFlingOrDrag
 * returns a change and the masked value of dragState differs from the unspecified-offset marker.
 * Otherwise the last change of the latest event decides: it is consumed and Up is returned, or
 * Cancel is returned.
 */
package unnamed

class DragGestureAwaiter(
    val delayMillis: Long,
    val dragState: PointerOffsetRef
) {
    suspend operator fun invoke(scope: PointerScope): DragResult {
        val offset = this.dragState
        val drag = TouchGestureUtils.awaitFlingOrDrag(
            scope,
            delayMillis,
            DragCallback(13, offset)
        ) != null && (offset.value and 0x7fffffff7fffffffL) != 9205357640488583168L

        if (drag) {
            return DragResult.Drag
        }
        val last = scope.owner.lastEvent.changes.last()
        if (ComposeUtils.isHandleOnly(last)) {
            last.consume()
            return DragResult.Up
        }
        return DragResult.Cancel
    }
}
