package com.talderix.app.vpn

import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.File

/**
 * Test side only: the host's TUN device, which the JVM cannot open. The builder's settings are
 * kept as "address/prefix" texts, and establish() hands back a file's descriptor. While that is
 * open the active network reports the VPN transport, as Android reports an established VPN.
 */
@Implements(VpnService.Builder::class)
class TunDeviceShadow {
    @RealObject
    private lateinit var builder: VpnService.Builder
    private val settings = Tun()

    class Tun {
        var mtu = 0
        val addresses = mutableListOf<String>()
        val routes = mutableListOf<String>()
        val excludedRoutes = mutableListOf<String>()
        val dnsServers = mutableListOf<String>()
        val disallowedApps = mutableListOf<String>()
    }

    @Implementation
    fun setMtu(mtu: Int): VpnService.Builder = builder.also { settings.mtu = mtu }

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = builder.also { settings.addresses += "$address/$prefixLength" }

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = builder.also { settings.routes += "$address/$prefixLength" }

    @Implementation
    fun excludeRoute(prefix: IpPrefix): VpnService.Builder = builder.also { settings.excludedRoutes += prefix.toString() }

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder.also { settings.dnsServers += address }

    @Implementation
    fun addDisallowedApplication(packageName: String): VpnService.Builder = builder.also { settings.disallowedApps += packageName }

    @Implementation
    fun establish(): ParcelFileDescriptor {
        established = settings
        lateinit var tun: ParcelFileDescriptor
        val device = File.createTempFile("tun", null).apply { deleteOnExit() }
        tun = ParcelFileDescriptor.open(device, ParcelFileDescriptor.MODE_READ_WRITE, Handler(Looper.getMainLooper())) {
            // A re-open closes the old TUN after the new one is up; the VPN ends with the last one.
            if (open === tun) report(null)
        }
        report(tun)
        return tun
    }

    companion object {
        /** The settings of the last TUN opened, or null. */
        @Volatile
        var established: Tun? = null
        /** The TUN that is open now: set by establish() on libbox's thread, read by the close listener on the main thread. */
        @Volatile
        private var open: ParcelFileDescriptor? = null

        private fun report(tun: ParcelFileDescriptor?) {
            open = tun
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val capabilities = NetworkCapabilities(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).also {
                if (tun != null) shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN) else shadowOf(it).removeTransportType(NetworkCapabilities.TRANSPORT_VPN)
            }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
    }
}
