/*
 * Runs GameForChecksWorker directly, twice, against the server for a signed-in account close to
 * expiry, with a home message and a newer release published. It then checks that each notice was
 * posted once, that the expiry reminder opens the plans screen, and that the newer release is
 * stored in preferences.
 */
package com.talderix.app.background

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import com.talderix.app.MainActivity
import com.talderix.app.StandIn
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Robolectric
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class BackgroundChecksTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Creating the server here also sets the app's API URL before any test runs.
     */
    private val server = StandIn.server()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * doWork() runs synchronously on the calling thread, and any result other than Success fails
     * the test.
     */
    private fun runWorker() = assertTrue(
        TestWorkerBuilder<GameForChecksWorker>(context, Executors.newSingleThreadExecutor()).build().doWork() is ListenableWorker.Result.Success,
    )

    /**
     * This reads each posted notification's EXTRA_TEXT and gives null where it is missing.
     */
    private fun texts() = notifications.allNotifications.map { it.extras.getString("android.text") }

    @Test
    fun runPostsTheHomeMessageOnceRemindsNearExpiryAndStoresANewerRelease() {
        // Without this grant, the worker's notifications would not be posted.
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val email = StandIn.newEmail()
        AuthStorage(context).saveSession(ApiClient.register(email, "secret1"))
        // Access ends two days from now in epoch seconds. That is inside the reminder window, so
        // the text says 2 day(s).
        server.setAccessEndsAt(email, System.currentTimeMillis() / 1000 + 2 * 86_400L)
        server.setHomeMessage("m-7", "Maintenance", "Servers restart at 03:00", "Работы", "Перезапуск в 03:00")
        server.setRelease("2.9.0", 290, "https://downloads.example/app.apk")
        // The finally block restores the server defaults, no home message and release 2.8.1/281,
        // so later tests on the same server start clean.
        try {
            runWorker()
            // The second run checks that the worker does not repeat itself: each text must be
            // counted once below.
            runWorker()
        } finally {
            server.setHomeMessage("m-7", null, null, null, null)
            server.setRelease("2.8.1", 281, null)
        }
        val texts = texts()
        assertEquals(1, texts.count { it == "Servers restart at 03:00" })
        assertEquals(1, texts.count { it == "Your subscription ends in 2 day(s). Renew access in the app." })
        // Tapping the reminder opens the plans screen.
        val reminder = notifications.allNotifications.single { it.extras.getString("android.text")!!.startsWith("Your subscription") }
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The reminder's PendingIntent holds the intent it would send, and MainActivity is
        // launched with that intent to find where a tap leads.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(reminder.contentIntent).savedIntent).setup().get()
        assertEquals("plans", activity.screen.value)
        // The worker stores the newer release as 290 and 2.9.0.
        val updates = context.getSharedPreferences("gamefor_update_checks", Context.MODE_PRIVATE)
        assertEquals(290, updates.getInt("version_code", 0))
        assertEquals("2.9.0", updates.getString("version", null))
    }
}
