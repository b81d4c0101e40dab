/*
 * Supplies the backend base URL, re-reading the system property on every access.
 */
package com.talderix.app.network

// Backend base URL.
object ApiConfig {
    val BASE_URL get() = System.getProperty("talderix.api.url") ?: "https://api.vpn-backend.example"
}
