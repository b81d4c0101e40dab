/*
 * Holds one server profile as the backend sends it: eight required fields, with the other string
 * fields defaulting to empty and tlsEnabled to false.
 */
package com.talderix.app.network

data class VpnProfileResponse(
    val serverId: String,
    val server: String,
    val port: Int,
    val uuid: String,
    val protocol: String,
    val transport: String,
    val wsPath: String,
    val packetEncoding: String,
    val publicKey: String = "",
    val shortId: String = "",
    val serverName: String = "",
    val fingerprint: String = "",
    val flow: String = "",
    val tlsEnabled: Boolean = false,
)
