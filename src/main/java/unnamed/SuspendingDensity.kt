package unnamed

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

/**
 * A density that allows a coroutine to suspend until [cancel] is called
 */
class SuspendingDensity(val density: Density) : Density by density {
    val pending = Mutex()
    var isCancelled = false
    var isReset = false

    fun cancel() {
        isCancelled = true
        // Unlocking only while locked lets cancel() be called repeatedly without throwing.
        if (pending.isLocked) pending.unlock()
    }

    suspend fun drainAndReset() {
        // takes the lock so that a later awaitDismissal() blocks until cancel() unlocks it
        pending.lock()
        isCancelled = false
        isReset = false
    }

    suspend fun awaitDismissal(): Boolean {
        if (!isCancelled && !isReset) {
            // Waits until cancel() releases the lock, then unlocks straight away so other waiters
            // also resume.
            pending.lock()
            pending.unlock()
        }
        return isCancelled
    }
}
