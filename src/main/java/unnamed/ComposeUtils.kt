/*
 * Holds top-level helpers for Compose holders and selection handles, two-float math on a Long
 * (high 32 bits first half, low 32 bits second), pointer-change tests, a proxy config builder, a
 * bounded system-property reader and a timeout runner. In the timeout pair, delayCoroutine creates
 * a CoroutineBlock and keeps it, runCoroutine schedules its timeout and runs the block, and a
 * TimeoutFailure is swallowed only when its owner is that same block.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.talderix.app.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Keeps one ComposeStateHolder per key and list, sets its index on every recomposition, and
 * relinks it when the LocalHolder parent changes. That swap runs unobserved, and the finally block
 * restores the previous observer even if release or acquire throws. Only a holder with count above
 * zero moves its reference, releasing the old parent before acquiring the new one. The holder is
 * then provided as LocalHolder, so nested calls see it as their parent.
 */
@Composable
fun bindComposeState(key: Any?, index: Int, list: HolderList, content: @Composable () -> Unit) {
    val state = remember(key, list) { ComposeStateHolder(key, list) }
    state.index = index
    val parentState = state.parentState
    val parent = LocalHolder.current
    val previous = ResourceIds.current()
    val observer = previous?.readObserver()
    val unobserved = ResourceIds.enterUnobserved(previous)
    try {
        if (parent !== parentState.value) {
            parentState.value = parent
            if (state.count > 0) {
                state.parentHolder?.release()
                parent?.acquire()
                state.parentHolder = parent
            }
        }
    } finally {
        ResourceIds.exitUnobserved(previous, unobserved, observer)
    }
    val onDispose = remember(state) { DisposeLambda(13, state) }
    ComposeHelpers.disposableEffect(state, onDispose)
    ComposeUtils.provideLocal(LocalHolder.provide(state), content)
}

/**
 * The selection Long packs the start offset high and the end offset low, and the flag picks which
 * one anchors this handle.
 */
@Composable
fun drawSelectionHandle(isStartHandle: Boolean, direction: Direction, selectionState: SelectionState) {
    val gestureLambda = remember(isStartHandle, selectionState) { SelectionLambda(selectionState, isStartHandle) }
    val positionLambda = remember(isStartHandle, selectionState) { SelectionLambda2(selectionState, isStartHandle) }
    val collapsed = TextRanges.isCollapsed(selectionState.value().selection)
    val offset = (if (isStartHandle) selectionState.value().selection shr 32 else selectionState.value().selection and 0xffffffffL).toInt()
    val layoutState = selectionState.layoutState
    // Stays 0 with no layout result, a negative offset, empty text, or an offset past its line's
    // end.
    var lineHeight = 0.0f
    if (layoutState != null) {
        val layoutResult = layoutState.layoutResult()
        if (layoutResult != null) {
            val value = layoutResult.value
            if (offset >= 0) {
                val input = value.input
                val lines = value.lines
                if (input.text.content.length != 0) {
                    // Clamps to the last laid-out line and to maxLines - 1; a line of 7 with
                    // lineCount 5 and maxLines 10 becomes 4.
                    val line = minOf(lines.lineForOffset(offset), minOf(lines.lineCount - 1, lines.maxLines - 1))
                    if (offset <= lines.lineEnd(line, false)) {
                        lines.requireLineIndex(line)
                        val paragraphs = lines.paragraphs
                        val info = paragraphs[ParagraphSearch.indexForLine(line, paragraphs)]
                        val paragraph = info.paragraph
                        val localLine = line - info.startLine
                        val layout = paragraph.layout
                        lineHeight = layout.lineBottom(localLine) - layout.lineTop(localLine)
                    }
                }
            }
        }
    }
    val handler: PointerInputEventHandler = remember(gestureLambda) { HandlerLambda(5, gestureLambda) }
    ComposeUtils.drawSelectionHandleNode(
        positionLambda,
        isStartHandle,
        direction,
        collapsed,
        0L,
        lineHeight,
        PointerModifiers.pointerInput(Modifiers.empty, gestureLambda, handler)
    )
}

/**
 * NaN also counts; 0.49f and -0.3f are nearly zero, 0.5f is not.
 */
fun isNearlyZero(value: Float): Boolean = value.isNaN() || Math.abs(value) < 0.5f

/**
 * Absolute shoelace area of (x1, y1, x2, y2, x3, y3), or 0 for fewer than six floats; for (0,0),
 * (4,0), (0,3) only x2*y3 = 12 survives, giving 6.
 */
fun computeTriangleArea(fs: FloatArray): Float {
    if (fs.size < 6) {
        return 0.0f
    }
    val x1 = fs[0]; val y1 = fs[1]; val x2 = fs[2]
    val y2 = fs[3]; val x3 = fs[4]; val y3 = fs[5]
    val area = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5f
    return if (area < 0.0f) -area else area
}

