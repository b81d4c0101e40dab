package com.talderix.app.vpn

import android.net.IpPrefix
import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Test side only: the host's TUN device, which the JVM cannot open. The builder's settings are
 * kept as "address/prefix" texts, and establish() hands back one end of a pipe.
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
        return ParcelFileDescriptor.createPipe()[0]
    }

    companion object {
        /** The settings of the last TUN opened, or null. */
        @Volatile
        var established: Tun? = null
    }
}
