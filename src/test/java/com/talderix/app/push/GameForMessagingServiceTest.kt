/*
 * Feeds data-only RemoteMessages to GameForMessagingService.onMessageReceived and checks which
 * become notifications. A repeated messageId is shown once, and a message whose minVersion or
 * maxVersion excludes the app's version is dropped, so only the first message's text remains.
 */
package com.talderix.app.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameForMessagingServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Empty minVersion and maxVersion mean no bound on that side.
     */
    private fun message(id: String, body: String, min: String = "", max: String = "") =
        RemoteMessage.Builder("gamefor@push").setData(mapOf("messageId" to id, "title" to "GameFor", "body" to body, "minVersion" to min, "maxVersion" to max)).build()

    @Test
    fun aPushMessageIsShownOnceWithinItsVersionRange() {
        // Without this grant, no notifications would be posted.
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(GameForMessagingService::class.java).create().get()
        service.onMessageReceived(message("p-1", "New servers in Finland"))
        // The same id a second time must not post again.
        service.onMessageReceived(message("p-1", "New servers in Finland"))
        // A minimum of 3.0 is above the app's version, so this message is dropped.
        service.onMessageReceived(message("p-2", "Only for 3.x", min = "3.0"))
        // A maximum of 2.7.9 is below the app's version, so this message is dropped.
        service.onMessageReceived(message("p-3", "Only up to 2.7", max = "2.7.9"))
        val texts = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.map { it.extras.getString("android.text") }
        assertEquals(listOf("New servers in Finland"), texts)
    }
}
