/*
 * Fetches the latest Android release record from the backend catalog and decides whether it is
 * newer than the installed build. getLatestAndroid makes a blocking GET and hands the body to
 * parseLatestAndroid, which maps the nested JSON into an AndroidRelease. hasUpdate compares only
 * version codes. Network, HTTP and parse failures surface as exceptions, never as a null release.
 */
package com.talderix.app.network

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

object ReleaseCatalogClient {
    data class AndroidRelease(
        val version: String,
        val versionCode: Int,
        val apkUrl: String?,
        val apkUrlRu: String?,
        val sha256: String?,
        val sizeBytes: Long?,
    )

    fun getLatestAndroid(): AndroidRelease {
        val catalogUrl = "${ApiConfig.BASE_URL}/releases/latest"
        /**
         * Uses '&' when the URL already contains a '?', so the extra parameters join an existing
         * query instead of starting a second one.
         */
        val separator = if (catalogUrl.contains('?')) '&' else '?'
        /**
         * The millisecond timestamp makes each request URL unique; together with useCaches =
         * false, this keeps cached catalog responses from being reused.
         */
        val url = URL("$catalogUrl${separator}client=android&ts=${System.currentTimeMillis()}")
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = 10_000
            connection.readTimeout = 20_000
            connection.useCaches = false
            connection.setRequestProperty("Accept", "application/json")

            val code = connection.responseCode
            // A non-2xx status throws IllegalStateException rather than ApiException, and the
            // response body is never read.
            if (code !in 200..299) {
                throw IllegalStateException("Release catalog returned HTTP $code")
            }
            val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            return parseLatestAndroid(body)
        } finally {
            // Runs even when reading or parsing throws, so the connection is always released.
            connection.disconnect()
        }
    }

    /**
     * getJSONObject, getString and getInt throw JSONException if releases.android, version or
     * versionCode is missing; only the optional fields become null.
     */
    internal fun parseLatestAndroid(payload: String): AndroidRelease {
        val android = JSONObject(payload)
            .getJSONObject("releases")
            .getJSONObject("android")

        return AndroidRelease(
            version = android.getString("version"),
            versionCode = android.getInt("versionCode"),
            apkUrl = android.optionalNonBlankString("apkUrl") ?: android.optionalNonBlankString("downloadUrl"),
            apkUrlRu = android.optionalNonBlankString("apkUrlRu"),
            sha256 = android.optionalNonBlankString("sha256"),
            sizeBytes = android.optLong("sizeBytes").takeIf { it > 0L },
        )
    }

    internal fun hasUpdate(currentVersionCode: Int, release: AndroidRelease): Boolean {
        // Equal codes mean no update: current 42 with release 43 gives true, and 43 with 43 gives
        // false.
        return release.versionCode > currentVersionCode
    }

    private fun JSONObject.optionalNonBlankString(name: String): String? {
        // Checking isNull first makes an absent key or JSON null return null instead of whatever
        // optString would produce.
        if (isNull(name)) return null
        return optString(name).trim().takeIf { it.isNotEmpty() }
    }
}
