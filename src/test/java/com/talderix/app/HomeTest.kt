package com.talderix.app

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.vpn.ServerSelectionStore
import com.talderix.app.vpn.TunDeviceShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [TunDeviceShadow::class])
class HomeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.server()
    private val email = StandIn.newEmail()

    /** Signed in before the start; the host grants the VPN permission. */
    @get:Rule(order = 0)
    val signedIn = object : ExternalResource() {
        override fun before() {
            WorkManagerTestInitHelper.initializeTestWorkManager(context)
            AuthStorage(context).saveSession(ApiClient.register(email, "secret1"))
            ShadowVpnService.setPrepareResult(null)
            TunDeviceShadow.established = null
        }
    }

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()
    private val services = HostServices()

    @After
    fun endServices() = services.destroyAll()

    private fun waitFor(text: String) = app.waitUntil(10_000) {
        services.deliver()
        app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun chooseConnectReconnectAndDisconnect() {
        waitFor("SELECT COUNTRY")
        app.onNodeWithText("Select country").performClick()
        waitFor("Russia · Selectel")
        app.onNodeWithText("Finland").performClick()
        assertEquals("fi-hel-1", ServerSelectionStore.loadSelectedServerId(context))
        assertEquals("manual", ServerSelectionStore.loadMode(context))

        app.onNodeWithText("CONNECT").performClick()
        waitFor("PROTECTED")
        assertEquals(listOf("172.19.0.1/30"), TunDeviceShadow.established!!.addresses)

        app.onNodeWithText("Finland").performClick()
        app.onNodeWithText("Germany · Hetzner").performClick()
        waitFor("Changes saved. Reconnect.")
        assertEquals("de-fra-1", ServerSelectionStore.loadSelectedServerId(context))
        app.onNodeWithText("CONNECT").performClick()
        waitFor("DISCONNECT")

        app.onNodeWithText("DISCONNECT").performClick()
        waitFor("Disconnected")
    }

    @Test
    fun homeShowsTheNoticeAndSwitchesLanguage() {
        waitFor("SELECT COUNTRY")
        server.setHomeMessage("m-9", "Weekend", "Double speed this weekend", "Выходные", "Двойная скорость в выходные")
        try {
            app.onNodeWithText("RU").performClick()
            waitFor("Выходные")
            waitFor("ВЫБРАТЬ СТРАНУ")
            assertEquals("ru", context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE).getString("language", null))
        } finally {
            server.setHomeMessage("m-9", null, null, null, null)
        }
    }

    @Test
    fun aServerErrorReachesTheHomeScreen() {
        server.setServerStatus("nl-ams-1", "offline")
        try {
            waitFor("SELECT COUNTRY")
            app.onNodeWithText("Select country").performClick()
            waitFor("Netherlands")
            app.onNodeWithText("Netherlands").performClick()
            app.onNodeWithText("CONNECT").performClick()
            waitFor("Disconnected")
            app.onNodeWithText("Netherlands").performClick()
            waitFor("The selected server is unavailable. Choose another country or retry later.")
            assertTrue(TunDeviceShadow.established == null)
        } finally {
            server.setServerStatus("nl-ams-1", "degraded")
        }
    }
}
