/*
 * Launches MainActivity directly, moves it to the plans screen, then delivers the payment success
 * deep link through pause, new intent and resume. It checks that the screen returns to home, that
 * the Russian confirmation toast shows, and that resumeCount rises by exactly one.
 */
package com.talderix.app

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.talderix.app.config.AppLinks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The payment page's deep link brings the user back: home, a toast, and a resume that refreshes the account. */
@RunWith(RobolectricTestRunner::class)
class PaymentReturnTest {
    @Test
    fun theSuccessLinkReturnsHomeAndRefreshes() {
        // The activity needs a WorkManager when setup() starts it.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.screen.value = "plans"
        // The count is read before the link arrives, so only the one resume below is measured.
        val resumes = activity.resumeCount.value as Int

        // Pause, then newIntent, then resume delivers the link to a paused activity, which yields
        // exactly one extra resume.
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.PAYMENT_SUCCESS_DEEP_LINK))).resume()
        assertEquals("home", activity.screen.value)
        assertEquals("Оплата подтверждена. Обновляем подписку…", ShadowToast.getTextOfLatestToast())
        assertEquals(resumes + 1, activity.resumeCount.value)
    }
}
