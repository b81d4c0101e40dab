/*
 * Provides suspending pointer-input helpers that follow one pointer through successive events of a
 * PointerScope. Each waiter first uses isConsumedAt to check that the pointer is still pressed in
 * the last event, then loops on awaitEvent. When the tracked change satisfies isHandleOnly,
 * tracking moves to any other pressed pointer, and ends if none is pressed. awaitDragStream chains
 * calls to awaitTouchSlop into a stream, and awaitFlingOrDrag hands offsets from the detector to a
 * callback.
 */
package unnamed

object TouchGestureUtils {
    // Slop scale applied for input type 2
    @JvmField
    val dragScale: Float = 0.125F / 18.0F

    /**
     * Returns the first tracked change for which DelayedRequest.sameAs of its getSelectionLength
     * and 0 is false. It returns null when the pointer disappears, when no pointer stays pressed,
     * or when that change is already consumed.
     */
    suspend fun awaitTouchSlop(
        scope: PointerScope,
        pointerId: Long
    ): PointerChange? {
        if (isConsumedAt(scope.owner.lastEvent, pointerId)) return null
        val active = PointerOffsetRef()
        active.value = pointerId
        var change: PointerChange?
        while (true) {
            val event: PointerFrame = scope.awaitEvent(UpdatePriority.Main)
            change = null
            for (elem in event.changes) {
                if (PointerIds.matches(elem.id, active.value)) {
                    change = elem
                    break
                }
            }
            if (change == null) break
            if (ComposeUtils.isHandleOnly(change)) {
                var pressedChange: PointerChange? = null
                for (elem in event.changes) {
                    if (elem.pressed) {
                        pressedChange = elem
                        break
                    }
                }
                if (pressedChange == null) break
                // Follow another pointer that is still down
                active.value = pressedChange.id
            } else if (!DelayedRequest.sameAs(
                    ComposeUtils.getSelectionLength(
                        change,
                        true
                    ),
                    0L
                )
            ) {
                break
            }
        }
        return if (change != null && !change.isConsumed()) change else null
    }

    /**
     * Waits for PressWaitBlock, within the timeout configured for the scope; the block receives
     * the finished flag and the boxes for the current and latest change.
     */
    suspend fun awaitPressRelease(
        scope: PointerScope,
        pointerId: Long
    ): PointerChange? {
        if (isConsumedAt(scope.owner.lastEvent, pointerId)) return null
        var initial: PointerChange? = null
        for (elem in scope.owner.lastEvent.changes) {
            if (PointerIds.matches(elem.id, pointerId)) {
                initial = elem
                break
            }
        }
        if (initial == null) return null
        val latest = ObjectBox(0)
        val current = ObjectBox(0)
        current.value = initial
        val timeout = scope.config().timeoutMillis()
        val finished = BooleanBox()
        try {
            scope.withTimeout(timeout, PressWaitBlock(finished, current, latest, null))
        } catch (e: PointerTimeoutException) {
            // A timeout still produces a result: the latest change seen, or the initial change if
            // none was stored.
            return (latest.value as PointerChange?) ?: initial
        }
        if (finished.value) {
            return (latest.value as PointerChange?) ?: initial
        }
        // Null when the block returned without setting finished.
        return null
    }

    suspend fun awaitFlingOrDrag(
        scope: PointerScope,
        pointerId: Long,
        callback: DragCallback
    ): PointerChange? {
        if (isConsumedAt(scope.owner.lastEvent, pointerId)) return null
        val slop = scope.config().slop()
        val active = PointerOffsetRef()
        active.value = pointerId
        // The detector receives the slop and the positions of each move; a result equal to the
        // masked marker below means there is no drag offset yet.
        val detector = SlopDetector(0L, null)
        while (true) {
            val event: PointerFrame = scope.awaitEvent(UpdatePriority.Main)
            var change: PointerChange? = null
            for (elem in event.changes) {
                if (PointerIds.matches(elem.id, active.value)) {
                    change = elem
                    break
                }
            }
            if (change == null || change.isConsumed()) break
            if (ComposeUtils.isHandleOnly(change)) {
                var pressedChange: PointerChange? = null
                for (elem in event.changes) {
                    if (elem.pressed) {
                        pressedChange = elem
                        break
                    }
                }
                if (pressedChange == null) break
                active.value = pressedChange.id
            } else {
                val offset = detector.addChange(
                    slop,
                    change.position,
                    change.previousPosition
                )
                // 0x7FC000007FC00000 marks an unspecified offset
                if ((0x7fffffff7fffffffL and offset) != 9205357640488583168L) {
                    callback.handle(
                        change,
                        DelayedRequest(offset)
                    )
                    // The callback decides: if it consumes the change, the drag is accepted and
                    // the change is returned; otherwise accumulated is reset to 0 so that
                    // measuring starts over.
                    if (change.isConsumed()) {
                        return change
                    }
                    detector.accumulated = 0L
                } else {
                    // Waits at Final priority; if the change is consumed by then, another handler
                    // has taken it and the loop ends with null.
                    scope.awaitEvent(UpdatePriority.Final)
                    if (change.isConsumed()) {
                        break
                    }
                }
            }
        }
        return null
    }

    /**
     * Passes each moving change to handler and keeps following its id. Returns true when a change
     * satisfies isHandleOnly, and false when awaitTouchSlop returns null.
     */
    suspend fun awaitDragStream(
        scope: PointerScope,
        pointerId: Long,
        handler: ChangeHandler
    ): Boolean {
        var change = awaitTouchSlop(scope, pointerId)
        while (true) {
            if (change == null) {
                return false
            }
            if (ComposeUtils.isHandleOnly(change)) {
                return true
            }
            handler.onChange(change)
            change = awaitTouchSlop(scope, change.id)
        }
    }

    fun isConsumedAt(
        event: PointerFrame,
        pointerId: Long
    ): Boolean {
        var change: PointerChange? = null
        for (elem in event.changes) {
            if (PointerIds.matches(elem.id, pointerId)) {
                change = elem
                break
            }
        }
        // True when the pointer is absent from the event or is no longer pressed; the check does
        // not look at whether its change is consumed.
        return (change != null && change.pressed).not()
    }

    fun scaleVelocity(provider: VelocityProvider, type: Int): Float {
        return if (type == 2) {
            provider.slop() * dragScale
        } else {
            provider.slop()
        }
    }
}
