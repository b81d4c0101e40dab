package com.talderix.app.vpn

data class ConsoleProxyStatus(
    val isRunning: Boolean,
    val ip: String?,
    val port: Int,
    val isReachable: Boolean,
    val message: String,
)
