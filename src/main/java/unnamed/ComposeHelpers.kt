/*
 * Static helpers for a Compose-style UI: an authentication screen covering sign-in, registration
 * and a two-step password reset, plus helpers for collections and arrays, coroutine resumption and
 * exceptions, snapshot state updates, bitmaps and Bundles. AuthScreen keeps every field in
 * rememberSaveable state and lays out a box with a scrolling column and a fixed submit button. It
 * passes the state objects into the card content and into SubmitAction, which lead to
 * onAuthSubmit. onAuthSubmit validates the input and then calls hideAndNavigate, resetAuthFields
 * or the caller's callbacks. runAtomicUpdate and tryUpdate together form an optimistic version
 * check that relies on the shared LOCK.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Patterns
import android.util.Size
import android.util.SizeF
import java.io.File
import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Every function is JvmStatic and every constant JvmField, so Java callers reach them without an
 * instance. The object declares no var fields of its own. The only coordination between calls is
 * the LOCK monitor, which runAtomicUpdate and tryUpdate share.
 */
object ComposeHelpers {
    @JvmField
    val DEFAULT_SCOPE: ScopeEntry = ScopeEntry(null, ScopeHandle())

    @JvmField
    val DEFAULT_CACHE: CacheStore = CacheStore()

    @JvmField
    val NO_OWNER: NamedSymbol = NamedSymbol(1, "NO_OWNER")

    /**
     * toObjectArray returns this shared array for empty collections. It has no slots, so handing
     * the same instance to every caller cannot carry writes from one caller to another.
     */
    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()

    @JvmField
    val DEFAULT_MARKER: StateMarker = StateMarker()

    /**
     * runAtomicUpdate holds this monitor while reading a record's version and value, and tryUpdate
     * holds it while comparing and bumping that version. Both must synchronize on this same
     * object, or a version could change between the compare and the write.
     */
    @JvmField
    val LOCK: Any = Any()

    @JvmField
    val DEFAULT_HOLDER: EmptyHolder = EmptyHolder()

    /**
     * Builds a new ContextScope from the composer's applyContext on every call. Nothing is
     * remembered, so two calls give two distinct scope objects over the same context.
     */
    @JvmStatic
    fun coroutineScopeOf(composer: Composer): CoroutineScope {
        val coroutineContext = composer.applyContext
        return ContextScope(coroutineContext)
    }

    @JvmStatic
    fun createPool(): DeviceList {
        return DeviceList(10)
    }