@Throws(JSONException::class)
fun buildSingBoxConfig(config: ProxyConfig): String? {
    val transport = config.transport
    val protocol = config.protocol
    val proxyServerPort = config.serverPort
    if (protocol.equals("vless", ignoreCase = true)) {
        return if (transport.equals("ws", ignoreCase = true)) {
            JSONObject()
                .put("log", JSONObject().put("level", "debug"))
                .put("inbounds", JSONArray().put(
                    JSONObject()
                        .put("type", "mixed")
                        .put("tag", "mixed-in")
                        .put("listen", "127.0.0.1")
                        .put("listen_port", 2080)
                ))
                .put("outbounds", JSONArray().put(
                    JSONObject()
                        .put("type", "vless")
                        .put("tag", "proxy")
                        .put("server", config.server)
                        .put("server_port", proxyServerPort)
                        .put("uuid", config.uuid)
                        .put("packet_encoding", if (StringUtilsKt.isBlank(config.packetEncoding)) "xudp" else config.packetEncoding)
                        .put("transport", JSONObject()
                            .put("type", "ws")
                            .put("path", config.path))
                        .put("multiplex", JSONObject().put("enabled", false))
                ).put(
                    JSONObject()
                        .put("type", "direct")
                        .put("tag", "direct")
                ))
                .put("route", JSONObject()
                    .put("auto_detect_interface", false)
                    .put("final", "proxy"))
                .toString(2)
        } else {
            ProxyController.illegalArgument("Unsupported VPN transport: $transport")
            null
        }
    }
    ProxyController.illegalArgument("Unsupported VPN protocol: $protocol")
    return null
}

/**
 * Unconsumed release: pressed before, up now.
 */
fun PointerChange.isNotHandleActive(): Boolean = !isConsumed() && !pressed && previousPressed

/**
 * Release test that ignores consumption.
 */
fun PointerChange.isOnlyVisible(): Boolean = !pressed && previousPressed

/**
 * Unconsumed press: up before, down now.
 */
fun PointerChange.isHandleVisibleOnly(): Boolean = !isConsumed() && pressed && !previousPressed

fun PointerChange.isHandleOnly(): Boolean = pressed && !previousPressed

/**
 * Returns the first Scope found under the view_tree_lifecycle_owner tag while walking up, or null
 * once a parent is not a View.
 */
fun findLifecycleOwner(view: View): Scope? {
    var current: View? = view
    while (current != null) {
        val tag = current.getTag(R.id.view_tree_lifecycle_owner)
        val owner: Scope? = if (tag is Scope) tag else null
        if (owner != null) return owner
        val parent = CoreUtils.parentOf(current)
        current = parent as? View
    }
    return null
}

// Both packed float halves are divided by two and packed again.
fun halveSize(size: Long): Long {
    val width = Float.fromBits((size shr 32).toInt()) / 2.0f
    val height = Float.fromBits((size and 0xffffffffL).toInt()) / 2.0f
    val widthBits = width.toRawBits().toLong()
    return (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
}

fun lookupProvided(holder: ProviderHolder, key: ProvidedKey): Any? = holder.values.get(key)

fun invalidateNode(node: NodeRef) {
    ComposeUtils.nodeOwner(node).invalidate()
}

/**
 * Size halves are read as Ints, position and slop as Floats. Slop widens the box only when type is
 * 1; with width 100, slop 5 and x 103, type 1 is inside and any other type is outside.
 */
fun isOutOfBounds(change: PointerChange, size: Long, slop: Long): Boolean {
    val factor = if (change.type == 1) 1 else 0
    val position = change.position
    val x = Float.fromBits((position shr 32).toInt())
    val y = Float.fromBits((position and 0xffffffffL).toInt())
    val slopWidth = Float.fromBits((slop shr 32).toInt())
    val factorValue = factor.toFloat()
    val slopX = slopWidth * factorValue
    val slopY = Float.fromBits((slop and 0xffffffffL).toInt()) * factorValue
    return x > ((size shr 32).toInt() + slopX) || x < -slopX || y < -slopY || y > ((size and 0xffffffffL).toInt() + slopY)
}

/**
 * Negative input is returned unchanged and values below 3 gain one; otherwise 12 gives 12 / 0.75 +
 * 1 = 17, and from 1073741824 up the result is Int.MAX_VALUE.
 */
fun growCapacity(expectedSize: Int): Int {
    if (expectedSize < 0) return expectedSize
    if (expectedSize < 3) return expectedSize + 1
    return if (expectedSize < 1073741824) {
        (expectedSize / 0.75f + 1.0f).toInt()
    } else Int.MAX_VALUE
}

/**
 * Packed position delta since the last event, or 0 if consumed and ignoreConsumed is false.
 */
fun getSelectionLength(change: PointerChange, ignoreConsumed: Boolean): Long {
    val previous = change.previousPosition
    val delta = DelayedRequest.subtract(change.position, previous)
    return if (!ignoreConsumed && change.isConsumed()) 0L else delta
}

/**
 * A missing property, or one hidden by a SecurityException, returns defaultValue without a range
 * check. Empty text, a lone sign, a non-digit, overflow, or a value outside min..max (inclusive)
 * throws through error.
 */
fun getLongProperty(name: String, defaultValue: Long, min: Long, max: Long): Long {
    ProcessorInfo.processorCount
    var parsed: Long? = null
    var property: String? = null
    try {
        property = System.getProperty(name)
    } catch (e: SecurityException) {
    }
    if (property == null) return defaultValue
    CharChecks.checkRadix(10)
    val length = property.length
    // Base-10 parse that accumulates negatively so that Long.MIN_VALUE fits.
    parse@ do {
        if (length == 0) break@parse
        var index = 0
        val first = property[0]
        var limit = -Long.MAX_VALUE
        var negative = false
        if (first < '0') {
            if (length == 1) break@parse
            if (first == '+') {
                index = 1
            } else if (first == '-') {
                negative = true
                limit = Long.MIN_VALUE
                index = 1
            } else {
                break@parse
            }
        }
        var result = 0L
        var limitBeforeMultiply = -256204778801521550L
        while (true) {
            if (index >= length) {
                // result holds the negated magnitude, so "12" ends as -12 and flips to 12, while
                // "-12" stays -12.
                parsed = if (negative) result else -result
                break
            }
            val digit = Character.digit(property[index].code, 10)
            if (digit < 0) break
            // While the cutoff still holds its starting value, the first crossing recomputes it
            // once as limit / 10. A second crossing, or one below the new cutoff, stops with no
            // value.
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) break
                limitBeforeMultiply = limit / 10L
                if (result < limitBeforeMultiply) break
            }
            val scaled = result * 10L
            if (scaled < limit + digit) break
            result = scaled - digit
            index++
        }
    } while (false)

    if (parsed == null) error("System property '$name' has unrecognized value '$property'")
    val value: Long = parsed
    if (value !in min..max) error("System property '$name' should be in range $min..$max, but is '$value'")
    return value
}

