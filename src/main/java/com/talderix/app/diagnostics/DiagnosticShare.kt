/*
 * Builds a fresh diagnostic report and offers it to other apps through the system chooser as a
 * plain-text attachment.
 */
package com.talderix.app.diagnostics

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider

object DiagnosticShare {
    fun share(context: Context) {
        // The report's file I/O runs on the calling thread.
        val file = DiagnosticLog.buildReport(context)
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file,
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "GameFor diagnostic report")
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiving app cannot open the FileProvider content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(
            Intent.createChooser(
                intent,
                "Отправить диагностику",
            ),
        )
    }
}
