package unnamed

import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import com.talderix.app.MainActivity
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/**
 * Suspend block shared by several call sites; [variant] selects which coroutine body runs
 * and [label] tracks the resume point inside that body.
 */
class CoroutineBlock2 : BaseSuspendLambda, Block2 {
    /**
     * Resume point inside the selected body. 0 means not started, and each body stores the next
     * value here before a suspending call so a resume continues after that call. A value the body
     * does not expect ends in the illegal-state error.
     */
    @JvmField var label: Int = 0
    @JvmField val variant: Int
    @JvmField var subject: Any? = null
    @JvmField var primary: Any? = null
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?

    constructor(
        subject: Any?,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        continuation: ContinuationRef?,
        variant: Int
    ) : super(2, continuation) {
        this.variant = variant
        this.subject = subject
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Leaves subject unset; create assigns it from the value passed to invoke.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        continuation: ContinuationRef?,
        variant: Int
    ) : super(2, continuation) {
        this.variant = variant
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Leaves subject and primary unset; variant 5 fills subject in create and keeps primary for
     * its frame box once running.
     */
    constructor(
        secondary: Any?,
        tertiary: Any?,
        continuation: ContinuationRef?,
        variant: Int
    ) : super(2, continuation) {
        this.variant = variant
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Runs a fresh copy made by create, so each call has its own label and saved locals and the
     * captured instance is never advanced.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit: Any? = UnitResult.INSTANCE
        return when (variant) {
            // These bodies never produce a value, so the caller always sees a suspension.
            0, 5 -> {
                (create(second as ContinuationRef, first) as CoroutineBlock2).invokeSuspend(unit)
                CoroutineMarker.COROUTINE_SUSPENDED
            }
            else -> (create(second as ContinuationRef, first) as CoroutineBlock2).invokeSuspend(unit)
        }
    }

    override fun create(continuation: ContinuationRef, value: Any?): ContinuationRef {
        // Variants 0, 3, 5, 9 and 10 take the incoming value as subject; the others keep the
        // captured subject and ignore it. Any variant above 9 maps to 10.
        when (variant) {
            0 -> {
                val block = CoroutineBlock2(primary, secondary, tertiary, continuation, 0)
                block.subject = value
                return block
            }
            1 -> return CoroutineBlock2(subject, primary, secondary, tertiary, continuation, 1)
            2 -> return CoroutineBlock2(subject, primary, secondary, tertiary, continuation, 2)
            3 -> {
                val block = CoroutineBlock2(primary, secondary, tertiary, continuation, 3)
                block.subject = value
                return block
            }
            4 -> return CoroutineBlock2(subject, primary, secondary, tertiary, continuation, 4)
            5 -> {
                val block = CoroutineBlock2(secondary, tertiary, continuation, 5)
                block.subject = value
                return block
            }
            6 -> return CoroutineBlock2(subject, primary, secondary, tertiary, continuation, 6)
            7 -> return CoroutineBlock2(subject, primary, secondary, tertiary, continuation, 7)
            8 -> return CoroutineBlock2(secondary, tertiary, continuation, 8)
            9 -> {
                val block = CoroutineBlock2(primary, secondary, tertiary, continuation, 9)
                block.subject = value
                return block
            }
            else -> {
                val block = CoroutineBlock2(primary, secondary, tertiary, continuation, 10)
                block.subject = value
                return block
            }
        }
    }

    /**
     * Every suspending call is preceded by saving the label and any locals needed after resume
     * into subject or primary, because locals do not survive a suspension.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = UnitResult.INSTANCE
        val suspended: Any? = CoroutineMarker.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val block = ScopeBlock(subject, primary, secondary, tertiary, null, 0)
                    label = 1
                    if (Scopes.coroutineScope(block, this) === suspended) {
                        return suspended
                    }
                }
                // coroutineScope is not expected to return here; reaching this line reports that
                // nothing was returned.
                Errors.nothingReturned()
                return null
            }
            1 -> {
                val animator = primary as Animator
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Already at the requested target, so no animation runs and the callback is
                    // not invoked.
                    if (CoroutineUtils.areEqual(subject, animator.targetState.value)) {
                        return unit
                    }
                    val spec = (secondary as MutableValueState).value as MotionSpec
                    label = 1
                    if (Animator.animateTo(animator, subject, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                // The callback is read after the animation ends, so the value current at that
                // moment is used, and a null callback is skipped.
                val callback = (tertiary as MutableValueState).value as Callback1?
                callback?.invoke(animator.currentValue())
                return unit
            }
            2 -> {
                val state = label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    outcome = result
                } else {
                    Results.throwOnFailure(result)
                    val rect = secondary as Rect
                    // Copies left, top, right and bottom unchanged, e.g. Rect(0, 10, 100, 200)
                    // becomes IntBounds(0, 10, 100, 200).
                    val bounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    label = 1
                    outcome = ScrollCaptureHandler.requestImage(
                        subject as ScrollCaptureHandler,
                        primary as ScrollCaptureSession,
                        bounds,
                        this
                    )
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // On resume the converted bounds come from result, so the consumer gets the same
                // conversion on both paths.
                @Suppress("UNCHECKED_CAST")
                (tertiary as Consumer<Any?>).accept(RectConversions.toRect(outcome as IntBounds))
                return unit
            }
            3 -> {
                val stateFlow = secondary as SharedStateFlow
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        Results.throwOnFailure(result)
                        return unit
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    Results.throwOnFailure(result)
                    // Ordinal 0 starts collecting into the state flow, 1 returns without
                    // collecting, and 2 resets the flow to the initial value in tertiary.
                    val ordinal = (subject as ShareCommand).ordinal
                    if (ordinal == 0) {
                        label = 1
                        return if ((primary as FlowSource).collect(stateFlow, this) === suspended) suspended else unit
                    }
                    if (ordinal == 1) {
                        return unit
                    }
                    if (ordinal == 2) {
                        // The no-value marker means there is no initial value to reset to, so the
                        // reset is refused.
                        val initial: Any? = tertiary as Float?
                        if (initial === CoroutineHelpers.NO_VALUE) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        stateFlow.updateState(null, initial)
                        return unit
                    }
                    Errors.noWhenBranchMatched()
                }
                return null
            }
            4 -> {
                val source = primary as FlowSource
                val stateFlow = secondary as SharedStateFlow
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        Results.throwOnFailure(result)
                        return unit
                    }
                    if (state != 2) {
                        if (state != 3 && state != 4) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Results.throwOnFailure(result)
                        return unit
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val started = subject
                    // Eager sharing collects at once and finishes at label 1; lazy sharing waits
                    // for a subscriber and finishes at label 3; any other policy follows
                    // subscriber counts and finishes at label 4.
                    if (started === StartPolicies.EAGER) {
                        label = 1
                        return if (source.collect(stateFlow, this) === suspended) suspended else unit
                    }
                    if (started !== StartPolicies.LAZY) {
                        // Turn subscriber counts into share commands and follow only the latest one.
                        val counts = stateFlow.subscriptionCount()
                        val commandBlock = CommandBlock(started, null)
                        // Each subscriber count is turned into a share command, and repeated equal
                        // commands are dropped before they reach the sharing block.
                        val commands = TransformFlow(commandBlock, counts, EmptyContext.INSTANCE, -2, OverflowStrategy.SUSPEND)
                        val predicate = PredicateBlock(2, null, 1)
                        val distinctCommands = Utils.distinct(Utils.distinct(FlowOperator(6, commands, predicate)))
                        // Each command runs as a variant 3 block with the same source, state flow
                        // and initial value.
                        val share = CoroutineBlock2(source, stateFlow, tertiary, null, 3)
                        label = 4
                        // Label 4 is set before this call, so resuming only checks the result and
                        // returns.
                        val latest = CollectLatestBlock(share, null)
                        val collected = TransformFlow(latest, distinctCommands, EmptyContext.INSTANCE, -2, OverflowStrategy.SUSPEND)
                            .fuse(EmptyContext.INSTANCE, 0, OverflowStrategy.SUSPEND)
                            .collect(NoOpCollector.INSTANCE, this)
                        return if (collected === suspended) suspended else unit
                    }
                    // Wait for the first subscriber before sharing.
                    val counts = stateFlow.subscriptionCount()
                    // Sharing starts only once the subscriber count passes this predicate; the
                    // flow is then collected at label 3.
                    val predicate = SubscriberPredicate(2, null)
                    label = 2
                    if (Utils.first(counts, predicate, this) === suspended) {
                        return suspended
                    }
                }
                label = 3
                return if (source.collect(stateFlow, this) === suspended) suspended else unit
            }
            5 -> {
                val state = label
                val frame: FloatBox
                val scope: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Label 2 resumes after waiting for a zero frame value; the frame loop
                        // then continues.
                        frame = primary as FloatBox
                        scope = subject
                        Results.throwOnFailure(result)
                    } else {
                        frame = primary as FloatBox
                        scope = subject
                        Results.throwOnFailure(result)
                        // Label 1 resumes after a frame. A zero value means the frame callback
                        // paused the loop, so the body waits for the condition before the next
                        // frame.
                        if (frame.value == 0.0f) {
                            val probe = ScopeProbe(7, scope)
                            val waitBlock = SnapshotBlock(probe, null)
                            val flow = BlockFlow(22, waitBlock)
                            val condition = ConditionBlock(2, null)
                            subject = scope
                            primary = frame
                            label = 2
                            if (Utils.first(flow, condition, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                } else {
                    Results.throwOnFailure(result)
                    scope = subject
                    // Starts at 1.0 so the first frame is always requested.
                    frame = FloatBox()
                    frame.value = 1.0f
                }
                while (true) {
                    val onFrame = FrameBlock(secondary, tertiary, frame, scope, 5)
                    // Scope and frame are saved before every suspension because the frame block
                    // and the wait both need them after resume.
                    subject = scope
                    primary = frame
                    label = 1
                    // A frame policy in the context is not handled, and the loop stops.
                    if (context.get(ContextKeys.FRAME_POLICY) != null) {
                        Errors.notImplemented()
                        break
                    }
                    if (FrameClocks.clockOf(context).withFrame(onFrame, this) === suspended) {
                        return suspended
                    }
                    if (frame.value == 0.0f) {
                        val probe = ScopeProbe(7, scope)
                        val waitBlock = SnapshotBlock(probe, null)
                        val flow = BlockFlow(22, waitBlock)
                        val condition = ConditionBlock(2, null)
                        subject = scope
                        primary = frame
                        label = 2
                        if (Utils.first(flow, condition, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return null
            }
            6 -> {
                val errorText = primary as MutableValueState
                val loading = subject as MutableValueState
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    // Loading is set and the old error cleared only on the first run; a resume
                    // skips straight to the request result.
                    MainActivity.setStateFlagAlt(loading, true)
                    errorText.value = null
                }
                try {
                    try {
                        if (state != 0) {
                            // A failure from the request arrives here on resume, inside the try,
                            // so it is handled by the same catch blocks as a failure on the first
                            // run.
                            Results.throwOnFailure(result)
                        } else {
                            val request = ResetRequestBlock(secondary as String, null, 1)
                            label = 1
                            if (CoroutineHelpers.withContext(IoDispatcher.INSTANCE, request, this) === suspended) {
                                return suspended
                            }
                        }
                        // Reached only when the request did not throw; the step moves to code
                        // confirmation.
                        Utils.log("INFO", "Auth", "Password reset code requested", null)
                        (tertiary as MutableValueState).value = AuthStep.CONFIRM_CODE
                    } catch (e: RequestException) {
                        // Includes the request's error code in the message shown to the user.
                        errorText.value = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434 (" +
                            e.code +
                            "). \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 \u0435\u0449\u0451 \u0440\u0430\u0437."
                        Log.e("SampleApp", "Password reset request failed: " + e.detail, e)
                    } catch (e: Exception) {
                        errorText.value = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434. \u041f\u0440\u043e\u0432\u0435\u0440\u044c \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438."
                        Log.e("SampleApp", "Password reset request failed", e)
                    }
                } catch (e: Throwable) {
                    // Anything not caught above, such as cancellation, still clears the loading
                    // flag before it propagates.
                    MainActivity.setStateFlagAlt(loading, false)
                    throw e
                }
                MainActivity.setStateFlagAlt(loading, false)
                return unit
            }
            7 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Refreshing starts only when the screen value is "home"; any other value
                    // finishes at once.
                    if (!CoroutineUtils.areEqual((subject as MutableValueState).value, "home")) {
                        return unit
                    }
                }
                // Refresh every 30 seconds while on the home screen.
                while (true) {
                    // Runs until the coroutine is cancelled; each pass launches a task with the
                    // current primary value, then waits 30000 ms (30 s).
                    val scope = secondary as ScopeRef
                    val target = tertiary
                    val current = (primary as MutableValueState).value as String?
                    CoroutineHelpers.launch(scope, null, TaskBlock(target, current, null, 13), 3)
                    label = 1
                    if (Delays.delay(30000L, this) === suspended) {
                        return suspended
                    }
                }
            }
            8 -> {
                val state = label
                val lock: LockHandle
                val classifier: TextClassifier?
                if (state == 3) {
                    Results.throwOnFailure(result)
                    // Label 3 is the result of the final query, returned unchanged.
                    return result
                }
                if (state == 2) {
                    lock = subject as LockHandle
                    // A failed classifier load still releases the lock before the error
                    // propagates.
                    classifier = try {
                        Results.throwOnFailure(result)
                        result as TextClassifier?
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                } else {
                    val holder: ClassifierHolder
                    if (state == 1) {
                        holder = primary as ClassifierHolder
                        lock = subject as LockHandle
                        Results.throwOnFailure(result)
                    } else if (state == 0) {
                        Results.throwOnFailure(result)
                        holder = secondary as ClassifierHolder
                        // The holder's mutex guards both the reuse check and the loading of a new
                        // classifier.
                        lock = holder.mutex
                        subject = lock
                        primary = holder
                        label = 1
                        if (lock.lock(this) === suspended) {
                            return suspended
                        }
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    classifier = try {
                        val current = holder.classifier
                        // A cached classifier is reused only while it is not destroyed; otherwise
                        // a new one is loaded within 300 ms.
                        if (current != null && !current.isDestroyed) {
                            current
                        } else {
                            val loader = ClassifierLoadBlock(holder, null, 1)
                            subject = lock
                            primary = null
                            label = 2
                            val loaded = Timeouts.withTimeout(300L, loader, this)
                            if (loaded === suspended) {
                                return suspended
                            }
                            loaded as TextClassifier?
                        }
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                }
                // The lock is released before the query, so a slow query does not block other
                // callers waiting for the classifier.
                lock.unlock(null)
                val query = TaskBlock(classifier, tertiary, null, 17)
                // References are cleared before the last suspension, since nothing after it needs
                // them.
                subject = null
                primary = null
                label = 3
                return Timeouts.withTimeout(200L, query, this)
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = secondary as AtomicReference<Any?>
                val state = label
                val task: ActiveTask
                val outcome: Any?
                if (state == 2) {
                    task = subject as ActiveTask
                    outcome = try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        // Clears the reference only while it still holds this task; if another
                        // task has replaced it, the loop stops and leaves that task in place.
                        while (!reference.compareAndSet(task, null) && reference.get() === task) {
                        }
                        throw e
                    }
                } else {
                    if (state == 1) {
                        task = subject as ActiveTask
                        Results.throwOnFailure(result)
                    } else if (state == 0) {
                        Results.throwOnFailure(result)
                        val scope = subject as ScopeRef
                        // The value passed to the block is computed from the scope now, when the
                        // task is created.
                        task = ActiveTask(CoroutineUtils.jobOf(scope.coroutineContext), (primary as Callback1).invoke(scope))
                        // Cancel the previous task and wait for it before running the new one.
                        val previous = reference.getAndSet(task) as ActiveTask?
                        if (previous != null) {
                            val job = previous.job
                            subject = task
                            label = 1
                            // Waits for the cancelled task to finish so two tasks never run the
                            // block at once.
                            job.cancel(null)
                            if (job.join(this) === suspended) {
                                return suspended
                            }
                        }
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    outcome = try {
                        val block = tertiary as Block2
                        val value = task.value
                        subject = task
                        label = 2
                        // The task is saved as subject first so cleanup on resume can clear the
                        // reference for the same task.
                        val invoked = block.invoke(value, this)
                        if (invoked === suspended) {
                            return suspended
                        }
                        invoked
                    } catch (e: Throwable) {
                        while (!reference.compareAndSet(task, null) && reference.get() === task) {
                        }
                        throw e
                    }
                }
                // Same clearing as on failure, so a finished task never stays in the reference.
                while (!reference.compareAndSet(task, null) && reference.get() === task) {
                }
                return outcome
            }
            else -> {
                val pointerScope = primary as PointerScope
                val state = label
                var outcome: Any? = unit
                if (state != 0) {
                    if (state == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    // The gesture block receives the wrapper while the pointer scope itself runs
                    // it.
                    val wrapper = PointerScopeWrapper(pointerScope)
                    val gesture = GestureBlock(subject, secondary, tertiary, wrapper, null)
                    label = 1
                    if (PointerInputs.runScope(pointerScope, gesture, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
