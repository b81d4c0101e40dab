/*
 * Runs the app's periodic background checks. schedule registers one unique, network-constrained
 * job every 15 minutes, and the worker calls run. run posts a new home message and refreshes or
 * withdraws the subscription reminder for a saved token. At most every six hours it also records
 * in shared preferences whether a newer Android release exists. Each network step catches its own
 * exceptions, so one failing request does not stop the later steps.
 */
package com.talderix.app.background

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.network.ApiException
import com.talderix.app.network.ReleaseCatalogClient
import java.util.Locale
import java.util.concurrent.TimeUnit

object BackgroundChecks {
    fun schedule(context: Context) {
        val request = PeriodicWorkRequest.Builder(GameForChecksWorker::class.java, 15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // KEEP leaves an already enqueued job with this name untouched, so repeated calls neither
        // replace it nor reset its timing.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "gamefor-periodic-checks",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    fun run(context: Context) {
        val language = language(context)
        runCatching { LocalNotices.homeMessage(context, ApiClient.getHomeMessage(language)) }
        val auth = AuthStorage(context)
        val token = auth.token
        if (!token.isNullOrBlank()) {
            try {
                val account = ApiClient.getAccountStatus(token)
                // The token is read again so the reminder is skipped if the stored token changed
                // while the request was running.
                if (auth.token == token) LocalNotices.subscription(context, account, language)
            } catch (exception: ApiException) {
                // A 401 means the token was rejected, so any visible reminder is withdrawn.
                if (exception.httpCode == 401) {
                    LocalNotices.cancelSubscription(context)
                }
            } catch (exception: Exception) {
                // Other failures are ignored until the next run.
            }
        } else {
            LocalNotices.cancelSubscription(context)
        }
        val preferences = context.getSharedPreferences("gamefor_update_checks", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val checkedAt = preferences.getLong("checked_at", 0)
        // The release check runs when it has never run, when the clock went back past the stored
        // time, or once six hours have passed. For example, after a check at 09:00, a run at 14:59
        // skips and a run at 15:00 checks.
        if (checkedAt == 0L || now < checkedAt || now - checkedAt >= TimeUnit.HOURS.toMillis(6)) {
            runCatching {
                val latest = ReleaseCatalogClient.getLatestAndroid()
                val hasUpdate = ReleaseCatalogClient.hasUpdate(281, latest)
                // Without an update, the stored code and version are overwritten so an older
                // result does not linger. The timestamp is written only when the fetch succeeds,
                // so a failed fetch is retried on the next run.
                preferences.edit()
                    .putLong("checked_at", now)
                    .putInt("version_code", if (hasUpdate) latest.versionCode else 0)
                    .putString("version", if (hasUpdate) latest.version else "")
                    .commit()
            }
        }
    }

    /**
     * A saved ru or en choice wins. Any other saved value, or none, falls back to the device
     * locale, giving ru only for Russian and en otherwise.
     */
    fun language(context: Context): String {
        val saved = context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE)
            .getString("language", null)
        if (saved == "ru" || saved == "en") return saved
        return if (Locale.getDefault().language == "ru") "ru" else "en"
    }
}
