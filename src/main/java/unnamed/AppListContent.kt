/*
 * Fills a lazy list with one row per selectable app, marking the rows whose package is in
 * selected. A row change is reported to onToggle with that package name.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import com.talderix.app.MainActivity
import com.talderix.app.vpn.VpnSelectableApp

/** Kind 8: the rows of the app-bypass list, one checkbox each; a change goes to onToggle(package, excluded). */
class AppListContent(
    private val apps: List<VpnSelectableApp>,
    private val selected: Set<String>,
    private val onToggle: (String, Boolean) -> Unit,
    private val activity: MainActivity,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    /**
     * The list is rebuilt from the apps and selected values held by this object. The new checkbox
     * value goes only to onToggle; this object keeps no state of its own.
     */
    override fun invoke(scope: LazyListScope) {
        // Rows are keyed by package name, so each name must be unique. The activity's colour Longs
        // are read as packed Compose colours each time a row is composed.
        scope.items(apps, key = { it.packageName }) { app ->
            appRow(app, app.packageName in selected, Color(activity.colorText.toULong()), Color(activity.colorMuted.toULong())) { onToggle(app.packageName, it) }
        }
    }
}
