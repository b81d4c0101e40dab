package unnamed

import android.net.IpPrefix
import android.os.Build
import androidx.annotation.RequiresApi
import java.net.InetAddress

/** Routes as the VPN builder takes them. */
object RouteUtils {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @JvmStatic
    fun toIpPrefix(address: InetAddress, prefixLength: Int): IpPrefix = IpPrefix(address, prefixLength)
}