    /**
     * Deletes depth first: the children go before their directory, because a non-empty directory
     * cannot be deleted. A null from listFiles, which happens for an unreadable directory or an
     * I/O error, returns false at once and deletes nothing. A failed child does not stop its
     * siblings from being tried.
     */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory()) {
            val files = file.listFiles() ?: return false
            var allDeleted = true
            for (child in files) {
                // The recursive call sits on the left of && so it runs even after an earlier child
                // has failed. Swapping the operands would skip every later child as soon as one
                // deletion fails.
                allDeleted = deleteRecursively(child) && allDeleted
            }
            // The directory itself goes last, once its children are gone.
            allDeleted = file.delete() && allDeleted
            return allDeleted
        }
        // For a plain file the result of delete is ignored, so this path reports true even when
        // the file was missing or could not be removed.
        file.delete()
        return true
    }

    /**
     * Always appends one element to the chain. When the condition is false that element is the
     * empty layout, so callers can chain without branching. For example, chainIf(l, false, e)
     * still returns l.then(EmptyLayout.INSTANCE).
     */
    @JvmStatic
    fun chainIf(layout: Layout, condition: Boolean, element: LayoutElement): Layout {
        return layout.then(if (condition) ConditionalLayout(element) else EmptyLayout.INSTANCE)
    }

    @JvmStatic
    fun composerKeyHash(composer: Composer): Int {
        return composer.compoundKeyHash.hashCode()
    }

    @JvmStatic
    fun lastIndex(list: List<*>): Int {
        return list.size - 1
    }

    /**
     * Resolves the record through SnapshotStore.readable and passes the state object along with
     * it. getCurrentCount below uses SnapshotStore.current on the record alone.
     */
    @JvmStatic
    fun getCurrentState(state: SharedState): SharedStateRecord {
        val record = state.firstRecord
        return SnapshotStore.readable(record, state) as SharedStateRecord
    }

    /**
     * Returns writeCount, which tryUpdate raises by one on each successful write made with
     * incrementCount set. Writes made without that flag leave this count unchanged.
     */
    @JvmStatic
    fun getCurrentCount(state: SharedState): Int {
        val record = state.firstRecord
        val current = SnapshotStore.current(record) as SharedStateRecord
        return current.writeCount
    }

    /**
     * If the context holds an exception handler, it receives the exception and nothing else
     * happens. Only when there is no handler, or when the handler itself throws, does the
     * exception reach Widgets.handleUncaught.
     */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        try {
            val handler = context[Defaults.EXCEPTION_HANDLER_KEY] as ExceptionHandler?
            if (handler != null) {
                handler.handleException(context, exception)
                return
            }
        } catch (e: Throwable) {
            var suppressedException = e
            // If the handler rethrew the very exception it was given, that exception is passed on
            // unchanged. Any other throwable gets wrapped so that both survive: the handler's
            // failure becomes the cause and the original exception is attached as suppressed.
            if (exception !== e) {
                suppressedException = RuntimeException("Exception while trying to handle coroutine exception", e)
                addSuppressedSafely(suppressedException, exception)
            }
            Widgets.handleUncaught(context, suppressedException)
            return
        }
        Widgets.handleUncaught(context, exception)
    }

    @JvmStatic
    fun dispatchIfNeeded(handle: NodeHandle) {
        // The handle must be a NodeWrapper, otherwise the cast throws. The layer is invalidated
        // only while the node is attached, so calls on detached nodes do nothing.
        if ((handle as NodeWrapper).node.attached) {
            Internals.requireCoordinator(handle, 1).invalidateLayer()
        }
    }

    @JvmStatic
    fun withLayoutCallback(layout: Layout, callback: Function2Lambda): Layout {
        return layout.then(CallbackLayout(callback))
    }

    @JvmStatic
    fun singletonListOf(element: Any?): List<Any?> {
        // Gives back a one-element immutable list, and null is allowed as that element. Any
        // attempt to add or remove throws UnsupportedOperationException.
        val list = Collections.singletonList(element)
        return list
    }

    @JvmStatic
    fun listOfOrEmpty(vararg elements: Any?): List<Any?> {
        // For a non-empty argument list this returns Arrays.asList, a fixed-size view over the
        // vararg array. Elements can be set but not added or removed. With no arguments every
        // caller gets the shared EmptyList.INSTANCE.
        return if (elements.isNotEmpty()) Arrays.asList(*elements) else EmptyList.INSTANCE
    }

    @JvmStatic
    fun arrayListOf(vararg args: Any?): ArrayList<Any?> {
        // Both this function and arrayListOfVarargs always return a new, resizable ArrayList. When
        // there are no arguments they skip the array wrapper and return an empty list.
        return if (args.isEmpty()) ArrayList() else ArrayList(ArrayAsCollection(args, true))
    }

    @JvmStatic
    fun arrayListOfVarargs(vararg args: Any?): ArrayList<Any?> {
        return if (args.isEmpty()) ArrayList() else ArrayList(ArrayAsCollection(args, true))
    }

    /**
     * Optimistic update loop. It takes the version and value under LOCK, lets the block edit a
     * builder outside any lock, and then writes only if the version is still the same. Since the
     * block runs once per attempt, it can run more than once. If the built data equals the old
     * data, nothing is written and no notification is sent.
     */
    @JvmStatic
    fun runAtomicUpdate(state: SharedState, block: DragCallback): Boolean {
        while (true) {
            val previous = synchronized(LOCK) {
                val record = SnapshotStore.current(state.firstRecord) as SharedStateRecord
                Pair(record.version, record.value)
            }
            val version = previous.first
            val oldData = previous.second
            val builder = oldData.builder()
            val res = block.invoke(builder)
            val newData = builder.build()
            // Example: the read finds version 5. Meanwhile another writer commits version 6.
            // tryUpdate then sees 6, which differs from 5, and returns false, so the loop reads
            // version 6 again and reruns the block on fresh data.
            if (newData != oldData) {
                val firstRecord = state.firstRecord
                val update = synchronized(SnapshotStore.lock) {
                    val snapshot = SnapshotStore.currentSnapshot()
                    val writable = SnapshotStore.writableRecord(firstRecord, state, snapshot) as SharedStateRecord
                    Pair(snapshot, tryUpdate(writable, version, newData, true))
                }
                // notifyWrite is called after every write attempt, even one that lost the version
                // check. The retry happens only after that notification.
                SnapshotStore.notifyWrite(update.first, state)
                if (!update.second) {
                    continue
                }
            }
            // The block's result must be a Boolean, or this cast throws. That result is returned
            // only once the new data has been stored or was found equal to the old data.
            return res as Boolean
        }
    }

    /**
     * Keeps one ChildContext per position in the composition. The first composition creates it and
     * stores it in the slot, and later compositions read the same holder back. The group opened
     * with key 206 must be closed by the end(false) below before the function returns.
     */
    @JvmStatic
    fun rememberFlowState(composer: Composer): ChildContext {
        composer.startGroup(206, GroupKeys.CONTEXT_KEY)
        if (composer.inserting) {
            Slots.prepare(composer.writer)
        }
        val cache = composer.nextSlot()
        // A slot holding any other type counts as absent and is replaced by a new holder. The
        // holder is created with -1 as its second argument.
        var holder: RememberedHolder? = if (cache is RememberedHolder) cache else null
        if (holder == null) {
            holder = RememberedEntry(
                ContextHolder(
                    ChildContext(
                        composer,
                        composer.compoundKeyHash,
                        composer.collectParameterInfo,
                        composer.sourceInfo,
                        composer.composition.observers
                    )
                ),
                -1
            )
            composer.updateValue(holder)
        }
        val value = holder.value
        val context = (value as ContextHolder).context
        val locals = composer.currentLocals()
        // The locals are refreshed on every pass, not only on creation, so a reused child context
        // always sees the composition locals that are current now.
        context.locals.setValue(locals)
        composer.end(false)
        return context
    }

    /**
     * Returns one launcher instance that stays the same across recompositions and works through a
     * shared LauncherRef. The registration effect is rebuilt whenever the ref, registry, key,
     * contract or result callback changes. The remembered values must be read in this fixed order,
     * because rememberedValue hands out slots by position.
     */
    @JvmStatic
    fun rememberActivityResultLauncher(
        contract: ApiRepository,
        onResult: DragCallback,
        composer: Composer
    ): ResultLauncher? {
        StateUtils.rememberUpdated(contract, composer)
        val currentOnResult = StateUtils.rememberUpdated(onResult, composer)
        val keys = arrayOfNulls<Any>(0)
        var keyFactory = composer.rememberedValue()
        val empty = SlotDefaults.EMPTY
        if (keyFactory === empty) {
            keyFactory = StateFactory(1)
            composer.updateRememberedValue(keyFactory)
        }
        // With an empty key array, rememberSaveable keeps the generated key across recreation. The
        // key is then used below to register with the activity result registry.
        val key = UiUnits.rememberSaveable(keys, keyFactory as ComposableFunction, composer, 48) as String
        var owner = composer.consume(OwnerLocals.RESULT_REGISTRY_OWNER) as ResultRegistryOwner?
        if (owner == null) {
            composer.startReplaceGroup(1213380307)
            var context = composer.consume(AndroidLocals.CONTEXT) as Context?
            // walk up the context wrappers until one of them owns a registry
            while (true) {
                // Walks down the ContextWrapper chain through baseContext. It stops at the first
                // wrapper that is a result registry owner, or gives null when it reaches a context
                // that is not a wrapper. The two replace groups have different keys, so the
                // composer keeps the two lookup paths apart.
                if (context is ContextWrapper) {
                    if (context !is ResultRegistryOwner) {
                        context = context.baseContext
                        continue
                    }
                } else {
                    context = null
                }
                owner = context as ResultRegistryOwner?
                break
            }
        } else {
            composer.startReplaceGroup(1213379439)
        }
        composer.end(false)
        if (owner != null) {
            val registry = (owner as ComponentActivityBase).registry
            var refValue = composer.rememberedValue()
            if (refValue === empty) {
                refValue = LauncherRef()
                composer.updateRememberedValue(refValue)
            }
            val launcherRef = refValue as LauncherRef
            var launcherValue = composer.rememberedValue()
            if (launcherValue === empty) {
                launcherValue = ResultLauncher(launcherRef)
                composer.updateRememberedValue(launcherValue)
            }
            val launcher = launcherValue as ResultLauncher
            // Kotlin's infix or does not short-circuit, so every changed and changedInstance call
            // runs on each pass. Each call uses its own slot, so the slot positions stay the same
            // no matter which key changed.
            val registerInvalid = composer.changedInstance(launcherRef) or composer.changedInstance(registry) or
                    composer.changed(key) or composer.changedInstance(contract) or composer.changed(currentOnResult)
            var effectValue = composer.rememberedValue()
            if (registerInvalid || effectValue === empty) {
                effectValue = RegisterEffect(launcherRef, registry, key, contract, currentOnResult, 0)
                composer.updateRememberedValue(effectValue)
            }
            val register = effectValue as DragCallback
            // The disposable holder is rebuilt only for registry, key or contract changes. A new
            // result callback alone does not rebuild it, though it does make a new RegisterEffect
            // above.
            val keysChanged = composer.changed(registry) or composer.changed(key) or composer.changed(contract)
            var disposable = composer.rememberedValue()
            if (keysChanged || disposable === empty) {
                disposable = DisposableEffectHolder(register)
                composer.updateRememberedValue(disposable)
            }
            disposable as DisposableEffectHolder
            return launcher
        }
        // Errors.illegalState reports the missing owner. null is returned only if that call
        // returns normally.
        Errors.illegalState("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
        return null
    }

    /**
     * Takes the task's state once and turns it into either a FailureResult or the successful
     * value. Without undispatched, the continuation is simply resumed. With undispatched, the
     * delegate is resumed on the current thread, inside its own thread context elements.
     */
    @JvmStatic
    fun resumeWithResult(task: DispatchedTask, continuation: ResultSource, undispatched: Boolean) {
        val resultState = task.takeState()
        val exception = task.exceptionalResult(resultState)
        val result = if (exception != null) FailureResult(exception) else task.successfulResult(resultState)
        if (!undispatched) {
            continuation.resumeWith(result)
            return
        }
        val dispatched = continuation as DispatchedContinuation
        val delegate = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = delegate.context()
        val oldValue = Internals.updateThreadContext(context, countOrElement)
        val undispatchedCoroutine =
            if (oldValue !== Internals.NO_THREAD_ELEMENTS) ApiRepository.prepareUndispatched(delegate, context, oldValue) else null
        try {
            delegate.resumeWith(result)
        } finally {
            // The finally block restores the old thread context even if resumeWith throws. The
            // prepared coroutine can decline the restore by returning false from
            // clearThreadContext.
            if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                Internals.restoreThreadContext(context, oldValue)
            }
        }
    }

    /**
     * Math.round adds 0.5 and then floors. So 2.5 becomes 3 and -2.5 becomes -2, and each edge of
     * the rectangle is rounded on its own.
     */
    @JvmStatic
    fun toIntRect(rect: Insets): IntRectangle {
        return IntRectangle(
            Math.round(rect.left),
            Math.round(rect.top),
            Math.round(rect.right),
            Math.round(rect.bottom)
        )
    }

    @JvmStatic
    fun asComposeModifier(source: LayoutSource): Layout {
        return SourceLayout(source)
    }

    /**
     * Each bit of the mask swaps one argument for its default. Bit 1 sets the damping to 1.0, bit
     * 2 sets the stiffness to 1500 and bit 4 clears the threshold. For example, mask 5 gives
     * damping 1.0, keeps stiffnessValue and sets the threshold to null.
     */
    @JvmStatic
    fun createDefaultSpec(
        dampingRatio: Float,
        stiffnessValue: Float,
        threshold: Any?,
        mask: Int
    ): SpringConfig {
        var value = dampingRatio
        if (mask and 1 != 0) {
            value = 1.0f
        }
        var stiffness = stiffnessValue
        if (mask and 2 != 0) {
            stiffness = 1500.0f
        }
        var visibilityThreshold = threshold
        if (mask and 4 != 0) {
            visibilityThreshold = null
        }
        return SpringConfig(value, stiffness, visibilityThreshold)
    }

    @JvmStatic
    fun throwIndexOverflow() {
        // Always throws, so any code after a call to this function is never reached.
        throw ArithmeticException("Index overflow has happened.")
    }

    /**
     * Copies a collection into an Object array sized from collection.size. It copes with an
     * iterator that yields fewer or more elements than size reported. Example: size is 3 but only
     * 2 elements come; after the second element next is 2, which is less than 3, and hasNext is
     * false, so the result is trimmed with copyOf(2).
     */
    @JvmStatic
    fun toObjectArray(receiver: Collection<*>): Array<Any?> {
        val size = receiver.size
        val emptyArray = EMPTY_ARRAY
        if (size == 0) {
            return emptyArray
        }
        val iterator = receiver.iterator()
        if (!iterator.hasNext()) {
            return emptyArray
        }
        var result = arrayOfNulls<Any?>(size)
        var index = 0
        while (true) {
            val next = index + 1
            result[index] = iterator.next()
            if (next >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // the collection holds more elements than it reported: grow by half
                var newSize = (next * 3 + 1) ushr 1
                // If growth has wrapped around to a size no larger than next, the size is capped
                // at 2147483645. A collection that is already that large throws OutOfMemoryError
                // instead of looping forever.
                if (newSize <= next) {
                    newSize = 2147483645
                    if (next >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                }
                result = result.copyOf(newSize)
            } else if (!iterator.hasNext()) {
                return result.copyOf(next)
            }
            index = next
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun toTypedArray(receiver: Collection<*>, destination: Array<Any?>): Array<Any?> {
        val size = receiver.size
        var index = 0
        if (size == 0) {
            if (destination.isNotEmpty()) {
                destination[0] = null
                return destination
            }
        } else {
            val iterator = receiver.iterator()
            if (iterator.hasNext()) {
                var result: Array<Any?> = if (size <= destination.size) {
                    destination
                } else {
                    // java.lang.reflect.Array.newInstance keeps the destination's runtime
                    // component type. A String array destination therefore still gets a String
                    // array back when it has to grow.
                    java.lang.reflect.Array.newInstance(destination.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    val next = index + 1
                    result[index] = iterator.next()
                    if (next >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // the collection holds more elements than it reported: grow by half
                        var newSize = (next * 3 + 1) ushr 1
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // This test fails once the array has been regrown, because result is then
                        // a new array. In that case the result is trimmed to the exact count
                        // instead of being null-terminated.
                        if (result === destination) {
                            destination[next] = null
                            return destination
                        }
                        return result.copyOf(next)
                    }
                    index = next
                }
            }
            // Reached when size was positive but the iterator yielded nothing. It is treated like
            // an empty collection: slot 0 of a non-empty destination is nulled.
            if (destination.isNotEmpty()) {
                destination[0] = null
            }
        }
        return destination
    }

    @JvmStatic
    fun toBitmapConfig(i: Int): Bitmap.Config {
        // Codes 0 to 4 pick a config; any other code, negative ones included, falls back to
        // ARGB_8888, the same as code 0.
        return when (i) {
            0 -> Bitmap.Config.ARGB_8888
            1 -> Bitmap.Config.ALPHA_8
            2 -> Bitmap.Config.RGB_565
            3 -> Bitmap.Config.RGBA_F16
            4 -> Bitmap.Config.HARDWARE
            else -> Bitmap.Config.ARGB_8888
        }
    }

    /**
     * Installs the thread context elements for the duration of the block and restores them in
     * finally, even if the block throws. The continuation is wrapped together with the context, so
     * the block runs with that context attached.
     */
    @JvmStatic
    fun withCoroutineContext(
        context: CoroutineContext,
        receiver: Any?,
        countOrElement: Any?,
        block: Callback2?,
        continuation: ResultSource
    ): Any? {
        val oldValue = Internals.updateThreadContext(context, countOrElement)
        val result: Any?
        try {
            val wrapped = ScopedContinuation(continuation, context)
            // A null block goes to RuntimeHelpers.invokeFallback. A non-null block must pass a
            // check for two parameters before it is called with the receiver and the wrapped
            // continuation.
            if (block == null) {
                result = RuntimeHelpers.invokeFallback(block, receiver, wrapped)
            } else {
                Widgets.checkArity(2, block)
                result = block.invoke(receiver, wrapped)
            }
            return result
        } finally {
            Internals.restoreThreadContext(context, oldValue)
        }
    }

    /**
     * Draws the email and password fields, and the confirmation field only in register mode. Each
     * field gets its own focus handle, key handler and keyboard actions. Only the text values,
     * flags, strings, focus manager and callbacks are compared. A change in the colors or focus
     * handles alone depends on the bits the caller passes in changed.
     */
    @JvmStatic
    fun DrawAuthScreen(
        email: String,
        password: String,
        confirmPassword: String,
        isRegister: Boolean,
        isLoading: Boolean,
        showPassword: Boolean,
        textColor: Long,
        hintColor: Long,
        accentColor: Long,
        strings: AuthStrings,
        focusManager: FocusController,
        emailFocus: FocusHandle,
        passwordFocus: FocusHandle,
        confirmFocus: FocusHandle,
        buttonFocus: FocusHandle,
        onEmailChange: DragCallback,
        onPasswordChange: DragCallback,
        onConfirmChange: DragCallback,
        onToggleVisibility: DragCallback,
        onDone: ComposableFunction,
        composer: Composer,
        changed: Int
    ) {
        val plainText = Marker.PLAIN_TEXT
        composer.startRestartGroup(-226033347)
        // Each compared parameter owns three bits of the dirty mask. The value ORed in is 2 when
        // changed reports no change and twice that when it does, shifted by three bits per slot.
        // Example: email uses 4 or 2, password 32 or 16, confirmPassword 256 or 128.
        val dirty = changed or (if (composer.changed(email)) 4 else 2) or
                (if (composer.changed(password)) 32 else 16) or
                (if (composer.changed(confirmPassword)) 256 else 128) or
                (if (composer.changedBoolean(isRegister)) 2048 else 1024) or
                (if (composer.changedBoolean(isLoading)) 16384 else 8192) or
                (if (composer.changedBoolean(showPassword)) 131072 else 65536)
        val dirty1 = dirty or (if (composer.changed(strings)) 536870912 else 268435456)
        val dirty2 = 0x6db0 or (if (composer.changedInstance(focusManager)) 4 else 2) or
                (if (composer.changedInstance(onEmailChange)) 131072 else 65536) or
                (if (composer.changedInstance(onPasswordChange)) 1048576 else 524288) or
                (if (composer.changedInstance(onConfirmChange)) 8388608 else 4194304) or
                (if (composer.changedInstance(onToggleVisibility)) 67108864 else 33554432) or
                (if (composer.changedInstance(onDone)) 536870912 else 268435456)
        // Bit 0 of dirty1 is passed through from the caller's changed. The second argument is true
        // unless every masked bit of both masks matches the pattern of all slots reporting no
        // change. When shouldExecute returns false, the body is skipped and skipToGroupEnd keeps
        // the old content.
        if (composer.shouldExecute(
                dirty1 and 1,
                (dirty1 and 0x12492493) != 306783378 || (dirty2 and 0x12492493) != 306783378
            )
        ) {
            val modifier = EmptyLayout.INSTANCE
            val emailModifier = Widgets.focusRequester(Sizing.fillMaxWidth(modifier, 1.0f), emailFocus)
            var emailKeys = composer.rememberedValue()
            val empty = SlotDefaults.EMPTY
            // The email key handler is remembered once and never rebuilt, so it keeps the first
            // passwordFocus handle it was given. That is sound only because AuthScreen remembers
            // its focus handles for the life of the composition.
            if (emailKeys === empty) {
                emailKeys = FocusAction(4, passwordFocus)
                composer.updateRememberedValue(emailKeys)
            }
            val emailField = ApiRepository.onKeyEvent(emailModifier, emailKeys as DragCallback)
            val enabled = !isLoading
            val emailKeyboard = KeyboardConfig(6, 6, 115)
            val focusChanged = composer.changedInstance(focusManager)
            var emailNext = composer.rememberedValue()
            // Rebuilt when the focus manager instance changes, because MoveFocusAction holds on to
            // that instance and would otherwise move focus through a stale manager.
            if (focusChanged || emailNext === empty) {
                emailNext = MoveFocusAction(focusManager, 2)
                composer.updateRememberedValue(emailNext)
            }
            val emailNextAction = emailNext as DragCallback
            val emailHandlers = KeyboardHandlers(null, emailNextAction, null, 59)
            val emailColors = textStyleFor(textColor, hintColor, accentColor, composer, 438)
            TextInput.field(
                email, onEmailChange, emailField, enabled, null,
                Widgets.lambda(-1747050281, InlineContent(strings, 2), composer), null, null, null,
                emailKeyboard, emailHandlers, true, 0, 0, null, emailColors, composer,
                (dirty1 and 0xe) or 0x180000 or ((dirty2 shr 12) and 0x70), 12779520, 3964848
            )
            val passwordModifier = Widgets.focusRequester(Sizing.fillMaxWidth(modifier, 1.0f), passwordFocus)
            // 0x1c00 picks isRegister's slot, and 2048 is its changed marker. The password key
            // handler captures isRegister to decide whether a confirmation field comes next, so it
            // has to be rebuilt when the mode flips.
            val registerChanged = (dirty1 and 0x1c00) == 2048
            var passwordKeys = composer.rememberedValue()
            if (registerChanged || passwordKeys === empty) {
                val keyAction = FieldKeyAction(emailFocus, isRegister, confirmFocus, buttonFocus, 1)
                composer.updateRememberedValue(keyAction)
                passwordKeys = keyAction
            }
            val passwordField = ApiRepository.onKeyEvent(passwordModifier, passwordKeys as DragCallback)
            // While the password is hidden, a new PasswordMask is built on every execution. While
            // it is shown, the shared plain-text marker is used.
            val passwordTransformation: TextTransformation = if (showPassword) plainText else PasswordMask()
            // The second keyboard argument depends on isRegister. The password field's IME action
            // therefore differs between register mode, where the confirmation field follows, and
            // sign-in mode.
            val passwordKeyboard = KeyboardConfig(7, if (isRegister) 6 else 7, 115)
            // 0x70000000 picks onDone's slot in dirty2, and 536870912 is its changed marker. The
            // DoneAction below and the one in the confirmation branch both capture onDone, so both
            // reuse this one comparison.
            val doneBits = dirty2 and 0x70000000
            val doneChanged = doneBits == 536870912
            var passwordDone = composer.rememberedValue()
            if (doneChanged || passwordDone === empty) {
                passwordDone = DoneAction(onDone, 0)
                composer.updateRememberedValue(passwordDone)
            }
            val passwordDoneAction = passwordDone as DragCallback
            val focusChanged2 = composer.changedInstance(focusManager)
            var passwordNext = composer.rememberedValue()
            if (focusChanged2 || passwordNext === empty) {
                passwordNext = MoveFocusAction(focusManager, 3)
                composer.updateRememberedValue(passwordNext)
            }
            val passwordNextAction = passwordNext as DragCallback
            val passwordHandlers = KeyboardHandlers(passwordDoneAction, passwordNextAction, null, 58)
            val passwordColors = textStyleFor(textColor, hintColor, accentColor, composer, 438)
            TextInput.field(
                password, onPasswordChange, passwordField, enabled, null,
                Widgets.lambda(79759182, FieldLabel(strings, 4), composer), null,
                Widgets.lambda(-1195164373, VisibilityToggle(onToggleVisibility, showPassword, strings, accentColor), composer),
                passwordTransformation, passwordKeyboard, passwordHandlers, true, 0, 0, null, passwordColors, composer,
                ((dirty1 shr 3) and 0xe) or 0x30180000 or ((dirty2 shr 15) and 0x70), 12582912, 3947952
            )
            // Both branches open a replace group with a distinct key, and the end(false) after
            // them closes whichever one was opened. The confirmation field's slots therefore exist
            // only in register mode and never shift the slots of other content.
            if (isRegister) {
                composer.startReplaceGroup(752829432)
                val confirmModifier = Widgets.focusRequester(Sizing.fillMaxWidth(modifier, 1.0f), confirmFocus)
                var confirmKeys = composer.rememberedValue()
                if (confirmKeys === empty) {
                    // This handler is remembered with no keys, so it keeps the first passwordFocus
                    // and buttonFocus it was given. Like the email handler, it relies on those
                    // handles never being replaced.
                    confirmKeys = NextFocusAction(1, passwordFocus, buttonFocus)
                    composer.updateRememberedValue(confirmKeys)
                }
                val confirmField = ApiRepository.onKeyEvent(confirmModifier, confirmKeys as DragCallback)
                val confirmTransformation: TextTransformation = if (showPassword) plainText else PasswordMask()
                val confirmKeyboard = KeyboardConfig(7, 7, 115)
                val confirmDoneChanged = doneBits == 536870912
                var confirmDone = composer.rememberedValue()
                if (confirmDoneChanged || confirmDone === empty) {
                    confirmDone = DoneAction(onDone, 1)
                    composer.updateRememberedValue(confirmDone)
                }
                val confirmDoneAction = confirmDone as DragCallback
                val confirmHandlers = KeyboardHandlers(confirmDoneAction, null, null, 62)
                val confirmColors = textStyleFor(textColor, hintColor, accentColor, composer, 438)
                TextInput.field(
                    confirmPassword, onConfirmChange, confirmField, enabled, null,
                    Widgets.lambda(-1186966926, FieldLabel(strings, 3), composer), null, null,
                    confirmTransformation, confirmKeyboard, confirmHandlers, true, 0, 0, null, confirmColors, composer,
                    ((dirty1 shr 6) and 0xe) or 0x180000 or ((dirty2 shr 18) and 0x70), 12779520, 3948464
                )
            } else {
                composer.startReplaceGroup(716983109)
            }
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        // A non-null scope means the body read state that can trigger a later recomposition.
        // AuthFieldsRestart keeps every argument and the original changed value so this function
        // can be called again with the same inputs.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = AuthFieldsRestart(
                email, password, confirmPassword, isRegister, isLoading, showPassword, textColor, hintColor,
                accentColor, strings, focusManager, emailFocus, passwordFocus, confirmFocus, buttonFocus,
                onEmailChange, onPasswordChange, onConfirmChange, onToggleVisibility, onDone, changed
            )
        }
    }

    /**
     * Root of the authentication flow. The state argument selects the page: its ordinal runs from
     * 0 to 3, and the same order drives onAuthSubmit. All editable values live in rememberSaveable
     * state, so they survive recreation. The state objects, not their current values, go to the
     * card and to the submit action, so every write lands in the same saved state.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun AuthScreen(
        isLoading: Boolean,
        notice: String?,
        state: AuthState,
        onClearMessage: ComposableFunction,
        onSecondaryAction: DragCallback,
        onRequestCode: DragCallback,
        onConfirmReset: Function2Lambda,
        onBackToSignIn: ComposableFunction,
        onSubmit: Function2Lambda,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(1059218946)

        val dirty = changed or
                (if (composer.changedBoolean(isLoading)) 4 else 2) or
                (if (composer.changed(notice)) 32 else 16) or
                (if (composer.changedInt(state.ordinal)) 256 else 128) or
                (if (composer.changedInstance(onClearMessage)) 2048 else 1024) or
                (if (composer.changedInstance(onSecondaryAction)) 16384 else 8192) or
                (if (composer.changedInstance(onRequestCode)) 131072 else 65536) or
                (if (composer.changedInstance(onConfirmReset)) 1048576 else 524288) or
                (if (composer.changedInstance(onBackToSignIn)) 8388608 else 4194304) or
                (if (composer.changedInstance(onSubmit)) 67108864 else 33554432)

        // Nine compared parameters take three bits each. The mask 0x2492493 checks bit 0 plus one
        // bit per slot, and the body is skipped only when every slot reports no change.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2492493) != 38347922)) {
            val context = composer.consume(AndroidLocals.CONTEXT) as Context
            val focusManager = composer.consume(UiLocals.FOCUS_MANAGER) as FocusController
            val keyboard = composer.consume(UiLocals.KEYBOARD) as KeyboardHandle?
            val scrollState = ScrollSupport.rememberScrollState(composer)

            // focus handles of the email, password, confirmation fields and the submit button
            var emailFocusValue = composer.rememberedValue()
            val empty = SlotDefaults.EMPTY
            // Four focus handles are remembered in a fixed order with no keys. They keep their
            // identity across recompositions, which the keyed-free handlers in DrawAuthScreen
            // depend on.
            if (emailFocusValue === empty) {
                emailFocusValue = FocusHandle()
                composer.updateRememberedValue(emailFocusValue)
            }
            val emailFocus = emailFocusValue as FocusHandle
            var passwordFocusValue = composer.rememberedValue()
            if (passwordFocusValue === empty) {
                passwordFocusValue = FocusHandle()
                composer.updateRememberedValue(passwordFocusValue)
            }
            val passwordFocus = passwordFocusValue as FocusHandle
            var confirmFocusValue = composer.rememberedValue()
            if (confirmFocusValue === empty) {
                confirmFocusValue = FocusHandle()
                composer.updateRememberedValue(confirmFocusValue)
            }
            val confirmFocus = confirmFocusValue as FocusHandle
            var buttonFocusValue = composer.rememberedValue()
            if (buttonFocusValue === empty) {
                buttonFocusValue = FocusHandle()
                composer.updateRememberedValue(buttonFocusValue)
            }
            val buttonFocus = buttonFocusValue as FocusHandle

            val languageKeys = arrayOfNulls<Any>(0)
            val contextChanged = composer.changedInstance(context)
            var languageFactory = composer.rememberedValue()
            // The language factory is rebuilt when the Context instance changes, because
            // ContextFactory keeps that context. The saved language value itself comes from
            // rememberSaveable.
            if (contextChanged || languageFactory === empty) {
                languageFactory = ContextFactory(2, context)
                composer.updateRememberedValue(languageFactory)
            }
            val language = UiUnits.rememberSaveable(languageKeys, languageFactory as ComposableFunction, composer, 0) as MutableState<String>

            val registerKeys = arrayOfNulls<Any>(0)
            var registerFactory = composer.rememberedValue()
            if (registerFactory === empty) {
                registerFactory = StateFactory(3)
                composer.updateRememberedValue(registerFactory)
            }
            // The saveable values from isRegister down to error each use their own StateFactory
            // code and an empty key array. The order of these calls fixes their slot positions and
            // must not change.
            var isRegister = UiUnits.rememberSaveable(registerKeys, registerFactory as ComposableFunction, composer, 48) as MutableState<Boolean>

            val emailKeys = arrayOfNulls<Any>(0)
            var emailFactory = composer.rememberedValue()
            if (emailFactory === empty) {
                emailFactory = StateFactory(4)
                composer.updateRememberedValue(emailFactory)
            }
            val email = UiUnits.rememberSaveable(emailKeys, emailFactory as ComposableFunction, composer, 48) as MutableState<String>

            val passwordKeys = arrayOfNulls<Any>(0)
            var passwordFactory = composer.rememberedValue()
            if (passwordFactory === empty) {
                passwordFactory = StateFactory(5)
                composer.updateRememberedValue(passwordFactory)
            }
            val password = UiUnits.rememberSaveable(passwordKeys, passwordFactory as ComposableFunction, composer, 48) as MutableState<String>

            val repeatKeys = arrayOfNulls<Any>(0)
            var repeatFactory = composer.rememberedValue()
            if (repeatFactory === empty) {
                repeatFactory = StateFactory(6)
                composer.updateRememberedValue(repeatFactory)
            }
            val repeatPassword = UiUnits.rememberSaveable(repeatKeys, repeatFactory as ComposableFunction, composer, 48) as MutableState<String>

            val showPasswordKeys = arrayOfNulls<Any>(0)
            var showPasswordFactory = composer.rememberedValue()
            if (showPasswordFactory === empty) {
                showPasswordFactory = StateFactory(7)
                composer.updateRememberedValue(showPasswordFactory)
            }
            val showPassword = UiUnits.rememberSaveable(showPasswordKeys, showPasswordFactory as ComposableFunction, composer, 48) as MutableState<Boolean>

            val codeKeys = arrayOfNulls<Any>(0)
            var codeFactory = composer.rememberedValue()
            if (codeFactory === empty) {
                codeFactory = StateFactory(8)
                composer.updateRememberedValue(codeFactory)
            }
            val code = UiUnits.rememberSaveable(codeKeys, codeFactory as ComposableFunction, composer, 48) as MutableState<String>

            val newPasswordKeys = arrayOfNulls<Any>(0)
            var newPasswordFactory = composer.rememberedValue()
            if (newPasswordFactory === empty) {
                newPasswordFactory = StateFactory(9)
                composer.updateRememberedValue(newPasswordFactory)
            }
            val newPassword = UiUnits.rememberSaveable(newPasswordKeys, newPasswordFactory as ComposableFunction, composer, 48) as MutableState<String>

            val repeatNewKeys = arrayOfNulls<Any>(0)
            var repeatNewFactory = composer.rememberedValue()
            if (repeatNewFactory === empty) {
                repeatNewFactory = StateFactory(10)
                composer.updateRememberedValue(repeatNewFactory)
            }
            val repeatNewPassword = UiUnits.rememberSaveable(repeatNewKeys, repeatNewFactory as ComposableFunction, composer, 48) as MutableState<String>

            val showNewKeys = arrayOfNulls<Any>(0)
            var showNewFactory = composer.rememberedValue()
            if (showNewFactory === empty) {
                showNewFactory = StateFactory(11)
                composer.updateRememberedValue(showNewFactory)
            }
            val showNewPassword = UiUnits.rememberSaveable(showNewKeys, showNewFactory as ComposableFunction, composer, 48) as MutableState<Boolean>

            val errorKeys = arrayOfNulls<Any>(0)
            var errorFactory = composer.rememberedValue()
            if (errorFactory === empty) {
                errorFactory = StateFactory(12)
                composer.updateRememberedValue(errorFactory)
            }
            val error = UiUnits.rememberSaveable(errorKeys, errorFactory as ComposableFunction, composer, 48) as MutableState<String?>

            // A saved language of exactly "ru" selects the Russian texts, and any other value
            // selects English. AuthStrings takes its texts by position, so both lists must stay in
            // the same order.
            val strings = if (language.value == "ru") {
                AuthStrings(
                    "Вход",
                    "Создание аккаунта",
                    "Войди в аккаунт, чтобы продолжить.",
                    "Создай аккаунт и получи полный доступ на 7 дней.",
                    "Войти",
                    "Регистрация",
                    "Пароль",
                    "Повторите пароль",
                    "Показать",
                    "Скрыть",
                    "ВОЙТИ",
                    "СОЗДАТЬ АККАУНТ",
                    "После регистрации доступен полный пробный период 7 дней.",
                    "Введите правильный Email.",
                    "Пароль должен содержать минимум 6 символов.",
                    "Пароли не совпадают.",
                    "Забыли пароль?",
                    "Восстановление пароля",
                    "Укажи email аккаунта. Мы отправим шестизначный код.",
                    "Код и новый пароль",
                    "Введи код из письма и задай новый пароль.",
                    "Шестизначный код",
                    "Новый пароль",
                    "Повторите новый пароль",
                    "ОТПРАВИТЬ КОД",
                    "ИЗМЕНИТЬ ПАРОЛЬ",
                    "Отправить код ещё раз",
                    "Назад ко входу",
                    "ПЕРЕЙТИ КО ВХОДУ",
                    "Введите шестизначный код из письма.",
                    "Код действует 10 минут.",
                    "Пароль изменён",
                    "Новый пароль сохранён. Теперь можно войти в аккаунт.",
                    "Email и новый пароль будут подставлены на экран входа."
                )
            } else {
                AuthStrings(
                    "Sign in",
                    "Create account",
                    "Sign in to continue.",
                    "Create an account and get full access for 7 days.",
                    "Sign in",
                    "Register",
                    "Password",
                    "Repeat password",
                    "Show",
                    "Hide",
                    "SIGN IN",
                    "CREATE ACCOUNT",
                    "Full access is available during the 7-day free trial.",
                    "Enter a valid email address.",
                    "Password must contain at least 6 characters.",
                    "Passwords do not match.",
                    "Forgot password?",
                    "Password recovery",
                    "Enter the account email. We will send a six-digit code.",
                    "Code and new password",
                    "Enter the code from the email and choose a new password.",
                    "Six-digit code",
                    "New password",
                    "Repeat new password",
                    "SEND CODE",
                    "CHANGE PASSWORD",
                    "Send code again",
                    "Back to sign in",
                    "CONTINUE TO SIGN IN",
                    "Enter the six-digit code from the email.",
                    "The code is valid for 10 minutes.",
                    "Password changed",
                    "Your new password is saved. You can now sign in.",
                    "Your email and new password will be filled in for sign-in."
                )
            }

            val gradientTop = ColorOps.color(4278587679L)
            val gradientBottom = ColorOps.color(4278322701L)
            val cardColor = ColorOps.color(4278916902L)
            val accentColor = ColorOps.color(4278241535L)
            val titleColor = ColorOps.color(4294244607L)
            val mutedColor = ColorOps.color(4287604413L)

            // any change of these values clears the shown error
            val stateKeys = arrayOfNulls<Any>(8)
            val emailValue = email.value
            val passwordValue = password.value
            val repeatValue = repeatPassword.value
            val codeValue = code.value
            val newPasswordValue = newPassword.value
            val repeatNewValue = repeatNewPassword.value
            val registerValue = getBooleanValue(isRegister)
            stateKeys[0] = emailValue
            stateKeys[1] = passwordValue
            stateKeys[2] = repeatValue
            stateKeys[3] = codeValue
            stateKeys[4] = newPasswordValue
            stateKeys[5] = repeatNewValue
            stateKeys[6] = registerValue
            stateKeys[7] = state
            // clearBits picks onClearMessage's slot, and 2048 is its changed marker. The
            // StateEffect captures both onClearMessage and the error state, so a change to either
            // rebuilds it.
            val errorChanged = composer.changed(error)
            val clearBits = dirty and 0x1c00
            val clearInvalid = errorChanged or (clearBits == 2048)
            var clearEffect = composer.rememberedValue()
            if (clearInvalid || clearEffect === empty) {
                clearEffect = StateEffect(onClearMessage, error, null, 0)
                composer.updateRememberedValue(clearEffect)
            }
            val clearBlock = clearEffect as Callback2
            val applyContext = composer.applyContext
            // Every key is passed to changed on each pass, with no short-circuit, so the composer
            // compares all eight stored values. Whenever any of them differs, a new LaunchedTask
            // is stored with the clear block.
            val copiedKeys = Arrays.copyOf(stateKeys, 8)
            var keysChanged = false
            for (key in copiedKeys) {
                keysChanged = keysChanged or composer.changed(key)
            }
            val launched = composer.rememberedValue()
            if (keysChanged || launched === empty) {
                composer.updateRememberedValue(LaunchedTask(applyContext, clearBlock))
            }
            // 0x380 picks the state slot, and 256 is its changed marker. The mode effect captures
            // both state and isRegister, and rememberSideEffect then restarts it only when state
            // changes.
            val stateBits = dirty and 0x380
            val modeInvalid = (stateBits == 256) or composer.changed(isRegister)
            var modeEffect = composer.rememberedValue()
            if (modeInvalid || modeEffect === empty) {
                modeEffect = StateEffect(state, isRegister, null, 1)
                composer.updateRememberedValue(modeEffect)
            }
            rememberSideEffect(composer, modeEffect as Callback2, state)

            val background = SystemInsets.pad(
                ColorOps.background(
                    Sizing.FILL_MAX_SIZE,
                    Marker.verticalGradient(listOfOrEmpty(ColorValue(gradientTop), ColorValue(gradientBottom)))
                )
            )
            val boxPolicy = BoxLayout.policy(Defaults.ALIGN_TOP_START, false)
            val boxKeyHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocals()
            val boxModifier = RuntimeHelpers.materialize(composer, background)
            // The same emission sequence recurs for every container: start a node, then create it
            // or reuse it, then set the measure policy, locals, key hash, attach action and
            // modifier. Each startNode is matched by an end(true). The outer box encloses both the
            // scrolling column and the submit button.
            val constructor = NodeSetters.CONSTRUCTOR
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeSetters.SET_MEASURE_POLICY
            NodeOps.set(composer, setPolicy, boxPolicy)
            val setLocals = NodeSetters.SET_LOCALS
            NodeOps.set(composer, setLocals, boxLocals)
            val keyHashValue: Int? = boxKeyHash
            val setKeyHash = NodeSetters.SET_KEY_HASH
            NodeOps.setKeyHash(composer, keyHashValue, setKeyHash)
            val applyOnAttach = NodeSetters.APPLY_ON_ATTACH
            NodeOps.apply(composer, applyOnAttach)
            val setModifier = NodeSetters.SET_MODIFIER
            NodeOps.set(composer, setModifier, boxModifier)

            val boxScope = Defaults.BOX_SCOPE
            // The column scrolls and is capped at a width of 430. The submit button below uses the
            // same cap and fill, so both line up horizontally however wide the screen is.
            val columnModifier = Padding.padding(
                ScrollSupport.verticalScroll(
                    Sizing.fillMaxWidth(Sizing.maxWidth(boxScope.align(Defaults.ALIGN_TOP_CENTER), 430.0f), 1.0f),
                    scrollState
                ),
                20.0f, 18.0f, 20.0f, 88.0f
            )
            val centerHorizontally = Defaults.ALIGN_CENTER_H
            val arrangeTop = Widgets.ARRANGE_TOP
            val columnPolicy = ColumnMeasure.policy(arrangeTop, centerHorizontally, composer, 48)
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentLocals()
            val columnMaterialized = RuntimeHelpers.materialize(composer, columnModifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeOps.set(composer, setPolicy, columnPolicy)
            NodeOps.set(composer, setLocals, columnLocals)
            KeyHashWriter.write(columnKeyHash, composer, setKeyHash, composer, applyOnAttach)
            NodeOps.set(composer, setModifier, columnMaterialized)

            val modifier = EmptyLayout.INSTANCE
            val headerModifier = Sizing.fillMaxWidth(modifier, 1.0f)
            val centerVertically = Defaults.ALIGN_CENTER_V
            val headerPolicy = RowMeasure.policy(Widgets.ARRANGE_START, centerVertically, composer, 48)
            val headerKeyHash = composer.compoundKeyHash.hashCode()
            val headerLocals = composer.currentLocals()
            val headerMaterialized = RuntimeHelpers.materialize(composer, headerModifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeOps.set(composer, setPolicy, headerPolicy)
            NodeOps.set(composer, setLocals, headerLocals)
            KeyHashWriter.write(headerKeyHash, composer, setKeyHash, composer, applyOnAttach)
            NodeOps.set(composer, setModifier, headerMaterialized)

            val titleWeight = WeightModifier(1.0f, true)
            val titlePolicy = ColumnMeasure.policy(arrangeTop, Defaults.ALIGN_START, composer, 0)
            val titleKeyHash = composer.compoundKeyHash.hashCode()
            val titleLocals = composer.currentLocals()
            val titleMaterialized = RuntimeHelpers.materialize(composer, titleWeight)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeOps.set(composer, setPolicy, titlePolicy)
            NodeOps.set(composer, setLocals, titleLocals)
            KeyHashWriter.write(titleKeyHash, composer, setKeyHash, composer, applyOnAttach)
            NodeOps.set(composer, setModifier, titleMaterialized)
            val titleFont = FontWeights.TITLE
            Texts.draw(
                "GameFor", null, titleColor, UiUnits.sp(27), titleFont, 0L, 0L, 0, false, 0, 0, null,
                composer, 1597830, 0, 262058
            )
            Texts.draw(
                "GameFor 2.5.0 \u00b7 by Northwind-Team", null, accentColor, UiUnits.sp(15), null, 0L, 0L, 0, false,
                0, 0, null, composer, 24960, 0, 262122
            )
            // Closes the title column. The header row then goes on to the language switch row,
            // which is closed by the first of the two end(true) calls after the language buttons.
            composer.end(true)

            val languagePolicy = RowMeasure.policy(SpacedArrangement(2.0f, InlineContent(0)), centerVertically, composer, 6)
            val languageKeyHash = composer.compoundKeyHash.hashCode()
            val languageLocals = composer.currentLocals()
            val languageMaterialized = RuntimeHelpers.materialize(composer, modifier)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeOps.set(composer, setPolicy, languagePolicy)
            NodeOps.set(composer, setLocals, languageLocals)
            KeyHashWriter.write(languageKeyHash, composer, setKeyHash, composer, applyOnAttach)
            NodeOps.set(composer, setModifier, languageMaterialized)
            // Both language buttons are rebuilt on the same inputs: the language state, the
            // context, the error state or onClearMessage. Their LanguageAction differs only in its
            // last argument, 0 or 1, and LanguageLabel gets the same index.
            val firstLanguageInvalid = composer.changed(language) or composer.changedInstance(context) or
                    composer.changed(error) or (clearBits == 2048)
            var firstLanguage = composer.rememberedValue()
            if (firstLanguageInvalid || firstLanguage === empty) {
                val action = LanguageAction(context, onClearMessage, language, error, 0)
                composer.updateRememberedValue(action)
                firstLanguage = action
            }
            Buttons.text(
                firstLanguage as ComposableFunction, null, false, null, null, null,
                Widgets.lambda(-511757426, LanguageLabel(accentColor, mutedColor, language, 0), composer),
                composer, 1572864, 62
            )
            val secondLanguageInvalid = composer.changed(language) or composer.changedInstance(context) or
                    composer.changed(error) or (clearBits == 2048)
            var secondLanguage = composer.rememberedValue()
            if (secondLanguageInvalid || secondLanguage === empty) {
                val action = LanguageAction(context, onClearMessage, language, error, 1)
                composer.updateRememberedValue(action)
                secondLanguage = action
            }
            Buttons.text(
                secondLanguage as ComposableFunction, null, false, null, null, null,
                Widgets.lambda(1400810309, LanguageLabel(accentColor, mutedColor, language, 1), composer),
                composer, 1572864, 62
            )
            composer.end(true)
            // This second end(true) closes the header row. The column itself stays open until
            // after the bottom text line.
            composer.end(true)

            NodeOps.spacer(composer, Sizing.height(modifier, 18.0f))
            // The card content lambda receives the MutableState objects rather than their values.
            // Edits made inside the card therefore go straight to the saved state that this
            // function and the submit action also read.
            Widgets.card(
                Sizing.fillMaxWidth(modifier, 1.0f),
                Shapes.rounded(24.0f),
                ApiRepository.colorsFor(cardColor, composer, 6),
                null,
                null,
                Widgets.lambda(
                    -1294273680,
                    AuthCardContent(
                        state, strings, titleColor, mutedColor, isLoading, accentColor, isRegister, error,
                        onClearMessage, focusManager, emailFocus, passwordFocus, confirmFocus, buttonFocus,
                        email, password, repeatPassword, showPassword, keyboard, onSubmit, onRequestCode,
                        code, newPassword, repeatNewPassword, onConfirmReset, showNewPassword, onBackToSignIn,
                        onSecondaryAction, notice
                    ),
                    composer
                ),
                composer,
                196614,
                24
            )
            NodeOps.spacer(composer, Sizing.height(modifier, 14.0f))
            Texts.draw(
                "by Northwind-Team", null, mutedColor, UiUnits.sp(13), null, 0L, 0L, 0, false, 0, 0, null,
                composer, 24966, 0, 262122
            )
            composer.end(true)

            // This modifier aligns the button to the bottom of the outer box, not of the column.
            // The button therefore stays in place while the column scrolls under it.
            val buttonModifier = Widgets.focusRequester(
                Sizing.height(
                    Sizing.fillMaxWidth(
                        Sizing.maxWidth(Padding.symmetric(boxScope.align(Defaults.ALIGN_BOTTOM_CENTER), 20.0f, 12.0f), 430.0f),
                        1.0f
                    ),
                    52.0f
                ),
                buttonFocus
            )
            // changed compares the isRegister state object, not its Boolean value. Since that
            // object is remembered, ButtonKeyAction is in practice built on first composition and
            // reused after that.
            val registerChanged = composer.changed(isRegister)
            var buttonKeys = composer.rememberedValue()
            if (registerChanged || buttonKeys === empty) {
                buttonKeys = ButtonKeyAction(confirmFocus, passwordFocus, isRegister, 1)
                composer.updateRememberedValue(buttonKeys)
            }
            val submitModifier = ApiRepository.onKeyEvent(buttonModifier, buttonKeys as DragCallback)
            val enabled = !isLoading
            val palette = ButtonStyles.filledColors(accentColor, ColorValue.DEFAULT, composer)
            // The masked comparisons detect changes to onClearMessage, onConfirmReset, state,
            // onSubmit, onRequestCode and onBackToSignIn by their changed markers. Everything
            // SubmitAction captures is covered. Every changed call still runs, with no
            // short-circuit, so the slot positions stay fixed.
            val submitInvalid = (clearBits == 2048) or (((dirty and 0x380000) == 1048576) or (composer.changed(email) or
                    (stateBits == 256) or composer.changed(error) or composer.changed(strings) or
                    composer.changed(password) or composer.changed(isRegister) or composer.changed(repeatPassword) or
                    composer.changed(keyboard) or composer.changedInstance(focusManager) or
                    ((dirty and 0xe000000) == 67108864) or ((dirty and 0x70000) == 131072) or
                    composer.changed(code) or composer.changed(newPassword) or
                    composer.changed(repeatNewPassword)) or composer.changed(showNewPassword)) or
                    ((dirty and 0x1c00000) == 8388608)
            var submit = composer.rememberedValue()
            if (submitInvalid || submit === empty) {
                val action = SubmitAction(
                    state, strings, onSubmit, onRequestCode, onConfirmReset, email, password, isRegister,
                    repeatPassword, error, keyboard, focusManager, code, newPassword, repeatNewPassword,
                    onClearMessage, onBackToSignIn, showNewPassword, 1
                )
                composer.updateRememberedValue(action)
                submit = action
            }
            // The button is disabled while loading. Its label gets isLoading, the state, the
            // strings and the mode, so the label can follow the current page.
            Buttons.primary(
                submit as ComposableFunction, submitModifier, enabled, null, palette, null,
                Widgets.lambda(-685645821, SubmitLabel(isLoading, state, strings, isRegister), composer),
                composer, 1572864, 40
            )
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = AuthScreenRestart(
                isLoading, notice, state, onClearMessage, onSecondaryAction, onRequestCode, onConfirmReset,
                onBackToSignIn, onSubmit, changed
            )
        }
    }

    /**
     * Returns to sign-in after a successful password reset. With keepPassword set, the new
     * password is copied into the sign-in password before newPassword is cleared. Doing these in
     * the other order would copy an empty string. The error is cleared before the two callbacks
     * run.
     */
    @JvmStatic
    fun resetAuthFields(
        onClearMessage: ComposableFunction,
        onBackToSignIn: ComposableFunction,
        newPassword: MutableState<String>,
        password: MutableState<String>,
        code: MutableState<String>,
        repeatNewPassword: MutableState<String>,
        showNewPassword: MutableState<Boolean>,
        error: MutableState<String?>,
        keepPassword: Boolean
    ) {
        if (keepPassword) {
            password.value = newPassword.value
        }
        code.value = ""
        newPassword.value = ""
        repeatNewPassword.value = ""
        showNewPassword.value = false
        error.value = null
        onClearMessage.invoke()
        onBackToSignIn.invoke()
    }

    /**
     * The keyboard, when present, must be a DelegatingKeyboard and the focus manager a FocusOwner,
     * or the casts throw. Focus is cleared even when there is no keyboard.
     */
    @JvmStatic
    fun hideAndNavigate(keyboard: KeyboardHandle?, focusManager: FocusController) {
        if (keyboard != null) {
            (keyboard as DelegatingKeyboard).hide()
        }
        (focusManager as FocusOwner).clearFocus(8, false, true)
    }

    @JvmStatic
    fun getBooleanValue(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * Validates the inputs of the current page and reports only the first failing rule through
     * error. The email is trimmed before it is checked and passed on, but passwords are used
     * exactly as typed. A callback runs only when error ends up null, and the keyboard is hidden
     * first.
     */
    @JvmStatic
    fun onAuthSubmit(
        state: AuthState,
        strings: AuthStrings,
        onSubmit: Function2Lambda,
        onRequestCode: DragCallback,
        onConfirmReset: Function2Lambda,
        email: MutableState<String>,
        password: MutableState<String>,
        isRegister: MutableState<Boolean>,
        repeatPassword: MutableState<String>,
        error: MutableState<String?>,
        keyboard: KeyboardHandle?,
        focusManager: FocusController,
        code: MutableState<String>,
        newPassword: MutableState<String>,
        repeatNewPassword: MutableState<String>,
        onClearMessage: ComposableFunction,
        onBackToSignIn: ComposableFunction,
        showNewPassword: MutableState<Boolean>
    ) {
        val trimmedEmail = StringOps.trim(email.value).toString()
        when (state.ordinal) {
            // Ordinal 0 does nothing here. It falls through to the sign-in and register validation
            // after the when.
            0 -> {
            }

            1 -> {
                error.value = if (!Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
                    strings.invalidEmail
                } else {
                    null
                }
                if (error.value == null) {
                    hideAndNavigate(keyboard, focusManager)
                    onRequestCode.invoke(trimmedEmail)
                }
                return
            }

            2 -> {
                error.value = when {
                    !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches() -> strings.invalidEmail
                    else -> {
                        val codeValue = code.value
                        when {
                            // The code must be exactly six characters, all digits. "12a456" fails
                            // on the letter and "12345" on its length. Char.isDigit accepts any
                            // Unicode decimal digit, not only ASCII 0 to 9.
                            codeValue.length != 6 || !codeValue.all { it.isDigit() } -> strings.invalidCode
                            newPassword.value.length < 6 -> strings.shortPassword
                            newPassword.value != repeatNewPassword.value -> strings.passwordMismatch
                            else -> null
                        }
                    }
                }
                if (error.value == null) {
                    hideAndNavigate(keyboard, focusManager)
                    onConfirmReset.invoke(
                        trimmedEmail,
                        code.value,
                        newPassword.value
                    )
                }
                return
            }

            3 -> {
                // Ordinal 3 runs no validation. It hides the keyboard and resets with keepPassword
                // set, so the sign-in form starts out with the new password.
                hideAndNavigate(keyboard, focusManager)
                resetAuthFields(
                    onClearMessage, onBackToSignIn, newPassword, password, code, repeatNewPassword,
                    showNewPassword, error, true
                )
                return
            }

            else -> {
                Errors.noWhenBranch()
                return
            }
        }

        // The register-only mismatch check runs after the length check. "abc" therefore reports
        // shortPassword even when the repeat field differs, and in sign-in mode the repeat field
        // is never compared.
        error.value = when {
            !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches() -> strings.invalidEmail
            password.value.length < 6 -> strings.shortPassword
            getBooleanValue(isRegister) && password.value != repeatPassword.value -> strings.passwordMismatch
            else -> null
        }
        if (error.value == null) {
            hideAndNavigate(keyboard, focusManager)
            onSubmit.invoke(
                trimmedEmail,
                password.value,
                getBooleanValue(isRegister)
            )
        }
    }

    /**
     * Draws two equally weighted buttons in a row. Which one is filled and which outlined flips
     * with isRegister, and each case has its own replace group and ModeAction code. The colors are
     * not compared, so a change to them alone relies on the caller's changed bits.
     */
    @JvmStatic
    fun DrawAuthActions(
        isRegister: Boolean,
        isLoading: Boolean,
        accentColor: Long,
        textColor: Long,
        strings: AuthStrings,
        onModeChange: DragCallback,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-2053331788)
        val dirty = changed or (if (composer.changedBoolean(isRegister)) 4 else 2) or
                (if (composer.changedBoolean(isLoading)) 32 else 16) or
                (if (composer.changed(strings)) 16384 else 8192) or
                (if (composer.changedInstance(onModeChange)) 131072 else 65536)
        // 0x12493 checks bit 0 and one bit of each of the six slots, and 74898 is that pattern
        // with every slot unchanged. Slots 2 and 3, the two colors, are included in the check but
        // only ever receive bits from changed.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12493) != 74898)) {
            val rowModifier = Sizing.fillMaxWidth(EmptyLayout.INSTANCE, 1.0f)
            val rowPolicy = RowMeasure.policy(SpacedArrangement(10.0f, InlineContent(0)), Defaults.ALIGN_CENTER_V, composer, 6)
            val keyHash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocals()
            val materialized = RuntimeHelpers.materialize(composer, rowModifier)
            val constructor = NodeSetters.CONSTRUCTOR
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeOps.set(composer, NodeSetters.SET_MEASURE_POLICY, rowPolicy)
            NodeOps.set(composer, NodeSetters.SET_LOCALS, locals)
            NodeOps.setKeyHash(composer, keyHash, NodeSetters.SET_KEY_HASH)
            NodeOps.apply(composer, NodeSetters.APPLY_ON_ATTACH)
            NodeOps.set(composer, NodeSetters.SET_MODIFIER, materialized)
            val empty = SlotDefaults.EMPTY

            if (!isRegister) {
                composer.startReplaceGroup(1510036365)
                val weight = WeightModifier(1.0f, true)
                val enabled = !isLoading
                val palette = ButtonStyles.filledColors(accentColor, ColorValue.DEFAULT, composer)
                // 0x70000 picks onModeChange's slot, and 131072 is its changed marker. All four
                // ModeAction variants capture onModeChange, so each branch rebuilds its own action
                // on that same test.
                val callbackChanged = (dirty and 0x70000) == 131072
                var action = composer.rememberedValue()
                if (callbackChanged || action === empty) {
                    action = ModeAction(onModeChange, 0)
                    composer.updateRememberedValue(action)
                }
                Buttons.primary(
                    action as ComposableFunction, weight, enabled, null, palette, null,
                    Widgets.lambda(174753326, ModeLabel(strings, 0), composer), composer, 1572864, 40
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(1510573750)
                val weight = WeightModifier(1.0f, true)
                val enabled = !isLoading
                val callbackChanged = (dirty and 0x70000) == 131072
                var action = composer.rememberedValue()
                if (callbackChanged || action === empty) {
                    action = ModeAction(onModeChange, 1)
                    composer.updateRememberedValue(action)
                }
                Buttons.outlined(
                    action as ComposableFunction, weight, enabled, null, null, null, null,
                    Widgets.lambda(593124888, OutlinedModeLabel(strings, textColor, 4), composer), composer,
                    12582912, 120
                )
                composer.end(false)
            }

            // The second button goes through the opposite mapping. In register mode it is filled
            // with ModeAction code 2; otherwise it is outlined with code 3. Between the two
            // buttons each mode gets exactly one filled button and one outlined button.
            if (isRegister) {
                composer.startReplaceGroup(1510977959)
                val weight = WeightModifier(1.0f, true)
                val enabled = !isLoading
                val palette = ButtonStyles.filledColors(accentColor, ColorValue.DEFAULT, composer)
                val callbackChanged = (dirty and 0x70000) == 131072
                var action = composer.rememberedValue()
                if (callbackChanged || action === empty) {
                    action = ModeAction(onModeChange, 2)
                    composer.updateRememberedValue(action)
                }
                Buttons.primary(
                    action as ComposableFunction, weight, enabled, null, palette, null,
                    Widgets.lambda(749877413, ModeLabel(strings, 1), composer), composer, 1572864, 40
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(1511521296)
                val weight = WeightModifier(1.0f, true)
                val enabled = !isLoading
                val callbackChanged = (dirty and 0x70000) == 131072
                var action = composer.rememberedValue()
                if (callbackChanged || action === empty) {
                    action = ModeAction(onModeChange, 3)
                    composer.updateRememberedValue(action)
                }
                Buttons.outlined(
                    action as ComposableFunction, weight, enabled, null, null, null, null,
                    Widgets.lambda(-921977329, OutlinedModeLabel(strings, textColor, 5), composer), composer,
                    12582912, 120
                )
                composer.end(false)
            }
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = AuthActionsRestart(isRegister, isLoading, accentColor, textColor, strings, onModeChange, changed)
        }
    }

    /**
     * Despite its name, this keeps a DisposableEffectHolder around the action and replaces it only
     * when key changes. Passing a new action with the same key leaves the old holder in place.
     */
    @JvmStatic
    fun rememberUpdatedAction(key: Any?, action: DragCallback, composer: Composer) {
        val keyChanged = composer.changed(key)
        var holder = composer.rememberedValue()
        if (keyChanged || holder === SlotDefaults.EMPTY) {
            holder = DisposableEffectHolder(action)
            composer.updateRememberedValue(holder)
        }
        holder as DisposableEffectHolder
    }

    /**
     * Builds a bitmap with alpha, of the given size, with the config mapped by toBitmapConfig and
     * a platform ColorSpace resolved from the requested space. The result is wrapped in a
     * BitmapImage.
     */
    @JvmStatic
    fun createBitmapWrapper(width: Int, height: Int, config: Int): BitmapImage {
        val colorSpace = ColorSpaces.SRGB
        toBitmapConfig(config)
        val bitmapConfig = toBitmapConfig(config)
        val space: ColorSpace
        if (colorSpace == ColorSpaces.SRGB) {
            space = ColorSpace.get(ColorSpace.Named.SRGB)
        } else if (colorSpace == ColorSpaces.ACES) {
            space = ColorSpace.get(ColorSpace.Named.ACES)
        } else if (colorSpace == ColorSpaces.ACESCG) {
            space = ColorSpace.get(ColorSpace.Named.ACESCG)
        } else if (colorSpace == ColorSpaces.ADOBE_RGB) {
            space = ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        } else if (colorSpace == ColorSpaces.BT2020) {
            space = ColorSpace.get(ColorSpace.Named.BT2020)
        } else if (colorSpace == ColorSpaces.BT709) {
            space = ColorSpace.get(ColorSpace.Named.BT709)
        } else if (colorSpace == ColorSpaces.CIE_LAB) {
            space = ColorSpace.get(ColorSpace.Named.CIE_LAB)
        } else if (colorSpace == ColorSpaces.CIE_XYZ) {
            space = ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        } else if (colorSpace == ColorSpaces.DCI_P3) {
            space = ColorSpace.get(ColorSpace.Named.DCI_P3)
        } else if (colorSpace == ColorSpaces.DISPLAY_P3) {
            space = ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        } else if (colorSpace == ColorSpaces.EXTENDED_SRGB) {
            space = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        } else if (colorSpace == ColorSpaces.LINEAR_EXTENDED_SRGB) {
            space = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        } else if (colorSpace == ColorSpaces.LINEAR_SRGB) {
            space = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        } else if (colorSpace == ColorSpaces.NTSC_1953) {
            space = ColorSpace.get(ColorSpace.Named.NTSC_1953)
        } else if (colorSpace == ColorSpaces.PRO_PHOTO_RGB) {
            space = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        } else if (colorSpace == ColorSpaces.SMPTE_C) {
            space = ColorSpace.get(ColorSpace.Named.SMPTE_C)
        } else {
            val sdkInt = Build.VERSION.SDK_INT
            var parameters: ColorSpace.Rgb.TransferParameters? = null
            var hdrSpace: ColorSpace? = null
            // The HLG and PQ named spaces exist only from API 34, so they are looked up only on
            // such devices. On older devices these spaces go on to the custom Rgb construction
            // below.
            if (sdkInt >= 34) {
                hdrSpace = if (colorSpace == ColorSpaces.BT2020_HLG) {
                    ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                } else if (colorSpace == ColorSpaces.BT2020_PQ) {
                    ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                } else {
                    null
                }
            }
            if (hdrSpace != null) {
                space = hdrSpace
            } else if (colorSpace != null) {
                val name = colorSpace.name
                val whitePoint = colorSpace.whitePoint.toXyz()
                val transfer = colorSpace.transferParams
                // A parametric transfer function is used when the space has one. Otherwise the Rgb
                // space is built from adapted oetf and eotf functions, together with the source
                // space's min and max values.
                if (transfer != null) {
                    parameters = ColorSpace.Rgb.TransferParameters(
                        transfer.coefA,
                        transfer.coefB,
                        transfer.coefC,
                        transfer.coefD,
                        transfer.coefE,
                        transfer.coefF,
                        transfer.gamma
                    )
                }
                if (parameters != null) {
                    space = ColorSpace.Rgb(name, colorSpace.primaries, whitePoint, parameters)
                } else {
                    val primaries = colorSpace.primaries
                    val oetf = TransferAdapter(colorSpace.oetf, 0)
                    val eotf = TransferAdapter(colorSpace.eotf, 1)
                    space = ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, colorSpace.min, colorSpace.max)
                }
            } else {
                space = ColorSpace.get(ColorSpace.Named.SRGB)
            }
        }
        val bitmap = Bitmap.createBitmap(null, width, height, bitmapConfig, true, space)
        return BitmapImage(bitmap)
    }

    /**
     * The high 32 bits hold x or width, and the low 32 bits hold y or height. Example: offset (3
     * shl 32) or 4 and size (10 shl 32) or 20 give the rectangle 3, 4, 13, 24. A low half of
     * 0xFFFFFFFF becomes -1.
     */
    @JvmStatic
    fun unpackIntRect(offset: Long, size: Long): IntRectangle {
        val left = (offset shr 32).toInt()
        val top = (offset and 0xffffffffL).toInt()
        val width = (size shr 32).toInt()
        val height = (size and 0xffffffffL).toInt()
        return IntRectangle(left, top, width + left, height + top)
    }

    @JvmStatic
    fun packInt(i: Int): Long {
        // Puts i into the high half and leaves the low half zero. For example, 5 gives 5 shl 32. A
        // negative i is sign-extended first, but the shift still leaves exactly i's 32 bits on
        // top.
        return i.toLong() shl 32
    }

    /**
     * The LaunchedTask is replaced, restarting the block, only when key changes. The block is
     * otherwise kept from the first composition even if a new one is passed.
     */
    @JvmStatic
    fun rememberSideEffect(composer: Composer, block: Callback2, key: Any?) {
        val applyContext = composer.applyContext
        val keyChanged = composer.changed(key)
        var task = composer.rememberedValue()
        if (keyChanged || task === SlotDefaults.EMPTY) {
            task = LaunchedTask(applyContext, block)
            composer.updateRememberedValue(task)
        }
        task as LaunchedTask
    }

    @JvmStatic
    fun rememberWithKeys(key1: Any?, key2: Any?, key3: Any?, block: Callback2, composer: Composer) {
        val applyContext = composer.applyContext
        val keysChanged = composer.changed(key1) or composer.changed(key2) or composer.changed(key3)
        var task = composer.rememberedValue()
        if (keysChanged || task === SlotDefaults.EMPTY) {
            task = LaunchedTask(applyContext, block)
            composer.updateRememberedValue(task)
        }
        task as LaunchedTask
    }

    @JvmStatic
    fun registerCallback(effect: ComposableFunction, composer: Composer) {
        val operations = composer.changes.list.operations
        // The side-effect operation is pushed first, and then its object argument at index 0 is
        // set. That argument belongs to the operation just pushed, so the two calls must stay in
        // this order.
        operations.push(Ops.SIDE_EFFECT)
        OpArgs.setObject(operations, 0, effect)
    }

    /**
     * Each Long packs two float bit patterns: width in the high half and height in the low half.
     * Taking the smaller ratio makes the source fit inside the destination. Example: source 200 by
     * 100 into 100 by 100 gives min(0.5, 1.0) = 0.5. A zero source side gives Infinity, or NaN
     * when the destination side is also zero.
     */
    @JvmStatic
    fun computeScaleFactor(srcSize: Long, dstSize: Long): Float {
        return Math.min(
            Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt()),
            Float.fromBits((dstSize and 0xffffffffL).toInt())
                    / Float.fromBits((srcSize and 0xffffffffL).toInt())
        )
    }

    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        // The valid range is half-open: an index equal to size is rejected along with negative
        // ones.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
        }
    }

    @JvmStatic
    fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // A throwable cannot suppress itself, since Throwable.addSuppressed throws for that.
        // Self-suppression is therefore skipped. A null API level counts as new enough for the
        // direct call.
        if (cause !== exception) {
            val apiLevel = PlatformInfo.apiLevel
            if (apiLevel == null || apiLevel.toInt() >= 19) {
                cause.addSuppressed(exception)
            } else {
                // Below API 19 the method is called by reflection. If it could not be looked up,
                // the suppressed exception is silently dropped.
                SuppressedReflection.addSuppressedMethod?.invoke(cause, exception)
            }
        }
    }

    @JvmStatic
    fun unwrapBitmap(image: BitmapImage?): Bitmap {
        // null and any other image type both end in UnsupportedOperationException.
        if (image is BitmapImage) {
            return image.bitmap
        }
        throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
    }

    @JvmStatic
    fun tryUpdate(record: SharedStateRecord, expectedVersion: Int, data: PersistentData, incrementCount: Boolean): Boolean {
        // Compare and set under LOCK. Example: a record at version 7 with expectedVersion 7 stores
        // data and moves to version 8. A second call that still expects 7 then returns false and
        // writes nothing.
        return synchronized(LOCK) {
            val version = record.version
            if (version == expectedVersion) {
                record.value = data
                if (incrementCount) {
                    record.writeCount++
                }
                record.version = version + 1
                true
            } else false
        }
    }

    @JvmStatic
    fun textStyleFor(textColor: Long, hintColor: Long, accentColor: Long, composer: Composer, changed: Int): FieldColors {
        // textColor fills the first two color slots and accentColor three of the later ones, with
        // one fixed color and hintColor among them. Slots passed as 0L are left for
        // Defaults.textFieldColors to handle. The changed argument is not forwarded; a constant is
        // passed instead.
        return Defaults.textFieldColors(
            textColor, textColor, 0L, 0L, 0L, 0L, accentColor, accentColor,
            ColorOps.color(4280828252L), accentColor, hintColor, 0L, 0L, composer, 2122311420
        )
    }

    // waits until no pointer of the current event is pressed any more
    @JvmStatic
    suspend fun collectTransitions(scope: PointerScope, pass: PointerPass) {
        // The first check uses the last event already received, so the function returns at once if
        // nothing is pressed. An empty change list also returns. Each later check waits for the
        // next event on the given pass.
        var changes: List<*> = scope.pointerNode.lastEvent.changes
        while (true) {
            var pressed = false
            for (index in 0 until changes.size) {
                if ((changes[index] as PointerChange).pressed) {
                    pressed = true
                    break
                }
            }
            if (!pressed) {
                return
            }
            changes = (scope.awaitEvent(pass) as PointerEventData).changes
        }
    }

    @JvmStatic
    suspend fun collectWithContext(flow: FlowSource, action: Callback2) {
        // Collection runs in the caller's own coroutine context, which ContextCollector keeps for
        // the action.
        val context = coroutineContext
        val collector = ContextCollector(context, action, null)
        (flow as FlowImpl).collectWith(collector)
    }

    @JvmStatic
    fun retain(list: DeviceList): DeviceList {
        // ensureMutable runs before the list is marked read-only. An empty list is swapped for the
        // shared DeviceList.EMPTY, so callers cannot tell one empty list from another.
        list.ensureMutable()
        list.readOnly = true
        return if (list.count > 0) list else DeviceList.EMPTY
    }

    @JvmStatic
    fun bundleOf(vararg pairs: KeyValue): Bundle {
        val size = pairs.size
        val mBundle = Bundle(size)
        for (pair in pairs) {
            val bundle = mBundle
            val key = pair.key as String?
            val value = pair.value
            // Branch order matters. Boxed primitives, Strings and arrays are all Serializable, so
            // they must be matched before the Serializable case or they would be stored through
            // putSerializable. A null value is stored through putString with null.
            when (value) {
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is Array<*> -> {
                    // componentType is never null here because value is an array. Parcelable,
                    // String and CharSequence arrays get typed puts, other Serializable component
                    // types store the whole array as one Serializable, and anything else throws.
                    val componentType = value.javaClass.componentType!!
                    @Suppress("UNCHECKED_CAST")
                    if (Parcelable::class.java.isAssignableFrom(componentType)) {
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    } else if (String::class.java.isAssignableFrom(componentType)) {
                        bundle.putStringArray(key, value as Array<String>)
                    } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    } else if (Serializable::class.java.isAssignableFrom(componentType)) {
                        bundle.putSerializable(key, value as Serializable)
                    } else {
                        throw IllegalArgumentException("Illegal value array type ${componentType.canonicalName} for key \"$key\"")
                    }
                }

                is Serializable -> bundle.putSerializable(key, value)
                is IBinder -> bundle.putBinder(key, value)
                is Size -> bundle.putSize(key, value)
                is SizeF -> bundle.putSizeF(key, value)
                else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
            }
        }
        return mBundle
    }

    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>): Int {
        // Non-collection iterables have no known size, so 10 is returned as a guess. Callers must
        // not treat that number as an exact count.
        return if (iterable is Collection<*>) iterable.size else 10
    }
}
