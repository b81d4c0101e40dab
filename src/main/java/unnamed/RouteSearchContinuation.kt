/*
 * Implements two pointer-input coroutines in one class, chosen by mode at construction. Mode 0
 * reads one event and updates a TapCounter's running count from the time and distance to the
 * previous change. It then hands the event to a press, single or repeated handler. Mode 1 waits
 * for a down of type 3 or 4 and follows that pointer until it is no longer found pressed, times
 * out, meets an event of kind 2 or moves past the distance limit; only the last case activates a
 * target node, calls onTrigger and consumes the pointer's remaining events.
 */
package unnamed

class RouteSearchContinuation : RestrictedLambdaBase, BinaryFunction {
    /**
     * Resume point of whichever state machine mode selects; 0 means the machine has not started.
     */
    @JvmField
    var label: Int = 0

    /**
     * The PointerScope given to create, stored again before each suspension so that resumes can
     * read it.
     */
    @JvmField
    var scope: Any? = null

    /**
     * 0 selects the tap-counting machine and 1 the down-and-move machine; the value is fixed by
     * which constructor ran.
     */
    @JvmField
    val mode: Int

    /**
     * Holds GestureCallbacks in mode 0 and the GestureNode in mode 1.
     */
    @JvmField
    val arg: Any?

    @JvmField
    var first: Any? = null

    /**
     * In mode 0, first holds the TapCounter and second the PressHandler. In mode 1, the two fields
     * spill the down change and the chosen event pass across suspensions.
     */
    @JvmField
    var second: Any? = null

    /**
     * Mode 0 constructor; first and second keep the counter and handler so that create can copy
     * them into each run.
     */
    constructor(
        counter: TapCounter,
        pressHandler: PressHandler,
        callbacks: GestureCallbacks,
        completion: CoroutineContinuation
    ) : super(completion) {
        mode = 0
        first = counter
        second = pressHandler
        arg = callbacks
    }

