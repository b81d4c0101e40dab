/*
 * Carries the console proxy's running state, local address, port and status message.
 */
package com.talderix.app.vpn

data class ConsoleProxyStatus(
    val isProxyRunning: Boolean,
    val localIp: String?,
    val port: Int,
    val availableThroughLocalIp: Boolean,
    val message: String,
)
