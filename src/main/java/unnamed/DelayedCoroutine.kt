/*
 * Picks its action by constructor: with a Config, a DelayedRequest carrying the delay is
 * submitted; with an AppConfig, it waits itself and then sends a wrapped PointerCancelException to
 * the listener, if one is set.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedCoroutine private constructor(
    private val variant: Int,
    private val delayMillis: Long,
    private val target: Any,
) {
    constructor(config: Config, delayMillis: Long) : this(0, delayMillis, config)

    constructor(delayMillis: Long, target: AppConfig) : this(1, delayMillis, target)

    suspend operator fun invoke(scope: CoroutineScope) {
        if (variant == 0) {
            val config = target as Config
            config.submit(DelayedRequest(delayMillis), RequestDefaults.standard)
        } else {
            // The wait is split so that the last 8 ms are waited out separately.
            delay(delayMillis - 8)
            delay(8L)
            val dest = (target as AppConfig).listener
            dest?.onEvent(PointerCancelException(delayMillis).let { EventWrapper(it) })
        }
    }
}
