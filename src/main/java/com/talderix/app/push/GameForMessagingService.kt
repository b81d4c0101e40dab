/*
 * Receives Firebase push messages, drops any whose minVersion/maxVersion range excludes this app's
 * version, and hands the rest to LocalNotices as a HomeMessage. onCreate prepares diagnostics and
 * the notification channel before messages are handled. The version filter runs through
 * versionAllowed, which relies on compareVersions to compare dotted numeric versions part by part.
 */
package com.talderix.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import com.talderix.app.background.LocalNotices
import com.talderix.app.diagnostics.DiagnosticLog
import com.talderix.app.ui.home.HomeMessage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class GameForMessagingService : FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        DiagnosticLog.initialize(applicationContext)
        createChannel()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val minimum = message.data["minVersion"].orEmpty()
        val maximum = message.data["maxVersion"].orEmpty()
        // Blank bounds are skipped, so a message with neither key always passes.
        if (!versionAllowed("2.8.1", minimum, maximum)) {
            DiagnosticLog.info("Push", "Message ignored because of its app-version range")
            return
        }
        val title = message.notification?.title ?: message.data["title"] ?: "GameFor"
        // A message with no body from either source is dropped silently, while a missing title
        // falls back to a fixed label.
        val body = message.notification?.body ?: message.data["body"] ?: return
        // Messages without a usable messageId all share one id.
        val id = message.data["messageId"].orEmpty().ifBlank { "active" }
        LocalNotices.homeMessage(this, HomeMessage(id, title, body))
    }

    override fun onNewToken(token: String) {
        DiagnosticLog.info("Push", "Firebase refreshed the local messaging token")
    }

    private fun createChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "GameFor updates",
            NotificationManager.IMPORTANCE_HIGH,
        )
        channel.description = "Service notices and important GameFor updates"
        // Registering a channel whose id already exists updates it rather than adding a duplicate,
        // so repeated onCreate calls do no harm.
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    private fun versionAllowed(current: String, minimum: String, maximum: String): Boolean {
        // Both bounds are inclusive: a current version equal to minimum or maximum passes.
        if (minimum.isNotBlank() && compareVersions(current, minimum) < 0) return false
        if (maximum.isNotBlank() && compareVersions(current, maximum) > 0) return false
        return true
    }

    private fun compareVersions(left: String, right: String): Int {
        // Non-numeric parts count as 0 and missing trailing parts are padded with 0, so 2.8 equals
        // 2.8.0, and 2.8.1 against 2.10 compares 8 with 10 and returns a negative result.
        val leftParts = left.split('.').map { it.toIntOrNull() ?: 0 }
        val rightParts = right.split('.').map { it.toIntOrNull() ?: 0 }
        for (index in 0 until maxOf(leftParts.size, rightParts.size)) {
            val difference = (leftParts.getOrNull(index) ?: 0).compareTo(rightParts.getOrNull(index) ?: 0)
            if (difference != 0) return difference
        }
        return 0
    }

    companion object {
        const val CHANNEL_ID = "gamefor_updates"
        const val EXTRA_MESSAGE_ID = "gamefor_message_id"
    }
}
