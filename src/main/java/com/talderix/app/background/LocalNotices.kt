/*
 * Posts the app's two local notifications, a subscription expiry reminder and a server home
 * message, on one high-importance channel. It records what was posted in shared preferences so
 * repeats are suppressed. Both public posters are synchronized and go through show, which creates
 * the channel, checks that notifications are allowed and builds a tap intent that opens
 * MainActivity on a named screen. NoticePolicy supplies the hashed keys and the once-a-day rule.
 * Each notice kind reuses a fixed notification id, so a new post replaces the previous one of that
 * kind.
 */
package com.talderix.app.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.talderix.app.MainActivity
import com.talderix.app.R
import com.talderix.app.network.ApiClient
import com.talderix.app.ui.home.HomeMessage
import java.time.LocalDate

object LocalNotices {
    private const val CHANNEL = "gamefor_updates"
    /**
     * These ids also serve as PendingIntent request codes, so the two notices keep separate tap
     * intents.
     */
    private const val REMINDER = 28001
    private const val MESSAGE = 28002

    private fun prefs(context: Context) =
        context.getSharedPreferences("gamefor_notices", Context.MODE_PRIVATE)

    @Synchronized
    fun subscription(context: Context, account: ApiClient.AuthResponse, language: String) {
        val now = System.currentTimeMillis() / 1000
        val family = account.isLifetime || account.billingPeriod == "lifetime" ||
            account.accessType.ifBlank { account.plan } == "family"
        val manager = NotificationManagerCompat.from(context)
        // Lifetime or family access, an end time of 0 or less, or more than three days left
        // removes any reminder instead of posting. For example, 3 days and 1 second left cancels
        // the reminder.
        if (family || account.accessEndsAt <= 0 || account.accessEndsAt - now > 3 * 86_400L) {
            manager.cancel(REMINDER)
            return
        }
        val preferences = prefs(context)
        val key = NoticePolicy.messageKey(account.userId, account.email, "subscription")
        val today = LocalDate.now().toEpochDay()
        // Long.MIN_VALUE marks that this account has had no reminder yet, so it cannot match
        // today's epoch day.
        val lastReminder = preferences.getLong("reminder_day_$key", Long.MIN_VALUE)
        if (!NoticePolicy.reminderDue(now, account.accessEndsAt, family, today, lastReminder)) return
        // Rounds up to whole days: 90,000 s left gives (90,000 + 86,399) / 86,400 = 2, and past
        // end times clamp to 0.
        val daysLeft = ((account.accessEndsAt - now + 86_399) / 86_400).coerceAtLeast(0)
        val title = if (language == "ru") "Подписка GameFor" else "GameFor subscription"
        val expired = account.accessEndsAt <= now
        val body = if (language == "ru") {
            if (expired) "Подписка закончилась. Продлите доступ в приложении."
            else "До окончания подписки: $daysLeft дн. Продлите доступ в приложении."
        } else {
            if (expired) "Your subscription has expired. Renew access in the app."
            else "Your subscription ends in $daysLeft day(s). Renew access in the app."
        }
        // The day is stored only when posting succeeded, so a blocked notification is tried again
        // on the next run.
        if (show(context, REMINDER, title, body, "plans")) {
            preferences.edit().putLong("reminder_day_$key", today).commit()
        }
    }

    fun cancelSubscription(context: Context) {
        NotificationManagerCompat.from(context).cancel(REMINDER)
    }

    @Synchronized
    fun homeMessage(context: Context, message: HomeMessage?) {
        // Disabled messages, missing messages and messages with blank text are ignored and never
        // marked seen.
        if (message == null || !message.enabled || message.text.isBlank()) return
        val key = NoticePolicy.messageKey(message.id, message.title, message.text)
        val preferences = prefs(context)
        // Seen keys accumulate in one string set, and seen + key writes a new set instead of
        // changing the one returned by preferences.
        val seen = preferences.getStringSet("seen_messages", emptySet()).orEmpty()
        if (key in seen) return
        val title = message.title.ifBlank { "GameFor" }
        if (show(context, MESSAGE, title, message.text, "home")) {
            preferences.edit().putStringSet("seen_messages", seen + key).commit()
        }
    }

    private fun show(
        context: Context,
        id: Int,
        title: String,
        body: String,
        screen: String
    ): Boolean {
        // Creating a channel that already exists leaves its user settings alone, so this can run
        // on every post.
        val system = context.getSystemService(NotificationManager::class.java)
        system.createNotificationChannel(
            NotificationChannel(CHANNEL, "GameFor updates", NotificationManager.IMPORTANCE_HIGH)
        )
        val manager = NotificationManagerCompat.from(context)
        // Returns false when the user has turned off the app's notifications or this channel, so
        // callers do not record the notice as shown.
        if (!manager.areNotificationsEnabled() ||
            system.getNotificationChannel(CHANNEL)?.importance == NotificationManager.IMPORTANCE_NONE
        ) {
            return false
        }
        val open = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("gamefor_notice_screen", screen)
        // FLAG_UPDATE_CURRENT refreshes the screen extra on an existing intent with the same
        // request code.
        val pending = PendingIntent.getActivity(
            context,
            id,
            open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The title is cut to 200 characters, the collapsed body to 300 and the expanded body to
        // 1,500.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_launcher_alpha11)
            .setContentTitle(title.take(200))
            .setContentText(body.take(300))
            .setStyle(NotificationCompat.BigTextStyle().bigText(body.take(1_500)))
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(pending)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        return try {
            manager.notify(id, notification)
            true
        } catch (exception: SecurityException) {
            false
        }
    }
}
