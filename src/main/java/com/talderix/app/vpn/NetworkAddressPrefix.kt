package com.talderix.app.vpn

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

internal fun networkAddressPrefix(address: InetAddress?, prefixLength: Int): String? {
    val maxPrefixLength = when (address) {
        is Inet4Address -> 32
        is Inet6Address -> 128
        else -> return null
    }
    if (prefixLength !in 0..maxPrefixLength) return null

    return address?.hostAddress
        ?.substringBefore('%')
        ?.takeIf { it.isNotBlank() }
        ?.let { "$it/$prefixLength" }
}
