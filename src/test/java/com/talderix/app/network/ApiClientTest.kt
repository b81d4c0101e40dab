/*
 * Calls ApiClient and ReleaseCatalogClient against the test server to check server lists, VPN
 * profiles, the mapping of errors to ApiException, update detection and the localized home
 * message.
 */
package com.talderix.app.network

import com.talderix.app.StandIn
import com.talderix.app.vpn.SingBoxConfigBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * Creating the server here points the app's API URL at it before any call.
     */
    private val server = StandIn.server()

    /**
     * This turns an ApiException into "httpCode errorCode", or returns "none" if the block
     * succeeds. Any other exception still fails the test.
     */
    private fun error(block: () -> Unit): String =
        try { block(); "none" } catch (e: ApiException) { "${e.httpCode} ${e.errorCode}" }

    @Test
    fun serversAndProfilesBuildAConfig() {
        val token = ApiClient.register(StandIn.newEmail(), "secret1").token
        val servers = ApiClient.getServers(token)
        // Ids come back in this order, and the third server reports no available load.
        assertEquals(listOf("de-fra-1", "fi-hel-1", "nl-ams-1"), servers.map { it.id })
        assertEquals("Germany · Hetzner", servers[0].displayName("en"))
        assertFalse(servers[2].loadAvailable)
        assertEquals(ApiClient.ServerPool.RUSSIA, ApiClient.getRuServers(token).single().pool)

        val profile = ApiClient.getVpnProfile(token, "fi-hel-1")
        assertEquals("fi-hel-1", profile.serverId)
        assertTrue(profile.tlsEnabled)
        // There is no assertion: the profile passes if the config builds without throwing.
        SingBoxConfigBuilder.build(profile.toVpnProfile())
        // With insideRussia set, automatic selection returns de-fra-1.
        assertEquals("de-fra-1", ApiClient.getAutomaticVpnProfile(token, insideRussia = true).serverId)
        assertEquals("ru-msk-1", ApiClient.getRuVpnProfile(token, "ru-msk-1").serverId)
        // An unknown server id maps to HTTP 404 with error code server_not_found.
        assertEquals("404 server_not_found", error { ApiClient.getVpnProfile(token, "xx-1") })
    }

    @Test
    fun releaseCatalogAndHomeMessage() {
        // The default release is 281, the same as the installed code, so there is no update.
        assertFalse(ReleaseCatalogClient.hasUpdate(281, ReleaseCatalogClient.getLatestAndroid()))
        server.setRelease("2.9.0", 290, "https://downloads.example/app.apk")
        val release = ReleaseCatalogClient.getLatestAndroid()
        assertTrue(ReleaseCatalogClient.hasUpdate(281, release))
        assertEquals("https://downloads.example/app.apk", release.apkUrl)
        // The default release is restored for later tests.
        server.setRelease("2.8.1", 281, null)

        server.setHomeMessage("m1", "Hello", "Servers updated", "Привет", "Серверы обновлены")
        assertEquals("Серверы обновлены", ApiClient.getHomeMessage("ru")?.text)
        // Null texts clear the message, so the client returns null.
        server.setHomeMessage("m1", null, null, null, null)
        assertEquals(null, ApiClient.getHomeMessage("en"))
    }
}
