/*
 * Runs one of two steps, chosen by which public constructor built the object. An instance built
 * with a value passes that value to the transformer's handler. An instance built without one
 * subscribes a collector task to the transformer's upstream.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The primary constructor is private, so index is only ever 0 (value given) or 1 (value null).
 */
class RequestDispatchCoroutine private constructor(
    private val transformer: ConnectSource,
    private val collector: PlatformFingerprint,
    private val value: Any?,
    private val index: Int,
) {
    constructor(transformer: ConnectSource, collector: PlatformFingerprint, value: Any?) :
        this(transformer, collector, value, 0)

    constructor(transformer: ConnectSource, collector: PlatformFingerprint) :
        this(transformer, collector, null, 1)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (index) {
            // Hands one upstream value to the handler.
            0 -> transformer.handler.invoke(collector, value)
            else -> {
                val previous = ActionInfo(0)
                val upstream = transformer.upstream
                // Each call builds a new ActionInfo and passes in the caller's scope.
                val task = FlowCollectorTask(previous, scope, transformer, collector, 0)
                upstream.invoke(task)
            }
        }
    }
}
