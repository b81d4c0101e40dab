/*
 * Plain value for one physical network: interface name and index, metering, validation and
 * transport label.
 */
package com.talderix.app.vpn

internal data class DefaultInterfaceSnapshot(
    val interfaceName: String,
    val interfaceIndex: Int,
    val isExpensive: Boolean,
    val isConstrained: Boolean,
    val isValidated: Boolean,
    val transport: String,
)