/**
 * The range starts at 1 and ends at Int.MAX_VALUE when bit 8 of mask is set, else 2097150, so
 * toInt cannot overflow.
 */
fun getIntProperty(defaultValue: Int, mask: Int, name: String): Int {
    val maxValue = if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L
    return getLongProperty(name, defaultValue.toLong(), 1L, maxValue).toInt()
}

/**
 * Component-wise product: (10, 4) times (0.5, 2) gives (5, 8).
 */
fun multiplyScale(size: Long, scale: Long): Long {
    val x = Float.fromBits((size shr 32).toInt())
    val scaledX = Float.fromBits((scale shr 32).toInt()) * x
    val y = Float.fromBits((size and 0xffffffffL).toInt())
    val scaledY = Float.fromBits((scale and 0xffffffffL).toInt()) * y
    val xBits = scaledX.toRawBits().toLong()
    return (scaledY.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
}

/**
 * Reads the Long as unsigned: -1 becomes about 1.8446744073709552E19 instead of -1.0, while 4096
 * stays 4096.0.
 */
fun toUnitDouble(value: Long): Double =
    (value ushr 11).toDouble() * 2048.0 + (value and 2047L).toDouble()

/**
 * A non-positive time returns null without running block.
 */
suspend fun delayCoroutine(timeMillis: Long, block: Call2): Any? {
    if (timeMillis <= 0L) return null
    val ref = ValueRef(0)
    try {
        return suspendCoroutineUninterceptedOrReturn { cont ->
            val coroutine = CoroutineBlock(timeMillis, cont)
            // Lets the catch tell this call's timeout from another one, which is rethrown.
            ref.value = coroutine
            runCoroutine(coroutine, block)
        }
    } catch (e: TimeoutFailure) {
        if (e.owner !== ref.value) throw e
        return null
    }
}

/**
 * Returns COROUTINE_SUSPENDED if block suspended or completeWith reports completingAlready,
 * otherwise the unboxed completion state.
 */
fun runCoroutine(coroutine: CoroutineBlock, block: Call2): Any? {
    val handle = DelaySupport.delayFor(coroutine.caller.context())
        .scheduleTimeout(coroutine.timeMillis, coroutine, coroutine.callerContext)
    ComposeUtils.installHandler(coroutine, true, HandleDisposer(handle))

    // Runs the block with the coroutine as both receiver and completion.
    var outcome: Any? = try {
        if (block !is ContinuationTarget) {
            Function2Support.startWrapped(block, coroutine, coroutine)
        } else {
            block.call(coroutine, coroutine)
        }
    } catch (th: Throwable) {
        FailedResult(th, false)
    }

    var result: Any? = SuspendState.COROUTINE_SUSPENDED
    if (outcome !== result) {
        val state = coroutine.completeWith(outcome)
        if (state !== ComposeUtils.completingAlready) {
            if (state is FailedResult) {
                val cause = state.cause
                // A failure from this coroutine's own timeout rethrows only the block's own
                // exception; otherwise the raw outcome is returned.
                if (cause !is TimeoutFailure || cause.owner !== coroutine) throw cause
                if (outcome is FailedResult) throw outcome.cause
            } else {
                outcome = ComposeUtils.unboxState(state)
            }
            result = outcome
        }
    }
    return result
}
