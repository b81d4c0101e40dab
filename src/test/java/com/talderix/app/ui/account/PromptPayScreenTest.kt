/*
 * Renders PromptPayScreen alone for an order created on the test server. It checks the shown
 * amount, the QR shared through FileProvider under /promptpay/, the save confirmation, and that
 * choosing an e-slip invokes the callback passed in.
 */
package com.talderix.app.ui.account

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.talderix.app.StandIn
import com.talderix.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PromptPayScreenTest {
    /**
     * createComposeRule hosts only the composable, with no app activity.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTheOrderSharesItsQrThroughTheFileProviderAndAsksForTheSlip() {
        // This points the app's API URL at the server before the order is created.
        StandIn.server()
        // A device starts each run in a new process; here FileProvider's cache of roots outlives the test's files.
        org.robolectric.util.ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
        val token = ApiClient.register(StandIn.newEmail(), "secret1").token
        // The one-year plan's order is expected to show ฿350.00.
        val order = ApiClient.createPromptPayOrder(token, "one-year")
        var slipAsked = false
        // The sixth argument is the slip callback, and it flips slipAsked.
        compose.setContent { PromptPayScreen("en", order, false, false, null, { slipAsked = true }, {}) }
        compose.onNodeWithText("฿350.00").assertIsDisplayed()
        compose.onNodeWithText("Share QR").performClick()
        // The chooser is read from the starts recorded on the application context.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.talderix.app.fileprovider", uri.authority)
        // Only the path prefix is checked, because the file name can vary.
        assertTrue(uri.path!!.startsWith("/promptpay/"))
        compose.onNodeWithText("Save QR for banking app").performClick()
        // A substring match is used because the confirmation carries more text than this prefix.
        compose.onNodeWithText("QR saved to Pictures/GameFor", substring = true).assertIsDisplayed()
        compose.onNodeWithText("Choose e-slip and verify").performClick()
        assertTrue(slipAsked)
    }
}
