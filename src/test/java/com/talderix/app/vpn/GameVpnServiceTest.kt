/*
 * Runs GameVpnService under Robolectric with TunDeviceShadow in place of the TUN device. Before
 * each test, signIn saves the session of a fresh account registered on StandIn.server() and stores
 * a manual choice of de-fra-1 in the standard pool. command() sends one start intent and then
 * polls the VPN event broadcasts, rendered as event or event:error_code, until a condition holds
 * or 15 seconds pass. The service is created lazily, so it appears only after signIn, and it is
 * destroyed after each test.
 */
package com.talderix.app.vpn

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talderix.app.StandIn
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunDeviceShadow::class])
class GameVpnServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.server()
    private lateinit var email: String

    @Before
    fun signIn() {
        // Cleared because established is static and would otherwise keep the last test's TUN.
        TunDeviceShadow.established = null
        // The user has granted the VPN permission.
        ShadowVpnService.setPrepareResult(null)
        email = StandIn.newEmail()
        // The session returned by registering on the server is saved as the signed-in user.
        AuthStorage(context).saveSession(ApiClient.register(email, "secret1"))
        ServerSelectionStore.saveMode(context, "manual")
        ServerSelectionStore.saveSelectedServerId(context, "de-fra-1")
        ServerSelectionStore.saveSelectedPool(context, "standard")
    }

    /**
     * lazy, so the service is only created on first use inside a test, after signIn has stored
     * everything.
     */
    private val controller by lazy { Robolectric.buildService(GameVpnService::class.java).create() }
    private val service by lazy { controller.get() }

    @After
    fun destroy() {
        controller.destroy()
    }

    /** Runs one service command and returns the VPN events it broadcast, up to the last one awaited. */
    private fun command(action: String?, until: (List<String>) -> Boolean): List<String> {
        service.onStartCommand(Intent().setAction(action), 0, 1)
        val deadline = System.currentTimeMillis() + 15_000
        var events: List<String>
        do {
            // Broadcasts and main-thread work wait on the main looper, so it is idled on every
            // poll before the events are read.
            shadowOf(Looper.getMainLooper()).idle()
            events = shadowOf(context as android.app.Application).broadcastIntents
                .filter { it.action == GameVpnService.ACTION_VPN_EVENT }
                .map { it.getStringExtra("event") + (it.getStringExtra("error_code")?.let { code -> ":$code" } ?: "") }
            if (until(events)) return events
            Thread.sleep(50)
        } while (System.currentTimeMillis() < deadline)
        // Reached after the deadline, when the events that did arrive are returned, so a failed
        // wait shows up as a failed assertion on them.
        return events
    }

    @Test
    fun connectOpensTheTunFromItsOwnConfig() {
        // Set before connecting, so that the package reaches the TUN's disallowed apps.
        AppExclusionStore.setAppExcluded(context, "com.game.launcher", true)
        val events = command(null) { "connected" in it }
        assertEquals(listOf("connecting", "connected"), events)
        val tun = TunDeviceShadow.established!!
        assertEquals(1200, tun.mtu)
        assertEquals(listOf("172.19.0.1/30"), tun.addresses)
        assertEquals(listOf("172.19.0.2"), tun.dnsServers)
        assertEquals(listOf("0.0.0.0/0"), tun.routes)
        assertEquals(listOf("com.game.launcher"), tun.disallowedApps)
        // A settings change reconnects with a fresh start.
        assertEquals(listOf("connecting", "connected", "connecting", "connected"), command(GameVpnService.ACTION_RESTART_VPN) { it.count { e -> e == "connected" } == 2 })
        // libbox follows the default network through the service's monitor until the VPN stops.
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // A single callback after a restart shows that the restart left no second monitor behind.
        assertEquals(1, connectivity.networkCallbacks.size)
        command(GameVpnService.ACTION_STOP) { "disconnected" in it }
        assertEquals(0, connectivity.networkCallbacks.size)
        // A stop while a start still loads its profile ends that start: no TUN opens after it.
        TunDeviceShadow.established = null
        // Sent without waiting, so the stop below arrives while this start is still under way.
        service.onStartCommand(Intent(), 0, 1)
        // { true } ends the wait after the first poll, without needing any event.
        command(GameVpnService.ACTION_STOP) { true }
        // Leaves time for a start that was not ended to open its TUN, which would make the
        // assertion fail.
        Thread.sleep(1_500)
        assertNull(TunDeviceShadow.established)
    }

    @Test
    fun refusedStartsReportTheirCode() {
        ServerSelectionStore.saveMode(context, "auto")
        // In auto mode the start is refused with server_selection_required, and the wait ends at
        // the first error.
        assertEquals("error:server_selection_required", command(null) { it.any { e -> e.startsWith("error") } }.last())
        ServerSelectionStore.saveMode(context, "manual")
        // An access end at epoch second 1 is long past, so the account no longer has active
        // access.
        server.setAccessEndsAt(email, 1)
        // Broadcasts pile up across commands, so this refusal is the second error event seen.
        assertEquals("error:subscription_required", command(null) { it.count { e -> e.startsWith("error") } == 2 }.last())
        assertNull(TunDeviceShadow.established)
    }

    @Test
    fun proxyOnlyModeOpensNoTunAndStopDisconnects() {
        val log = java.io.File(context.filesDir, "diagnostics/talderix.log")
        // No event marks the proxy-only start: libbox's debug message in the log does.
        command(GameVpnService.ACTION_PROXY_TEST) { log.exists() && log.readText().contains("service started: 1 inbound(s)") }
        assertTrue(log.readText().contains("service started: 1 inbound(s)"))
        // Proxy-only mode never establishes a TUN.
        assertNull(TunDeviceShadow.established)
        assertEquals("disconnected", command(GameVpnService.ACTION_STOP) { "disconnected" in it }.last())
    }
}
