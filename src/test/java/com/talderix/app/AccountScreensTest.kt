/*
 * Robolectric tests that sign up a fresh account before MainActivity starts, then drive the
 * account screens through the Compose test rule by visible text. Rule order matters: the session
 * is saved at order 0, so the activity launched at order 1 starts signed in. Each test opens the
 * account screen from the home screen, acts on it, and then checks the UI text, the server through
 * ApiClient, local storage, or the intents and services Robolectric recorded. Fixed width and
 * height qualifiers give every run the same screen size.
 */
package com.talderix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.talderix.app.config.AppLinks
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.vpn.GameVpnService
import com.talderix.app.vpn.RussianDirectStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.Base64

/** The screens behind the home's account button, as the root's route switch (MainContent) joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.server()
    private val email = StandIn.newEmail()
    /**
     * Set in the order-0 rule before any test body runs, so tests can call ApiClient directly
     * alongside the UI.
     */
    private lateinit var token: String

    @get:Rule(order = 0)
    val signedIn = object : ExternalResource() {
        override fun before() {
            // The test WorkManager is initialised before the activity, which the later rule
            // starts.
            WorkManagerTestInitHelper.initializeTestWorkManager(context)
            val auth = ApiClient.register(email, "secret1")
            token = auth.token
            // Saving the session here lets the home screen, and not sign-in, appear first, which
            // openAccount depends on.
            AuthStorage(context).saveSession(auth)
        }
    }

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()
    private val services = HostServices()

    @After
    fun stopServices() = services.destroyAll()

    /**
     * Polls for up to 10 s for at least one node whose whole text matches; waitUntil throws when
     * time runs out, which fails the test.
     */
    private fun waitFor(text: String) = app.waitUntil(10_000) { app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        waitFor(text)
        // onNode requires exactly one match, so the click-action filter separates a button from a
        // plain label with the same text.
        app.onNode(hasText(text) and hasClickAction()).performClick()
    }

    /**
     * Taps the 👤 header icon once the home shows SELECT COUNTRY, and returns only after some text
     * containing Days remaining is shown.
     */
    private fun openAccount() {
        waitFor("SELECT COUNTRY")
        app.onNodeWithText("👤").performClick()
        app.waitUntil(10_000) { app.onAllNodes(hasText("Days remaining", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Returns and removes the next activity intent Robolectric recorded, or null when none is
     * queued, so each call consumes one launch.
     */
    private fun nextActivity(): Intent? = shadowOf(app.activity).nextStartedActivity

    @Test
    fun windowsDownloadThenSignOut() {
        openAccount()
        click("Download for Windows")
        assertEquals(AppLinks.WINDOWS_DOWNLOAD_URL, nextActivity()!!.dataString)

        // The account loads started with the screen finish first; a late one would store the session again.
        Thread.sleep(500)
        app.waitForIdle()
        click("Sign out")
        waitFor("Sign in")
        assertFalse(AuthStorage(context).hasSession())
        // Signing out must also send the VPN service its stop action, read as the next started
        // service.
        assertEquals(GameVpnService.ACTION_STOP, shadowOf(app.activity.application).nextStartedService.action)
    }

    @Test
    fun devicesAreListedAndOneIsRemoved() {
        // The device is registered through ApiClient before the screen opens, so it appears in the
        // list loaded on entry.
        ApiClient.registerDevice(token, "dev-1", "Pixel Test")
        openAccount()
        click("My devices")
        waitFor("Pixel Test")
        click("Remove device")
        waitFor("No devices are registered yet.")
        // The server itself, and not only the on-screen list, must have no devices after the
        // removal.
        assertTrue(ApiClient.getDevices(token).isEmpty())
    }

    @Test
    fun supportSendsAMessageAndSharesDiagnostics() {
        openAccount()
        click("Support")
        app.waitUntil(10_000) { app.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // onNode fails if the support screen shows more than one field that accepts text.
        app.onNode(hasSetTextAction()).performTextInput("How do I pay?")
        click("Send")
        waitFor("You can pay with PromptPay or on the payment page under Subscription.")
        // After one send, the server history must hold exactly two entries.
        assertEquals(2, ApiClient.getSupportHistory(token).size)

        // A device starts each run in a new process; here FileProvider's cache of roots outlives the test's files.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        click("Share diagnostics")
        // Sharing diagnostics must go through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, nextActivity()!!.action)
    }

    @Test
    fun promptPayOrderIsPaidByTheChosenSlip() {
        openAccount()
        click("Choose subscription")
        waitFor("Choose")
        // Several plans show Choose; the first is taken, and the ฿35.00 price checked later
        // belongs to it.
        app.onAllNodesWithText("Choose").onFirst().performClick()
        click("Pay from Thailand")
        waitFor("฿35.00")

        // A slip for another amount is refused with its text; the matching one pays the order.
        chooseSlip(StandIn.slip("r-ui", "70.00"))
        waitFor("The e-slip amount does not match the order.")
        chooseSlip(StandIn.slip("r-ui", "35.00"))
        waitFor("Payment confirmed. Your subscription is active.")
        waitFor("Sign out")
    }

    private fun chooseSlip(image: String) {
        // Each call decodes the Base64 image into the same cache file, so the second slip
        // overwrites the first before it is picked.
        val slip = File(context.cacheDir, "slip.png").apply { writeBytes(Base64.getDecoder().decode(image)) }
        click("Choose e-slip and verify")
        val pick = nextActivity()!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Robolectric returns the file's Uri as the result of the GET_CONTENT request, as if the
        // user had picked it.
        shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(slip)))
    }

    @Test
    fun promptPayThatTheServerLacksSaysSo() {
        server.setPromptPayEnabled(false)
        try {
            openAccount()
            click("Choose subscription")
            waitFor("Choose")
            app.onAllNodesWithText("Choose").onFirst().performClick()
            click("Pay from Thailand")
            waitFor("Payment from Thailand is temporarily unavailable. Try again later.")
        } finally {
            // PromptPay is switched back on in finally, so a failed wait does not leave the server
            // without it.
            server.setPromptPayEnabled(true)
        }
    }

    @Test
    fun payFromRussiaOpensTheCheckoutForTheOffer() {
        openAccount()
        click("Choose subscription")
        waitFor("Choose")
        app.onAllNodesWithText("Choose").onFirst().performClick()
        click("Pay from Russia")
        // The checkout URL is expected to carry the offer id one-month and the signed-up email, so
        // the first plan must be that offer.
        assertEquals(AppLinks.paymentUrl("one-month", email), nextActivity()!!.dataString)
    }

    @Test
    fun settingsKeepRussianSitesDirectAndRunTheConsoleProxy() {
        openAccount()
        click("Settings")
        waitFor("Russian sites directly")
        // The settings screen must hold exactly one toggleable node for this click to find.
        app.onNode(isToggleable()).performClick()
        // Polls the store for up to 5 s instead of assuming the setting is written at once.
        app.waitUntil(5_000) { RussianDirectStore.isEnabled(context) }

        click("Start proxy")
        // With no VPN network active, starting the proxy must show Connect first. instead.
        waitFor("Connect first.")
        click("OK")

        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val vpn = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN) }
        // Giving the active network a VPN transport makes the next start go ahead.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        click("Start proxy")
        services.deliver()
        waitFor("Stop proxy")
        click("Stop proxy")
        services.deliver()
        waitFor("Start proxy")
    }

    @Test
    fun anExpiredSubscriptionOpensTheAccessDialogThenThePlans() {
        waitFor("SELECT COUNTRY")
        // setPackage limits the broadcast to this app's receivers; the extras name the error event
        // and its subscription_required code.
        context.sendBroadcast(
            Intent(GameVpnService.ACTION_VPN_EVENT).setPackage(context.packageName).putExtra("event", "error")
                .putExtra("error_code", "subscription_required"),
        )
        waitFor("Access expired")
        click("Choose subscription")
        waitFor("Choose")
        // Choosing a plan must close the Access expired dialog, so no node with that text remains.
        assertEquals(0, app.onAllNodesWithText("Access expired").fetchSemanticsNodes().size)
    }
}
