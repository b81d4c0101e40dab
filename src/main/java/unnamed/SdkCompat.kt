package unnamed

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.net.VpnService
import android.os.Build
import androidx.core.app.ServiceCompat

/** The VPN service's calls that depend on the API level. */
object SdkCompat {
    private const val NOTIFICATION_ID = 1001

    /** From API 34 the foreground service states its type (specialUse, as the manifest comment says). */
    @JvmStatic
    fun startForegroundTyped(service: Service, notification: Notification) {
        ServiceCompat.startForeground(service, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
    }

    /** API 29: the tunnel does not make the underlying network look metered. */
    @JvmStatic
    fun configureBuilder(builder: VpnService.Builder) {
        if (Build.VERSION.SDK_INT >= 29) builder.setMetered(false)
    }
}
