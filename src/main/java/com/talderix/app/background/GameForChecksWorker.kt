/*
 * WorkManager entry point that runs the background checks with the application context and reports
 * success once they return, so WorkManager does not retry that run.
 */
package com.talderix.app.background

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class GameForChecksWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
    override fun doWork(): Result {
        BackgroundChecks.run(applicationContext)
        return Result.success()
    }
}
