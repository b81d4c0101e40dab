package com.talderix.app.network

// Backend base URL.
object ApiConfig {
    /**
     * No trailing slash, because callers append paths that start with '/'.
     */
    const val BASE_URL = "https://api.vpn-backend.example"
}
