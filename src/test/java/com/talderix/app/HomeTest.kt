/*
 * Robolectric tests of the home screen. Before MainActivity launches, a session is saved, the VPN
 * permission is granted and two apps are installed. Each test then drives country choice and
 * connecting, the notice and the language switch, app-bypass filtering, or a server error through
 * visible text. VPN events are faked as broadcasts, and started services are read back from
 * Robolectric's queue.
 */
package com.talderix.app

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import com.talderix.app.vpn.GameVpnService
import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import com.talderix.app.vpn.AppExclusionStore
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.vpn.ServerSelectionStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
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
            // Two installed packages that request INTERNET give the bypass list the known labels
            // Game One and Chat Two to filter.
            listOf("com.game.one" to "Game One", "com.chat.two" to "Chat Two").forEach { (name, label) ->
                shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                    packageName = name
                    requestedPermissions = arrayOf(android.Manifest.permission.INTERNET)
                    applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
                })
            }
        }
    }

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()
    /**
     * Polls for up to 10 s for a node with exactly this text; waitUntil throws when time runs out.
     */
    private fun waitFor(text: String) = app.waitUntil(10_000) { app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The service's event, as GameVpnService broadcasts it. */
    private fun event(name: String, errorCode: String? = null) = context.sendBroadcast(
        Intent(GameVpnService.ACTION_VPN_EVENT).setPackage(context.packageName).putExtra("event", name).putExtra("error_code", errorCode),
    )

    /**
     * Removes one started service from Robolectric's queue; it gives null when none was started,
     * and connect for an intent without an action.
     */
    private fun nextServiceAction(): String? = shadowOf(context as Application).nextStartedService?.let { it.action ?: "connect" }

    @Test
    fun chooseAndConnect() {
        waitFor("SELECT COUNTRY")
        app.onNodeWithText("Select country").performClick()
        waitFor("Russia · Selectel")
        app.onNodeWithText("Finland").performClick()
        // Picking Finland must store the server id fi-hel-1 and switch the selection mode to
        // manual.
        assertEquals("fi-hel-1", ServerSelectionStore.loadSelectedServerId(context))
        assertEquals("manual", ServerSelectionStore.loadMode(context))

        // The main button's label is drawn in a visible colour while not connected.
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the label's layout; single() fails unless
        // exactly one layout comes back, and an alpha of 1f means fully opaque.
        app.onNodeWithText("CONNECT").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(1f, layouts.single().layoutInput.style.color.alpha)
        app.onNodeWithText("CONNECT").performClick()
        waitFor("Connecting...")
        // The started service must carry either no action or the action connect.
        assertEquals("connect", nextServiceAction())
    }

    @Test
    fun homeShowsTheNoticeAndSwitchesLanguage() {
        waitFor("SELECT COUNTRY")
        // The notice has an English and a Russian title and body; after the switch, only the
        // Russian title and the Russian country prompt are awaited.
        server.setHomeMessage("m-9", "Weekend", "Double speed this weekend", "Выходные", "Двойная скорость в выходные")
        try {
            app.onNodeWithText("RU").performClick()
            waitFor("Выходные")
            waitFor("ВЫБРАТЬ СТРАНУ")
            // The language choice must persist in the talderix_ui preferences under the key
            // language.
            assertEquals("ru", context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE).getString("language", null))
        } finally {
            // The notice is cleared in finally, so it stays out of later tests even when a wait
            // fails.
            server.setHomeMessage("m-9", null, null, null, null)
        }
    }

    @Test
    fun appBypassFiltersTogglesAndCounts() {
        waitFor("SELECT COUNTRY")
        // App bypass is also a heading text, so the click-action filter is what picks out the
        // button.
        app.onNode(hasText("App bypass") and hasClickAction()).performClick()
        waitFor("Chat Two")
        // The query has surrounding spaces and capitals, yet only Chat Two must remain, shown as
        // Excluded: 0 / Apps: 1.
        app.onNodeWithText("Search apps").performTextInput(" CHAT ")
        waitFor("Excluded: 0 / Apps: 1")
        // With one row left, exactly one toggleable node exists to click.
        app.onNode(isToggleable()).performClick()
        waitFor("Excluded: 1 / Apps: 1")
        assertEquals(setOf("com.chat.two"), AppExclusionStore.getExcludedPackages(context))
        app.onNodeWithContentDescription("Back").performClick()
        // Back on the home screen, the summary must read exactly Excluded: 1, because waitFor
        // matches the whole text.
        waitFor("Excluded: 1")
    }

    @Test
    fun aServerErrorReachesTheHomeScreen() {
        waitFor("SELECT COUNTRY")
        app.onNodeWithText("Select country").performClick()
        waitFor("Netherlands")
        app.onNodeWithText("Netherlands").performClick()
        app.onNodeWithText("CONNECT").performClick()
        // The error broadcast follows the click at once, without waiting for a connected state.
        event("error", "server_unavailable")
        waitFor("Disconnected")
        app.onNodeWithText("Netherlands").performClick()
        // A later click on Netherlands must show the message for server_unavailable.
        waitFor("The selected server is unavailable. Choose another country or retry later.")
    }
}
