/*
 * Checks that the diagnostic report, built from logged lines and the stored session, masks the
 * email and replaces secrets and identifiers with markers. It also checks that DiagnosticShare
 * sends the report to a share chooser through the app's FileProvider under a diagnostics path.
 */
package com.talderix.app.diagnostics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticLogTest {
    @Test
    fun reportRedactsSecretsAndMasksEmail() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val features = ApiClient.AccountFeatures(true, false, false, false, false, false, 2, false, false)
        // For this session, the report must show the email masked and Access ends: not set.
        AuthStorage(context).saveSession(ApiClient.AuthResponse("t", "u", "gamer@mail.example", "active", "pro", 0, 0, features))
        DiagnosticLog.initialize(context)
        // One line carries three secrets: a bearer token, a JSON password field and a token= pair.
        DiagnosticLog.info("API", "Authorization: Bearer abc.def-123 {\"password\":\"hunter2\"} token=zzz")
        DiagnosticLog.error("VPN", "uuid 123e4567-e89b-42d3-a456-426614174000 failed")

        // buildReport returns a file, which is read whole here.
        val report = DiagnosticLog.buildReport(context).readText()
        // Only the first and last letters of the email's local part stay visible.
        assertTrue(report.contains("- Email: g***r@mail.example"))
        assertTrue(report.contains("Bearer [REDACTED]"))
        assertTrue(report.contains("\"[REDACTED_FIELD]\""))
        assertTrue(report.contains("token=[REDACTED]"))
        // None of the raw secrets and no part of the UUID may appear. The assertion message names
        // whichever string leaked.
        listOf("abc.def-123", "hunter2", "zzz", "123e4567-e89b").forEach { assertFalse(it, report.contains(it)) }
        assertTrue(report.contains("- Access ends: not set"))
    }

    @Test
    fun shareSendsTheReportThroughTheFileProvider() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A device starts each run in a new process; here FileProvider's cache of roots outlives the test's files.
        org.robolectric.util.ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
        DiagnosticShare.share(activity)
        // The started activity is the chooser, and the actual send intent is inside it under
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Only the part before the last slash is compared, so the report's file name can vary.
        assertEquals("content://com.talderix.app.fileprovider/diagnostics/", uri.toString().substringBeforeLast('/') + "/")
        // Reading through the content resolver checks that the URI serves the report itself.
        assertTrue(activity.contentResolver.openInputStream(uri)!!.reader().readText().startsWith("GameFor diagnostic report"))
    }
}