    /**
     * Both branches do the same thing: they build a fresh copy bound to the pointer scope and
     * start it from label 0.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val mode = this.mode
        val unit = UnitResult.value
        val pointerScope = o as PointerScope
        val completion = o1 as CoroutineContinuation
        when (mode) {
            0 -> return (create(completion, pointerScope) as RouteSearchContinuation).invokeSuspend(unit)
            else -> return (create(completion, pointerScope) as RouteSearchContinuation).invokeSuspend(unit)
        }
    }

    /**
     * A new instance per invocation keeps each run's label and spilled fields separate from this
     * template.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val mode = this.mode
        val arg = this.arg
        when (mode) {
            0 -> {
                val continuation = RouteSearchContinuation(
                    first as TapCounter,
                    second as PressHandler,
                    arg as GestureCallbacks,
                    completion
                )
                continuation.scope = value
                return continuation
            }
            else -> {
                val continuation = RouteSearchContinuation(arg as GestureNode, completion)
                continuation.scope = value
                return continuation
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val mode = this.mode
        var suspended: Any? = SuspendState.COROUTINE_SUSPENDED
        val unit = UnitResult.value
        val arg = this.arg
        when (mode) {
            0 -> {
                val counter = this.first as TapCounter
                val label = this.label
                val pointerScope: PointerScope
                val eventResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        // Labels 2, 3 and 4 resume after the press, single or repeated handler has
                        // finished, so the run ends.
                        if (label != 2 && label != 3 && label != 4) {
                            Errors.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.checkResult(o)
                        val done = unit
                        return done
                    }
                    pointerScope = this.scope as PointerScope
                    ResultUtils.checkResult(o)
                    // At label 1, the awaited event arrives as the resume value.
                    eventResult = o
                } else {
                    ResultUtils.checkResult(o)
                    pointerScope = this.scope as PointerScope
                    this.scope = pointerScope
                    this.label = 1
                    eventResult = GestureSteps.awaitEvent(pointerScope, this)
                    if (eventResult === suspended) {
                        return suspended
                    }
                }
                val event = eventResult as PointerEventData
                val config = counter.config as TapConfig
                val previous = counter.lastChange as PointerChange?
                val change = event.changes[0] as PointerChange
                // A tap counts as a repeat only if it comes within the config window after the
                // previous change and lands within the slop for the previous change's type. For
                // example, with a window of 300, uptimes 100 and 250, and a move of 4 under a slop
                // of 8, a count of 1 becomes 2; a gap of 400 or a move of 12 resets the count to
                // 1.
                if (previous != null && change.uptime - previous.uptime < config.windowMillis()) {
                    val slop = SlopUtils.slopFor(config, previous.type)
                    if (PackedOffset.distance(PackedOffset.minus(previous.position, change.position)) < slop) {
                        counter.count++
                    } else {
                        counter.count = 1
                    }
                } else {
                    counter.count = 1
                }
                // Stored so that the next run compares against this change.
                counter.lastChange = change
                val modified = EventChecks.isModified(event)
                // A modified event with either bit of 0x21 set goes to the press handler only when
                // none of its changes is consumed. If a consumed change breaks the loop, the run
                // ends with no handler because the event is modified.
                if (modified && (event.flags and 0x21) != 0) {
                    val changes = event.changes
                    val size = changes.size
                    var index = 0
                    while (true) {
                        if (index >= size) {
                            val pressHandler = this.second as PressHandler
                            // Label 2 does not read the scope on resume, so the field is cleared
                            // before the handler suspends.
                            this.scope = null
                            this.label = 2
                            if (GestureSteps.handlePress(pointerScope, pressHandler, counter, event, this) === suspended) {
                                return suspended
                            }
                            val done = unit
                            return done
                        }
                        if ((changes[index] as PointerChange).isConsumed()) {
                            break
                        }
                        index++
                    }
                }
                // An unmodified event goes to the single handler on a count of 1 and to the
                // repeated handler, with the count, otherwise.
                if (!modified) {
                    val count = counter.count
                    val callbacks = arg as GestureCallbacks
                    if (count == 1) {
                        this.scope = null
                        this.label = 3
                        if (GestureSteps.handleSingle(pointerScope, callbacks, event, this) === suspended) {
                            return suspended
                        }
                    } else {
                        this.scope = null
                        this.label = 4
                        if (GestureSteps.handleRepeated(pointerScope, callbacks, event, count, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Also reached when a modified event has neither bit of 0x21 set.
                suspended = unit
                return suspended
            }
            else -> {
                // Label 1 resumes after the down, label 2 after each follow-up event, and label 3
                // after each event read once the trigger has fired.
                val owner = arg as GestureNode
                val label = this.label
                val initial = EventPass.Initial
                lateinit var down: PointerChange
                lateinit var pointerScope: PointerScope
                var finalResult: Any? = null
                l2@ do {
                    lateinit var pass: EventPass
                    var nextResult: Any? = null
                    l3@ do {
                        val downResult: Any?
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    if (label == 3) {
                                        down = this.first as PointerChange
                                        pointerScope = this.scope as PointerScope
                                        ResultUtils.checkResult(o)
                                        finalResult = o
                                        break@l2
                                    }
                                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                                pass = this.second as EventPass
                                down = this.first as PointerChange
                                pointerScope = this.scope as PointerScope
                                ResultUtils.checkResult(o)
                                nextResult = o
                                break@l3
                            }
                            pointerScope = this.scope as PointerScope
                            ResultUtils.checkResult(o)
                            downResult = o
                        } else {
                            ResultUtils.checkResult(o)
                            pointerScope = this.scope as PointerScope
                            this.scope = pointerScope
                            this.label = 1
                            downResult = DownWaiter.awaitDown(pointerScope, true, initial, this)
                            if (downResult === suspended) {
                                return suspended
                            }
                        }
                        down = downResult as PointerChange
                        val type = down.type
                        val position = down.position
                        // Only downs of type 3 or 4 are followed; any other type ends the run.
                        if (type != 3 && type != 4) {
                            val done = unit
                            return done
                        }
                        // The position packs the x and y float bits into the high and low 32 bits
                        val xBits = (position shr 32).toInt()
                        val yBits = (position and 0xffffffffL).toInt()
                        val inside: Int
                        // Sets inside to 1 when the down lies within [0, width) by [0, height) of
                        // the layout's packed size, whose high 32 bits hold the width and low 32
                        // bits the height. For a size of 200 by 100, a down at x 150 and y 120 is
                        // outside.
                        if (Float.fromBits(xBits) >= 0.0f && Float.fromBits(xBits) < (pointerScope.layout.packedSize shr 32).toInt()
                            && Float.fromBits(yBits) >= 0.0f
                            && Float.fromBits(yBits) < (0xffffffffL and pointerScope.layout.packedSize).toInt()
                        ) {
                            inside = 1
                        } else {
                            inside = 0
                        }
                        // A non-passive node follows an outside down on the Main pass; every other
                        // case stays on the Initial pass.
                        pass = if (!owner.passive && inside == 0) EventPass.Main else initial
                        this.scope = pointerScope
                        this.first = down
                        // down and pass are spilled so that a resume at label 2 can restore them.
                        this.second = pass
                        this.label = 2
                        nextResult = pointerScope.nextEvent(pass, this)
                        if (nextResult === suspended) {
                            return suspended
                        }
                    } while (false)
                    var match: PointerChange? = null
                    while (true) {
                        val event = nextResult as PointerEventData
                        val changes = event.changes
                        val size = changes.size
                        var index = 0
                        var candidate: Any? = null
                        // Looks for the unconsumed, still-pressed change that has the down's
                        // pointer id; candidate is null when none matches.
                        while (true) {
                            if (index >= size) {
                                candidate = null
                                break
                            }
                            candidate = changes[index]
                            val change = candidate as PointerChange
                            if (!change.isConsumed() && (IdUtils.same(change.id, down.id) && change.pressed)) {
                                break
                            }
                            index++
                        }
                        // The pointer is dropped without a trigger when no match is found, when
                        // the time since the down reaches the time limit, or when the event's kind
                        // is 2.
                        match = candidate as PointerChange?
                        if (match == null || match.uptime - down.uptime >= pointerScope.limits().timeLimit() || event.kind == 2) {
                            match = null
                            break
                        }
                        // Moving farther than the distance limit while still pressed ends the wait
                        // with match kept, which leads to the trigger below. Otherwise the next
                        // event is awaited on the same pass.
                        if (PackedOffset.distance(PackedOffset.minus(match.position, down.position)) > pointerScope.limits().distanceLimit()) {
                            break
                        }
                        this.scope = pointerScope
                        this.first = down
                        this.second = pass
                        this.label = 2
                        nextResult = pointerScope.nextEvent(pass, this)
                        if (nextResult === suspended) {
                            return suspended
                        }
                    }
                    if (match == null) {
                        val done = unit
                        return done
                    }
                    // Passive nodes skip activation and go straight to onTrigger.
                    if (!owner.passive) {
                        // Finds the first node of kind 0x400 at or below this node and activates it
                        var current: TreeNode? = owner.rootNode
                        // Collects extra delegates when a delegate chain holds more than one node
                        // of kind 0x400, so that each one is tried in turn.
                        var stack: NodeStack? = null
                        while (true) {
                            // Reached when the root and its delegates yield no TargetNode. The
                            // search then moves to the descendants, and the root must be attached
                            // for that.
                            if (current == null) {
                                if (!owner.rootNode.attached) {
                                    Preconditions.fail("visitChildren called on an unattached node")
                                }
                                // Nodes are removed from the end of this queue, so the most
                                // recently added node is visited first.
                                val queue = NodeStack(arrayOfNulls<TreeNode>(16))
                                val self = owner.rootNode
                                val child = self.child
                                if (child == null) {
                                    StringUtils.pushChildren(queue, self)
                                } else {
                                    queue.add(child)
                                }
                                l7@ while (true) {
                                    var size = queue.size
                                    if (size == 0) {
                                        break
                                    }
                                    size--
                                    var entry: TreeNode? = queue.removeAt(size) as TreeNode
                                    // A subtree with no node of kind 0x400 below it only has its
                                    // children pushed.
                                    if ((entry.childKindSet and 0x400) == 0) {
                                        StringUtils.pushChildren(queue, entry)
                                        continue
                                    }
                                    // Walks down the child chain to the first node of kind 0x400
                                    // and then resolves that node through its delegates.
                                    l8@ while (true) {
                                        if (entry == null) {
                                            continue@l7
                                        }
                                        if ((entry.kindSet and 0x400) != 0) {
                                            var pending: NodeStack? = null
                                            while (entry != null) {
                                                // The first TargetNode found is activated, and the
                                                // breaks after this loop end the whole search.
                                                if (entry is TargetNode) {
                                                    TargetNode.activate(entry)
                                                    break@l8
                                                }
                                                if ((entry.kindSet and 0x400) != 0 && entry is DelegateNode) {
                                                    var delegate = entry.delegate
                                                    var found = 0
                                                    while (delegate != null) {
                                                        if ((delegate.kindSet and 0x400) != 0) {
                                                            // A single matching delegate replaces entry and is
                                                            // checked again. Once a second match appears, entry
                                                            // and every further match go onto pending and are
                                                            // taken back one at a time.
                                                            if (++found == 1) {
                                                                entry = delegate
                                                            } else {
                                                                if (pending == null) {
                                                                    pending = NodeStack(arrayOfNulls<TreeNode>(16))
                                                                }
                                                                if (entry != null) {
                                                                    pending.add(entry)
                                                                    entry = null
                                                                }
                                                                pending.add(delegate)
                                                            }
                                                        }
                                                        delegate = delegate.child
                                                    }
                                                    if (found == 1) {
                                                        continue
                                                    }
                                                }
                                                // After a node that is neither a target nor resolved
                                                // to a single delegate, the next pending node is
                                                // tried. When this yields null, the search returns
                                                // to the queue.
                                                entry = StringUtils.popOrNull(pending)
                                            }
                                            continue@l7
                                        }
                                        entry = entry.child
                                    }
                                    break
                                }
                                break
                            }
                            // The root itself, or a delegate reached from it, is activated
                            // directly when it is a TargetNode.
                            if (current is TargetNode) {
                                TargetNode.activate(current)
                                break
                            }
                            if ((current.kindSet and 0x400) != 0 && current is DelegateNode) {
                                var delegate = current.delegate
                                var found = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        if (++found == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeStack(arrayOfNulls<TreeNode>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // With exactly one match, the loop continues on that delegate;
                                // with none or several, the next node comes from stack.
                                if (found == 1) {
                                    continue
                                }
                            }
                            current = StringUtils.popOrNull(stack)
                        }
                    }
                    // The trigger runs after activation and before the matched change is consumed.
                    owner.onTrigger.invoke()
                    match.consume()
                    this.scope = pointerScope
                    this.first = down
                    this.second = null
                    this.label = 3
                    // After the trigger, events are read on the Initial pass with second cleared,
                    // because label 3 restores only down and the scope.
                    finalResult = pointerScope.nextEvent(initial, this)
                    if (finalResult === suspended) {
                        return suspended
                    }
                } while (false)
                while (true) {
                    val changes = (finalResult as PointerEventData).changes
                    val size = changes.size
                    var index = 0
                    var candidate: Any? = null
                    while (true) {
                        if (index >= size) {
                            candidate = null
                            break
                        }
                        candidate = changes[index]
                        val change = candidate as PointerChange
                        // Each further unconsumed, pressed change for the same pointer is
                        // consumed, and the run ends once no such change is found.
                        if (!change.isConsumed() && IdUtils.same(change.id, down.id) && change.pressed) {
                            break
                        }
                        index++
                    }
                    val change = candidate as PointerChange?
                    if (change == null) {
                        break
                    }
                    change.consume()
                    this.scope = pointerScope
                    this.first = down
                    this.second = null
                    this.label = 3
                    finalResult = pointerScope.nextEvent(initial, this)
                    if (finalResult === suspended) {
                        return suspended
                    }
                }
                suspended = unit
                return suspended
            }
        }
    }

    /**
     * Mode 1 constructor; first and second stay null until the run spills into them.
     */
    constructor(node: GestureNode, completion: CoroutineContinuation) : super(completion) {
        mode = 1
        arg = node
    }
}
