/*
 * Runs a LockedBody under the host's mutex at default priority, marking the host running, and on
 * every exit clears the running and scheduled flags and releases the guard.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class LockedInvocation(val host: InvocationHost, val source: InvocationSource, val monitor: Monitor, val timeout: Long) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val guard = host.guard
        val job = Jobs.jobOf(scope.coroutineContext)
        var e: CancellationException? = null
        try {
            host.isRunning = true
            host.mutex.mutate(Priority.Default, LockedBody(source, host, monitor, timeout, job, null))
            guard.complete()
        } catch (caught: CancellationException) {
            // Held, not rethrown, so the flags are cleared and the guard receives it before it is
            // thrown at the end.
            e = caught
        } catch (throwable: Throwable) {
            host.isRunning = false
            guard.release(e)
            host.isScheduled = false
            throw throwable
        }
        host.isRunning = false
        guard.release(e)
        host.isScheduled = false
        if (e != null) throw e
    }
}
