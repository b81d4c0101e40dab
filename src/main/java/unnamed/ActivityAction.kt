package unnamed

import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.vpn.AppExclusionStore

/**
 * Kind 3: an app's checkbox on the app-bypass screen. The choice is kept (AppExclusionStore) and
 * a running VPN is marked "changed", since the TUN takes the list when it opens.
 */
class ActivityAction(
    private val activity: MainActivity,
    private val excluded: MutableState<Set<String>>,
    private val connection: MutableState<String>,
    private val kind: Int,
) : (String, Boolean) -> Unit {
    override fun invoke(packageName: String, exclude: Boolean) {
        AppExclusionStore.setAppExcluded(activity, packageName, exclude)
        excluded.value = AppExclusionStore.getExcludedPackages(activity)
        if (connection.value == "connected") connection.value = "changed"
    }
}
