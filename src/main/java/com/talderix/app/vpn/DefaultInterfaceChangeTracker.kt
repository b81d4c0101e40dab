/*
 * Suppresses repeated default-interface updates: shouldPublish returns true only when the network
 * key or snapshot is not equal to the last one published, and clear drops that state only for the
 * network last recorded.
 */
package com.talderix.app.vpn

internal class DefaultInterfaceChangeTracker {
    private var lastNetworkKey: Any? = null
    private var lastSnapshot: DefaultInterfaceSnapshot? = null

    fun shouldPublish(networkKey: Any, snapshot: DefaultInterfaceSnapshot): Boolean {
        if (networkKey == lastNetworkKey && snapshot == lastSnapshot) {
            return false
        }
        lastNetworkKey = networkKey
        lastSnapshot = snapshot
        return true
    }

    fun clear(networkKey: Any) {
        if (networkKey == lastNetworkKey) {
            lastNetworkKey = null
            lastSnapshot = null
        }
    }
}
