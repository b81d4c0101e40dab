/*
 * Forwards the app's log calls to DiagnosticLog, choosing error, warning or info from the level
 * string, after initializing DiagnosticLog from appContext when that is set.
 */
package unnamed

import android.content.Context
import com.talderix.app.diagnostics.DiagnosticLog

/** The app's log calls by level, written to DiagnosticLog. */
object AppLogger {
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun log(level: String, category: String, message: String, throwable: Throwable? = null) {
        appContext?.let(DiagnosticLog::initialize)
        // Matching is exact and case-sensitive, so "error" or an unknown level logs as info, and
        // only "ERROR" passes the throwable on.
        when (level) {
            "ERROR" -> DiagnosticLog.error(category, message, throwable)
            "WARN" -> DiagnosticLog.warning(category, message)
            else -> DiagnosticLog.info(category, message)
        }
    }
}
