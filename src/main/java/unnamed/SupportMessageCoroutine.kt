package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.runtime.MutableState

/**
 * The constructor used fixes index and initializes only its own fields. Reading a lateinit field
 * from another constructor's set throws UninitializedPropertyAccessException.
 */
class SupportMessageCoroutine {
    private val index: Int
    private lateinit var loading: MutableState<Boolean>
    private lateinit var error: MutableState<String?>
    private lateinit var messages: MutableState<List<Any?>>
    private lateinit var input: MutableState<String>
    private lateinit var language: MutableState<String>
    private var email: String? = null
    private var message: String? = null
    private lateinit var block: () -> Any?
    private lateinit var contentResolver: ContentResolver
    private lateinit var uri: Uri
    private lateinit var observer: ContentObserverHolder
    private lateinit var channel: SignalChannel
    private lateinit var context: Context

    constructor(
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
        messages: MutableState<List<Any?>>,
        input: MutableState<String>,
        language: MutableState<String>,
        email: String?,
        message: String?,
    ) {
        index = 0
        this.loading = loading
        this.error = error
        this.messages = messages
        this.input = input
        this.language = language
        this.email = email
        this.message = message
    }

    constructor(block: () -> Any?) {
        index = 1
        this.block = block
    }

    constructor(
        contentResolver: ContentResolver,
        uri: Uri,
        observer: ContentObserverHolder,
        channel: SignalChannel,
        context: Context,
    ) {
        index = 2
        this.contentResolver = contentResolver
        this.uri = uri
        this.observer = observer
        this.channel = channel
        this.context = context
    }

    suspend operator fun invoke(receiver: Any?) {
        when (index) {
            0 -> {
                // Loading is set and the old error cleared before the call. The finally block
                // resets loading on success and failure alike.
                loading.value = true
                error.value = null
                try {
                    val reply = ContextSwitcher.runOn(
                        IoDispatcher,
                        ScopedTask(email, message, language, null, 3),
                    ) as MessagePair
                    // Both reply parts are appended after the existing messages, and input is
                    // cleared only when the send succeeds.
                    messages.value = messages.value + reply.first + reply.second
                    input.value = ""
                } catch (err: Exception) {
                    // The error text is Russian only when language is exactly "ru", and English
                    // otherwise.
                    error.value = if (language.value == "ru") {
                        "Не удалось отправить сообщение."
                    } else {
                        "Failed to send the message."
                    }
                    Log.e("taldeRix", "Support message failed", err)
                } finally {
                    loading.value = false
                }
            }
            1 -> {
                val collector = receiver as PlatformFingerprint
                val readSet = TrackedObjectSet()
                val readObserver = SuspendTask(28, readSet)
                val appliedChanges = CoroutineUtils.createChannel(Int.MAX_VALUE)
                val applyObserver = CallbackAdapter(14, appliedChanges)
                SnapshotState.advanceGlobal(SnapshotState.noOpObserver)
                // The apply observer is registered before the first run of block, so changes
                // applied while it runs are already queued.
                synchronized(SnapshotState.lock) {
                    SnapshotState.applyObservers = SnapshotState.applyObservers + applyObserver
                }
                // It is disposed in the finally block, so this also happens when the loop ends by
                // exception or cancellation.
                val handle = RegistrationHandle(5, applyObserver)
                try {
                    // The reads of block are recorded into readSet. The previous snapshot is
                    // restored and the nested one disposed even if block throws.
                    var snapshot = SnapshotState.current().takeNested(readObserver)
                    var lastValue = try {
                        val previous = snapshot.makeCurrent()
                        try {
                            block()
                        } finally {
                            IsolatedSnapshot.restoreCurrent(previous)
                        }
                    } finally {
                        snapshot.dispose()
                    }
                    collector.emit(lastValue)
                    while (true) {
                        var changed = appliedChanges.receive() as Set<*>
                        var found = false
                        while (true) {
                            if (!found) {
                                // Scans the full slots of the read set for any changed object.
                                val elements = readSet.elements
                                val metadata = readSet.metadata
                                val lastIndex = metadata.size - 2
                                if (lastIndex >= 0) {
                                    var i = 0
                                    scan@ while (true) {
                                        var slot = metadata[i]
                                        // An all-empty-or-deleted group of 8 control bytes is
                                        // skipped. A byte below 128 marks a full slot.
                                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) !=
                                            -0x7f7f7f7f7f7f7f80L
                                        ) {
                                            // This gives 8 for every group but the last, which
                                            // scans 7. When i equals lastIndex, 8 - 1 = 7.
                                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                                            for (j in 0 until count) {
                                                if ((slot and 0xFFL) < 128L &&
                                                    changed.contains(elements[(i shl 3) + j])
                                                ) {
                                                    found = true
                                                    break@scan
                                                }
                                                slot = slot shr 8
                                            }
                                            if (count != 8) {
                                                break@scan
                                            }
                                        }
                                        if (i == lastIndex) {
                                            break@scan
                                        }
                                        i++
                                    }
                                }
                            }
                            // Queued change sets are drained without suspending, so one rerun
                            // covers them all. Scanning stops once a match is found.
                            val next = appliedChanges.tryReceive()
                            // A failed tryReceive counts as nothing pending and ends the drain.
                            changed = (if (next is ChannelFailure) null else next) as Set<*>? ?: break
                        }
                        if (found) {
                            // The set is cleared so that it holds only the reads of the latest
                            // run.
                            readSet.clear()
                            snapshot = SnapshotState.current().takeNested(readObserver)
                            val newValue = try {
                                val previous = snapshot.makeCurrent()
                                try {
                                    block()
                                } finally {
                                    IsolatedSnapshot.restoreCurrent(previous)
                                }
                            } finally {
                                snapshot.dispose()
                            }
                            // Results equal to the last emitted value are not emitted again.
                            if (newValue != lastValue) {
                                lastValue = newValue
                                collector.emit(newValue)
                            }
                        }
                    }
                } finally {
                    handle.dispose()
                }
            }
            else -> {
                val collector = receiver as PlatformFingerprint
                // Registration happens before waiting, and the observer is always unregistered in
                // the finally block.
                contentResolver.registerContentObserver(uri, false, observer)
                try {
                    val iterator = SignalIterator(channel)
                    while (iterator.hasNext()) {
                        iterator.next()
                        // The current scale is read on each signal, and 1f is used when the
                        // setting is absent.
                        val scale = Settings.Global.getFloat(
                            context.contentResolver,
                            "animator_duration_scale",
                            1f,
                        )
                        collector.emit(scale)
                    }
                } finally {
                    contentResolver.unregisterContentObserver(observer)
                }
            }
        }
    }
}
