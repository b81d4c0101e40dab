/*
 * Hosts thirteen unrelated suspend bodies in one continuation class. create copies the captured
 * values into a fresh instance for every run, and invokeSuspend then switches first on the body
 * index and then on label to find where to resume. The bodies cover emitting interaction events,
 * queueing a bring-into-view request, buffering a flow through a producer, toggling a gesture's
 * active flag, draining a snapshot channel, collecting flows, joining a job and wrapping a session
 * in hooks. Body 4 builds an index-3 instance as its inner task, so those two work as a pair.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Several coroutine bodies share this class; [stateIndex] selects which one runs.
 */
class SuspendLambdaTask : ContinuationLambda, Callable2 {
    /**
     * Resume point inside the selected body: 0 means not started, and most bodies use only 1,
     * after their single suspending call; body 11 and the last body use higher values.
     */
    var label: Int = 0
    val stateIndex: Int
    /**
     * Fixed at construction; what it holds depends on the index: an action, a flow, a body, a
     * channel, a target and so on.
     */
    val third: Any?
    var first: Any? = null
    /**
     * Mutable along with first because some bodies reuse them as storage: body 6 keeps its
     * receiver and iterator here, body 11 keeps its scope in first, and the last body keeps a
     * pending failure in first.
     */
    var second: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, completion: TaskContinuation?, stateIndex: Int) : super(2, completion) {
        this.stateIndex = stateIndex
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Leaves first null; create sets it to the receiver afterwards for the indices that take one.
     */
    constructor(second: Any?, third: Any?, completion: TaskContinuation?, stateIndex: Int) : super(2, completion) {
        this.stateIndex = stateIndex
        this.second = second
        this.third = third
    }

    /**
     * Form used only for index 6; first and second start null and are filled as the drain loop
     * runs.
     */
    constructor(channel: BufferChannel?, completion: TaskContinuation?) : super(2, completion) {
        this.stateIndex = 6
        this.third = channel
    }

    /**
     * Runs a new copy made by create, so this instance stays an untouched template that can be
     * invoked again.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as TaskContinuation?, p1) as SuspendLambdaTask).invokeSuspend(UnitValue.INSTANCE)

    /**
     * Indices 0, 1, 4 and 5 copy all three captured values and ignore the receiver. Indices 2, 3
     * and 7 to 11 take the receiver as first. Index 6 rebuilds from the channel, and the last body
     * copies only second and third.
     */
    override fun create(completion: TaskContinuation?, receiver: Any?): TaskContinuation {
        val stateIndex = this.stateIndex
        val third = this.third
        return when (stateIndex) {
            0 -> SuspendLambdaTask(first, second, third, completion, 0)
            1 -> SuspendLambdaTask(first, second, third, completion, 1)
            2 -> SuspendLambdaTask(second, third, completion, 2).also { it.first = receiver }
            3 -> SuspendLambdaTask(second, third, completion, 3).also { it.first = receiver }
            4 -> SuspendLambdaTask(first, second, third, completion, 4)
            5 -> SuspendLambdaTask(first, second, third, completion, 5)
            6 -> SuspendLambdaTask(third as BufferChannel?, completion)
            7 -> SuspendLambdaTask(second, third, completion, 7).also { it.first = receiver }
            8 -> SuspendLambdaTask(second, third, completion, 8).also { it.first = receiver }
            9 -> SuspendLambdaTask(second, third, completion, 9).also { it.first = receiver }
            10 -> SuspendLambdaTask(second, third, completion, 10).also { it.first = receiver }
            11 -> SuspendLambdaTask(second, third, completion, 11).also { it.first = receiver }
            else -> SuspendLambdaTask(second, third, completion, 12)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (stateIndex) {
            0 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val sink = first as InteractionSink
                    val event = second as PressEvent
                    label = 1
                    if (sink.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                // Reached both when emit finished at once and after it resumed, so the optional
                // action always runs after the event has been emitted.
                val action = third as Action?
                if (action != null) {
                    action.run()
                }
                return UnitValue.INSTANCE
            }
            // Brings the child's bounds into view through the node's scroller. When the bounds are
            // missing or already fully visible, it finishes at once. Otherwise it queues a request
            // and suspends until that request's continuation completes.
            1 -> {
                val unit: Any = UnitValue.INSTANCE
                val node = first as ScrollIntoViewNode
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val scroller = node.scroller
                    val bounds = BoundsCalculator(node, second as ChildCoordinates, third as BoundsProvider)
                    label = 1
                    // Label is already 1 before any suspension point. Only the case where bounds
                    // exist and are not fully visible goes on to create a request.
                    val target = bounds.invoke() as RectArea?
                    var outcome: Any?
                    if (target != null && !ContentInViewScroller.isFullyVisible(scroller, target, 0L, 0L, 3)) {
                        // getResult below reports suspended until something resumes or cancels
                        // this continuation.
                        val continuation = CancellableCont(1, CoroutineSupport.intercepted(this))
                        continuation.initCancellability()
                        val request = ViewRequest(bounds, continuation)
                        val queue = scroller.requests
                        val items = queue.items
                        // The bounds are read again because they may have gone away since the
                        // visibility check; if they have, the request completes right away without
                        // being queued.
                        val current = bounds.invoke() as RectArea?
                        if (current == null) {
                            // Resuming here makes getResult return a non-suspended value, so the
                            // body ends without waiting.
                            continuation.resumeWith(unit)
                        } else {
                            continuation.invokeOnCancellation(IndexedLambda(5, queue, request))
                            // The scan walks from the newest request (last index) down to index 0.
                            val indices = RangeUtils.until(0, items.size)
                            val lowest = indices.first
                            var index = indices.last
                            // Queue the request behind the newest one whose bounds already contain it
                            insert@ do {
                                if (lowest <= index) {
                                    while (true) {
                                        // A request whose bounds are now null is passed over and
                                        // neither holds nor blocks the new one.
                                        val existing = (items.content[index] as ViewRequest).bounds.invoke() as RectArea?
                                        if (existing != null) {
                                            val overlap = current.intersect(existing)
                                            // Example: a new rect (0,0,100,100) against an
                                            // existing (0,0,200,200) intersects to the new rect,
                                            // so the new one is placed right after it and the scan
                                            // ends.
                                            if (overlap == current) {
                                                items.add(index + 1, request)
                                                break@insert
                                            }
                                            // Example: against an existing (150,150,300,300), the
                                            // intersection is not the existing rect, so every
                                            // request from this index to the end is cancelled with
                                            // the cause below. An existing (10,10,50,50), inside
                                            // the new one, is left alone and the scan moves on.
                                            if (overlap != existing) {
                                                val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                // Cancels from the newest entry down to the current
                                                // index, and the scan still continues to lower
                                                // indices afterwards.
                                                var cancelIndex = items.size - 1
                                                if (cancelIndex >= index) {
                                                    while (true) {
                                                        (items.content[cancelIndex] as ViewRequest).continuation.cancel(cause)
                                                        if (cancelIndex == index) {
                                                            break
                                                        }
                                                        cancelIndex--
                                                    }
                                                }
                                            }
                                        }
                                        if (index == lowest) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                // Reached when the scan ends without a containing request,
                                // including with an empty queue; the request then goes to the
                                // front.
                                items.add(0, request)
                            } while (false)
                            // An animation that is already running is not restarted; a new one is
                            // launched only when none runs.
                            if (!scroller.isAnimating) {
                                scroller.launchAnimation(0L)
                            }
                        }
                        outcome = continuation.getResult()
                        if (outcome !== suspended) {
                            outcome = unit
                        }
                    } else {
                        outcome = unit
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Starts a producer that reads the flow into a channel and hands it, with the sink, to
            // emitAllFrom; the body ends when that call ends.
            2 -> {
                val unit: Any = UnitValue.INSTANCE
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val scope = first as TaskScope
                    val sink = second as FlowSink
                    val flow = third as BufferedFlow
                    val context = flow.context
                    val capacity = flow.capacity
                    // Only -3 is changed, to -2, before the channel is made; e.g. a capacity of 16
                    // passes through unchanged.
                    val channelCapacity = if (capacity == -3) -2 else capacity
                    val overflow = flow.overflow
                    val start = StartMode.ATOMIC
                    val block = ProducerBlock(flow, null, 0)
                    val channel = CoroutineHelpers.createChannel(channelCapacity, 4, overflow)
                    val combined = ContextUtils.newContext(scope.currentContext(), context, true)
                    val dispatcher = DispatcherRegistry.defaultDispatcher
                    // The default dispatcher is added only when the merged context is neither that
                    // dispatcher nor carries an interceptor, so a context with its own interceptor
                    // keeps it.
                    val producerContext = if (combined !== dispatcher && combined.get(ContextKeys.interceptorKey) == null) combined.plus(dispatcher) else combined
                    val producer = ProducerTask(producerContext, channel)
                    // The producer is started before emitAllFrom, so it is already running when
                    // emitting begins.
                    producer.start(start, producer, block)
                    label = 1
                    val emitted = CoroutineSupport.emitAllFrom(sink, producer, true, this)
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // The active flag is true only while the body runs. It is set before the call and
            // cleared on normal return, on an exception thrown by the call, and on a failure
            // delivered when the body resumes.
            3 -> {
                val active = (second as GestureState).active
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered on resume still clears the flag before it is rethrown.
                    try {
                        ByteReaderUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        active.setValue(false)
                        throw e
                    }
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val scope = first as PressScope
                    active.setValue(true)
                    try {
                        val body = third as Callable2
                        label = 1
                        if (body.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        active.setValue(false)
                        throw e
                    }
                }
                active.setValue(false)
                return UnitValue.INSTANCE
            }
            // Wraps the caller's body in an index-3 task so the gesture's active flag follows that
            // body, then runs a GestureBlock over the target, the gesture's pointer input and its
            // options through runScoped.
            4 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val gestureState = first as GestureState
                    val input = gestureState.pointerInput
                    val options = gestureState.options
                    val target = second as GestureTarget
                    // Built with a null completion as a template; invoking it goes through create,
                    // which makes a working copy whose first is the receiver passed in.
                    val inner = SuspendLambdaTask(gestureState, third as Callable2, null, 3)
                    label = 1
                    if (CoroutineHelpers.runScoped(GestureBlock(target, input, inner, options, null), this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Same order as index 0, with a hover event: emit first, then the optional action.
            5 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val sink = first as InteractionSink
                    val event = second as HoverEvent
                    label = 1
                    if (sink.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                val action = third as Action?
                if (action != null) {
                    action.run()
                }
                return UnitValue.INSTANCE
            }
            // Drains the channel with an iterator; after each element it resets the pending flag
            // and advances the snapshot if the current snapshot has modified objects. The receiver
            // and iterator are saved in first and second before every hasNext call, because locals
            // do not survive a suspension.
            6 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                var value: Any? = result
                val receiver: ReceiveSide
                // Assigned on both paths before the loop reads it: restored from second when
                // resuming, created fresh when starting.
                lateinit var iterator: BufferIterator
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    iterator = second as BufferIterator
                    receiver = first as ReceiveSide
                } else {
                    ByteReaderUtils.throwOnFailure(value)
                    receiver = third as BufferChannel
                }
                // Every exit from the loop cancels the channel: with no cause on normal end, with
                // a cause on failure.
                try {
                    if (state != 0) {
                        ByteReaderUtils.throwOnFailure(value)
                    } else {
                        iterator = BufferIterator(receiver as BufferChannel)
                        first = receiver
                        second = iterator
                        label = 1
                        value = iterator.hasNext(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    // Advances the global snapshot whenever observed state has changed
                    while (true) {
                        if (!(value as Boolean)) {
                            break
                        }
                        iterator.next()
                        SnapshotObserverFlags.pending.set(false)
                        // The modified set is read under the registry lock; a null or empty set
                        // means no advance.
                        val hasChanges = synchronized(SnapshotRegistry.lock) {
                            val changes = SnapshotRegistry.current.modifiedObjects
                            changes != null && changes.isNotEmpty()
                        }
                        if (hasChanges) {
                            SnapshotRegistry.advance()
                        }
                        first = receiver
                        second = iterator
                        label = 1
                        value = iterator.hasNext(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // A failure that is not a cancellation is wrapped so the channel is cancelled
                    // with a cancellation cause; the original exception is still the one rethrown.
                    val cause = if (e is CancellationException) {
                        e
                    } else {
                        CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    }
                    receiver.cancel(cause)
                    throw e
                }
                // hasNext returned false, so the channel is cancelled without a cause before
                // returning.
                receiver.cancel(null)
                return UnitValue.INSTANCE
            }
            // Starts collection into the sink through the starter and returns suspended directly,
            // without checking what collectIn returned; a resume with label 1 completes with Unit.
            // Any other label reports the error and returns null.
            7 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                var outcome: Any? = null
                if (state != 0) {
                    if (state == 1) {
                        ByteReaderUtils.throwOnFailure(result)
                        outcome = UnitValue.INSTANCE
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val scope = first as TaskScope
                    val starter = second as FlowStarter
                    val sink = third as ValueSink
                    label = 1
                    starter.collectIn(scope, sink, this)
                    outcome = suspended
                }
                return outcome
            }
            // Collects the event flow with a handler built from the scroll receiver and the
            // navigator; the body ends when the collection ends.
            8 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val receiver = first as ScrollReceiver
                    val events = second as EventFlow
                    val navigator = third as Navigator
                    val handler = IndexedLambda(18, receiver, navigator)
                    label = 1
                    if (events.collect(handler, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Stores the press scope on the navigator before the body runs; the body is invoked
            // with the navigator's scroll receiver, not with the scope.
            9 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val scope = first as PressScope
                    val navigator = second as Navigator
                    navigator.pressScope = scope
                    val body = third as Callable2
                    val receiver = navigator.scrollReceiver
                    label = 1
                    if (body.invoke(receiver, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Wraps a reader of the state holder in a snapshot-flow block and collects it with a
            // forwarding collector aimed at the event target within the scope.
            10 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    val scope = first as TaskScope
                    val holder = second as StateHolder
                    val reader = StateReader(holder, 1)
                    val block = SnapshotFlowBlock(reader, null)
                    val flow = FlowWrapper(22, block)
                    val collector = ForwardingCollector(4, third as EventTarget, scope)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Two suspension points in order: join the job, then run the body with the scope.
            11 -> {
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                val state = label
                val scope: TaskScope
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ByteReaderUtils.throwOnFailure(result)
                            return UnitValue.INSTANCE
                        }
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The scope is restored from first only for label 1; it is cleared before the
                    // body runs, so label 2 needs nothing restored.
                    scope = first as TaskScope
                    ByteReaderUtils.throwOnFailure(result)
                } else {
                    ByteReaderUtils.throwOnFailure(result)
                    scope = first as TaskScope
                    val job = second as PendingJob
                    first = scope
                    label = 1
                    if (job.join(this) === suspended) {
                        return suspended
                    }
                }
                val body = third as Callable2
                first = null
                label = 2
                if (body.invoke(scope, this) === suspended) {
                    return suspended
                }
                return UnitValue.INSTANCE
            }
            else -> {
                // Runs the session body between the optional start and finish hooks
                val unit: Any = UnitValue.INSTANCE
                val holder = second as SessionHolder
                val suspended: Any = SuspendState.COROUTINE_SUSPENDED
                // Labels: 1 waits on the start hook, 2 on the body, 3 on the finish hook after
                // success, 4 on the finish hook after a failure stored in first.
                val state = label
                if (state != 0 && state != 1 && state != 2) {
                    if (state == 3) {
                        ByteReaderUtils.throwOnFailure(result)
                        return unit
                    }
                    if (state == 4) {
                        // If the finish hook itself failed, throwOnFailure throws that failure;
                        // otherwise the stored original failure is thrown.
                        val failure = first as Throwable
                        ByteReaderUtils.throwOnFailure(result)
                        throw failure
                    }
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    ByteReaderUtils.throwOnFailure(result)
                }
                try {
                    if (state == 2) {
                        ByteReaderUtils.throwOnFailure(result)
                    } else {
                        if (state == 1) {
                            ByteReaderUtils.throwOnFailure(result)
                        } else {
                            // With no start hook, the body runs directly from state 0.
                            val startHook = holder.startHook
                            if (startHook != null) {
                                label = 1
                                if (startHook.await(this) === suspended) {
                                    return suspended
                                }
                            }
                        }
                        val body = third as SessionBody
                        label = 2
                        if (body.execute(holder, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // A failure from the start hook or the body still runs the finish hook before
                    // being rethrown. The failure is kept in first so that label 4 can rethrow it
                    // if the hook suspends.
                    val finishHook = holder.finishHook
                    if (finishHook != null) {
                        first = e
                        label = 4
                        if (finishHook.run(this) === suspended) {
                            return suspended
                        }
                    }
                    throw e
                }
                // The finish hook also runs after a normal finish; it sits outside the try, so its
                // own failure goes straight to the caller.
                val finishHook = holder.finishHook
                if (finishHook != null) {
                    label = 3
                    if (finishHook.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
