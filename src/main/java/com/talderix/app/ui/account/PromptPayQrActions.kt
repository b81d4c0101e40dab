/*
 * Turns a Base64 PromptPay QR image, plain or as a data URI, into PNG bytes and either saves it to
 * the device's public Pictures folder or shares it through a chooser. saveToGallery uses
 * MediaStore on Android 10 and later and a direct file write plus a media scan on older versions;
 * failures there come back as false. share writes the bytes to a private cache folder and hands
 * the receiving app a FileProvider URI. Both paths name the file from a cleaned order id.
 */
package com.talderix.app.ui.account

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object PromptPayQrActions {
    fun saveToGallery(context: Context, encodedImage: String, orderId: String): Boolean {
        // Bad or empty image data returns false here, whereas share throws for the same input.
        val image = decodeImage(encodedImage) ?: return false
        val fileName = fileName(orderId)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveScoped(context, image, fileName)
        } else {
            saveLegacy(context, image, fileName)
        }
    }

    fun share(
        context: Context,
        encodedImage: String,
        orderId: String,
        chooserTitle: String
    ) {
        // Callers of share must catch this IllegalArgumentException, and the IO or FileProvider
        // exceptions below.
        val image = decodeImage(encodedImage)
            ?: throw IllegalArgumentException("Invalid PromptPay QR image")
        val cacheDir = File(context.cacheDir, "promptpay").apply {
            if (!exists() && !mkdirs()) error("Cannot create QR cache")
        }
        // The name depends only on the order id, so sharing the same order again overwrites the
        // cached file.
        val shareableFile = File(cacheDir, fileName(orderId))
        FileOutputStream(shareableFile).use { stream -> stream.write(image) }
        // The authority must match a FileProvider declared for this package whose paths cover the
        // promptpay cache folder, or this call throws.
        val contentUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            shareableFile
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, contentUri)
            // The read grant lets the chosen app open the content URI without any storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    // Accepts plain Base64 or a data URI; anything before the first comma is dropped.
    private fun decodeImage(encodedImage: String): ByteArray? = runCatching {
        // "data:image/png;base64,XXXX" yields "XXXX", and a string with no comma is decoded whole.
        val base64 = encodedImage.substringAfter(',', encodedImage).trim()
        Base64.decode(base64, Base64.DEFAULT)
    }.getOrNull()?.takeIf { it.isNotEmpty() }

    private fun fileName(orderId: String): String {
        // Example: "A/B 12" becomes "A_B_12", cut to 80 characters; any non-empty id gives a
        // non-blank result, so only "" falls back to "order".
        val safeOrderId = orderId.replace(Regex("[^A-Za-z0-9._-]"), "_").take(80)
        return "GameFor-PromptPay-${safeOrderId.ifBlank { "order" }}.png"
    }

    private fun saveScoped(context: Context, image: ByteArray, fileName: String): Boolean {
        val resolver = context.contentResolver
        // The entry stays pending until the image has been fully written.
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/GameFor")
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: return false
        return try {
            // A null stream reaches the catch through error, which deletes the pending entry.
            resolver.openOutputStream(uri)?.use { stream -> stream.write(image) }
                ?: error("Cannot open QR destination")
            // Cleared so the update changes only IS_PENDING, which makes the image visible.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            true
        } catch (_: Exception) {
            resolver.delete(uri, null, null)
            false
        }
    }

    @Suppress("DEPRECATION")
    private fun saveLegacy(context: Context, image: ByteArray, fileName: String): Boolean {
        return runCatching {
            // A folder that cannot be created makes check throw, and runCatching turns that into
            // false.
            val directory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GameFor"
            ).apply { check(exists() || mkdirs()) }
            val destination = File(directory, fileName)
            FileOutputStream(destination).use { stream -> stream.write(image) }
            // The scan runs without a callback, so true is returned before the gallery has indexed
            // the file.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(destination.absolutePath),
                arrayOf("image/png"),
                null
            )
            true
        }.getOrDefault(false)
    }
}
