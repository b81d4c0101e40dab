package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.vpn.AppExclusionStore

/**
 * Kind 3: an app's checkbox on the app-bypass screen. The choice is kept (AppExclusionStore) and
 * a running VPN is marked "changed", since the TUN takes the list when it opens. The alert form is
 * the alert's OK button, which closes it.
 */
class ActivityAction @JvmOverloads constructor(
    private val activity: MainActivity,
    private val excluded: MutableState<Set<String>>?,
    private val connection: MutableState<String>?,
    private val kind: Int,
    private val alert: MutableState<Any?>? = null,
    private val strings: UiStrings? = null,
) : Function2<Any?, Any?, Unit> {
    constructor(alert: MutableState<Any?>, strings: UiStrings, activity: MainActivity) : this(activity, null, null, 0, alert, strings)

    override fun invoke(first: Any?, second: Any?) {
        if (alert != null) {
            Dialogs.button(strings!!.okLabel, { alert.value = null }, first as Composer)
            return
        }
        val packageName = first as String
        val exclude = second as Boolean
        val excluded = excluded!!
        val connection = connection!!
        AppExclusionStore.setAppExcluded(activity, packageName, exclude)
        excluded.value = AppExclusionStore.getExcludedPackages(activity)
        if (connection.value == "connected") connection.value = "changed"
    }
}
