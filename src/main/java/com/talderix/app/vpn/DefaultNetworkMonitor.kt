/*
 * Follows the best non-VPN internet network and reports its interface to libbox listeners and to
 * the VPN's underlying-network setting. Each listener gets its own NetworkCallback, registered on
 * a private handler thread. Each availability, capability or link change becomes a
 * DefaultInterfaceSnapshot kept in that callback's candidate map, and the highest preferenceRank
 * wins. The chosen network is stored in currentNetwork, which all callbacks share and other
 * threads read without the lock. shutdown stops the handler thread, so it has to come after every
 * start.
 */
package com.talderix.app.vpn

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import io.nekohasekai.libbox.InterfaceUpdateListener
import java.net.NetworkInterface
import java.util.IdentityHashMap
import java.util.LinkedHashMap

class DefaultNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val updateVpnUnderlyingNetworks: (Array<Network>?) -> Boolean,
    private val onStateChanged: (String) -> Unit,
    private val onError: (String, Throwable) -> Unit,
) {
    /**
     * All system network callbacks are delivered on this thread, so callback handling never runs
     * on the caller's thread.
     */
    private val callbackThread = HandlerThread("GameFor-network-monitor").apply { start() }
    private val callbackHandler = Handler(callbackThread.looper)
    /**
     * Keyed by listener identity, so two listeners that compare equal still get separate
     * callbacks.
     */
    private val callbacks = IdentityHashMap<InterfaceUpdateListener, NetworkCallback>()
    /**
     * Guards only the callbacks map; publishing is serialized separately by each callback's
     * publishLock.
     */
    private val lock = Any()

    /**
     * Written by whichever callback publishes last and read without locking by
     * currentUnderlyingNetwork and applyCurrentUnderlyingNetwork.
     */
    @Volatile
    private var currentNetwork: Network? = null

    fun start(listener: InterfaceUpdateListener) {
        val callback = NetworkCallback(listener)
        synchronized(lock) {
            // A listener that is already registered is ignored, so a repeated start neither
            // double-registers nor republishes.
            if (callbacks[listener] != null) return
            try {
                // The map entry is added only after registration succeeds, so a failed start
                // leaves no entry for close to unregister.
                registerPhysicalNetworkCallback(callback)
                callbacks[listener] = callback
            } catch (error: Exception) {
                onError("Failed to start default network monitor", error)
                throw error
            }
        }
        // Publishes at once instead of waiting for the first system callback; publishLocked drops
        // the active network if it is itself a VPN.
        connectivityManager.activeNetwork?.let(callback::publish)
    }

    fun close(listener: InterfaceUpdateListener) {
        val callback = synchronized(lock) {
            val removed = callbacks.remove(listener) ?: return
            // Whether this was the last listener is decided under the same lock as the removal, so
            // two concurrent closes cannot both see an empty map.
            removed to callbacks.isEmpty()
        }
        val (registeredCallback, closedLastMonitor) = callback
        // Marked closed before unregistering, so callbacks already queued on the handler thread
        // return without publishing.
        registeredCallback.close()
        try {
            connectivityManager.unregisterNetworkCallback(registeredCallback)
        } catch (error: IllegalArgumentException) {
            onError("Default network monitor was already closed", error)
        }
        // The shared network is cleared only when no listener is left, because other callbacks may
        // still rely on it.
        if (closedLastMonitor) {
            currentNetwork = null
            safelyUpdateVpnUnderlyingNetwork(null)
        }
    }

    fun currentUnderlyingNetwork(): Network? {
        return currentNetwork
    }

    /**
     * Reapplies the stored network, for example after an earlier update returned false because the
     * TUN was not ready.
     */
    fun applyCurrentUnderlyingNetwork() {
        val network = currentNetwork ?: return
        safelyUpdateVpnUnderlyingNetwork(network)
    }

    fun shutdown() {
        val callbacksToClose = synchronized(lock) {
            callbacks.values.toList().also { callbacks.clear() }
        }
        callbacksToClose.forEach { callback ->
            callback.close()
            // An already-unregistered callback is tolerated; any other failure propagates and
            // skips the remaining callbacks and the thread shutdown.
            runCatching { connectivityManager.unregisterNetworkCallback(callback) }
                .onFailure { if (it !is IllegalArgumentException) throw it }
        }
        currentNetwork = null
        callbackThread.quitSafely()
    }

    private fun registerPhysicalNetworkCallback(callback: NetworkCallback) {
        // Matching requires internet and not-VPN, which keeps the VPN's own network out of the
        // candidates.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()

        // From Android S the best-matching callback reports only the system's single best match;
        // older versions report every matching network, which is why candidates are ranked
        // locally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            connectivityManager.registerBestMatchingNetworkCallback(request, callback, callbackHandler)
        } else {
            connectivityManager.registerNetworkCallback(request, callback, callbackHandler)
        }
    }

    private fun safelyUpdateVpnUnderlyingNetwork(network: Network?) {
        try {
            val applied = updateVpnUnderlyingNetworks(network?.let { arrayOf(it) })
            // A false result with a null network is not reported, since clearing needs no later
            // retry.
            if (!applied && network != null) {
                onStateChanged("Underlying network update deferred until TUN is ready")
            }
        } catch (error: Exception) {
            onError("Failed to update VPN underlying network", error)
        }
    }

    private fun transportName(capabilities: NetworkCapabilities): String {
        // Checked in this order, so a network with both Wi-Fi and cellular transports is labelled
        // Wi-Fi. preferenceRank matches these exact strings.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            else -> "Other"
        }
    }

    /**
     * Inner class, so every instance reads and writes the monitor's shared currentNetwork.
     */
    private inner class NetworkCallback(
        private val listener: InterfaceUpdateListener,
    ) : ConnectivityManager.NetworkCallback() {
        @Volatile
        private var closed = false
        private val changeTracker = DefaultInterfaceChangeTracker()
        /**
         * Networks this callback has seen and not yet lost, each with its latest snapshot.
         */
        private val candidates = LinkedHashMap<Network, DefaultInterfaceSnapshot>()
        /**
         * Serializes the caller's thread in start with the handler thread, which both publish into
         * candidates.
         */
        private val publishLock = Any()

        override fun onAvailable(network: Network) {
            publish(network)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            publish(network)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            publish(network)
        }

        override fun onLost(network: Network) {
            synchronized(publishLock) {
                if (closed) return
                candidates.remove(network)
                changeTracker.clear(network)
                // With other candidates left, the best remaining one is picked again instead of
                // clearing the VPN's underlying network.
                if (candidates.isNotEmpty()) {
                    publishBestCandidateLocked()
                } else if (currentNetwork == network) {
                    currentNetwork = null
                    safelyUpdateVpnUnderlyingNetwork(null)
                    onStateChanged("Physical network unavailable")
                }
            }
        }

        fun publish(network: Network) {
            synchronized(publishLock) {
                if (closed) return
                publishLocked(network)
            }
        }

        fun close() {
            synchronized(publishLock) {
                closed = true
            }
        }

        private fun publishLocked(network: Network) {
            // A null result means the network is already gone, so it is silently skipped.
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) return

            val linkProperties = connectivityManager.getLinkProperties(network) ?: return
            // A missing or blank name, or an interface NetworkInterface cannot find, also ends
            // publishing without an error report.
            val interfaceName = linkProperties.interfaceName?.takeIf { it.isNotBlank() } ?: return
            val interfaceIndex = try {
                NetworkInterface.getByName(interfaceName)?.index ?: return
            } catch (error: Exception) {
                onError("Failed to resolve physical interface index", error)
                return
            }

            val snapshot = DefaultInterfaceSnapshot(
                interfaceName = interfaceName,
                interfaceIndex = interfaceIndex,
                isExpensive = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                isConstrained = false,
                isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                transport = transportName(capabilities),
            )
            // Replaces any older snapshot for the same network, so ranking always uses its latest
            // capabilities.
            candidates[network] = snapshot
            publishBestCandidateLocked()
        }

        /**
         * Updates the VPN before notifying the listener; safelyUpdateVpnUnderlyingNetwork catches
         * its own errors, so the listener is still told when that update fails.
         */
        private fun publishBestCandidateLocked() {
            // Highest rank wins; on a tie the currently selected network is kept.
            val best = candidates.entries.maxWithOrNull(
                compareBy<Map.Entry<Network, DefaultInterfaceSnapshot>> {
                    // Validated unmetered Wi-Fi scores 100+10+2=112 and beats validated metered
                    // Ethernet at 100+0+3=103.
                    it.value.preferenceRank()
                }.thenBy { if (it.key == currentNetwork) 1 else 0 },
            ) ?: return
            val (network, snapshot) = best
            // When the tracker declines, neither currentNetwork nor the VPN nor the listener
            // changes.
            if (!changeTracker.shouldPublish(network, snapshot)) return
            currentNetwork = network
            safelyUpdateVpnUnderlyingNetwork(network)
            try {
                listener.updateDefaultInterface(
                    snapshot.interfaceName,
                    snapshot.interfaceIndex,
                    snapshot.isExpensive,
                    snapshot.isConstrained,
                )
                onStateChanged(
                    "Physical network selected: transport=${snapshot.transport}, " +
                        "metered=${snapshot.isExpensive}, validated=${snapshot.isValidated}",
                )
            } catch (error: Exception) {
                onError("Failed to notify libbox about physical network", error)
            }
        }
    }
}

/**
 * The weights nest: transport adds at most 3, below the metered 10, and 10+3 is below the
 * validation 100, so validation decides first, then metering, then transport.
 */
internal fun DefaultInterfaceSnapshot.preferenceRank(): Int {
    val validationScore = if (isValidated) 100 else 0
    val meteredScore = if (isExpensive) 0 else 10
    val transportScore = when (transport) {
        "Ethernet" -> 3
        "Wi-Fi" -> 2
        "Cellular" -> 1
        else -> 0
    }
    // Scores range from 0 (unvalidated, metered, other transport) to 113 (validated, unmetered
    // Ethernet).
    return validationScore + meteredScore + transportScore
}
