/*
 * Keeps a size-capped, redacted event log in internal storage and turns it into a shareable text
 * report. initialize must run first: until then info, warning, error and clear do nothing. Each
 * write formats one timestamped line, passes it through sanitize, then under a single lock rotates
 * the file if needed and appends. buildReport reads the same file under that lock and adds device,
 * network, health, cached-account and server-selection details before writing a new file to the
 * cache directory.
 */
package com.talderix.app.diagnostics

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.vpn.ServerSelectionStore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Лёгкий локальный журнал событий приложения.
 */
object DiagnosticLog {

    private const val LOG_DIRECTORY = "diagnostics"
    private const val LOG_FILE_NAME = "talderix.log"
    /**
     * 524,288 bytes; when a new line would push the file past this, rotation keeps roughly the
     * last half.
     */
    private const val MAX_LOG_BYTES = 512L * 1024L
    private const val MAX_REPORT_LOG_CHARS = 350_000

    private val lock = Any()

    /**
     * Volatile so a context set on one thread is seen by logging calls on others; null means not
     * yet initialized.
     */
    @Volatile
    private var applicationContext: Context? = null

    fun initialize(context: Context) {
        applicationContext = context.applicationContext
    }

    fun info(source: String, message: String) {
        append("INFO", source, message, throwable = null)
    }

    fun warning(source: String, message: String) {
        append("WARN", source, message, throwable = null)
    }

    fun error(source: String, message: String, throwable: Throwable? = null) {
        append("ERROR", source, message, throwable)
    }

    fun clear() {
        val context = applicationContext ?: return
        synchronized(lock) {
            logFile(context).delete()
        }
    }

    /** Собирает текстовый отчёт со сведениями об устройстве, аккаунте и журналом событий. */
    fun buildReport(context: Context): File {
        // Initializes as a side effect, so a report can be built even if logging was never set up.
        initialize(context)
        val appContext = context.applicationContext
        val reportsDirectory = File(appContext.cacheDir, "diagnostics").apply { mkdirs() }
        // The name is precise to the second, so two reports built within one second share a name
        // and the later one overwrites the earlier.
        val reportFile = File(
            reportsDirectory,
            "GameFor-diagnostic-${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())}.txt"
        )
        val authStorage = AuthStorage(appContext)
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        val versionCode = packageInfo.longVersionCode
        // The stored expiry is in seconds and Date takes milliseconds, hence the multiplication by
        // 1,000; 0 or a negative value prints "not set".
        val expiryText = authStorage.accessEndsAt.takeIf { it > 0L }
            ?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Date(it * 1_000L)) }
            ?: "not set"

        val recentLog = synchronized(lock) {
            val eventsFile = logFile(appContext)
            if (eventsFile.exists()) {
                // At most the last 350,000 characters of the log reach the report, however large
                // the file is.
                eventsFile.readText(Charsets.UTF_8).takeLast(MAX_REPORT_LOG_CHARS)
            } else {
                "No diagnostic events recorded yet."
            }
        }

        val report = buildString {
            appendLine("GameFor diagnostic report")
            appendLine("Generated: ${dateTimeNow()}")
            appendLine()
            appendLine("Application")
            appendLine("- Package: ${appContext.packageName}")
            appendLine("- Version: ${packageInfo.versionName} ($versionCode)")
            appendLine()
            appendLine("Device")
            appendLine("- Manufacturer: ${Build.MANUFACTURER}")
            appendLine("- Model: ${Build.MODEL}")
            appendLine("- Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
            appendLine("- Network: ${networkSummary(appContext)}")
            appendLine("- ${healthSummary(appContext)}")
            appendLine()
            appendLine("Account cache")
            appendLine("- Email: ${maskEmail(authStorage.email)}")
            appendLine("- Access status: ${authStorage.accessStatus}")
            appendLine("- Plan: ${authStorage.plan}")
            appendLine("- Access ends: $expiryText")
            appendLine("- Connection allowed: ${authStorage.canUseVpn()}")
            appendLine("- Proxy Mode allowed: ${authStorage.canUseProxyMode()}")
            appendLine("- Max devices: ${authStorage.getMaxDevices()}")
            appendLine()
            appendLine("Server selection")
            appendLine("- Mode: ${ServerSelectionStore.loadMode(appContext)}")
            appendLine("- Pool: ${ServerSelectionStore.loadSelectedPool(appContext)}")
            appendLine("- Selected server: ${ServerSelectionStore.loadSelectedServerId(appContext) ?: "auto"}")
            appendLine()
            appendLine("Events")
            // The log tail is sanitized again here as a whole, on top of the per-line pass in
            // append.
            append(sanitize(recentLog))
            appendLine()
        }
        reportFile.writeText(report, Charsets.UTF_8)
        return reportFile
    }

    private fun append(level: String, source: String, message: String, throwable: Throwable?) {
        // Before initialize there is no context, so the event is dropped without any output.
        val context = applicationContext ?: return
        // Stack traces are cut to 20,000 characters and the source tag to 40, bounding the size of
        // one entry.
        val compactStack = throwable?.stackTraceToString()?.take(20_000).orEmpty()
        val line = buildString {
            append(dateTimeNow())
            append(" | ")
            append(level)
            append(" | ")
            append(source.take(40))
            append(" | ")
            append(sanitize(message))
            if (compactStack.isNotBlank()) {
                appendLine()
                append(sanitize(compactStack))
            }
            appendLine()
        }

        synchronized(lock) {
            val logFile = logFile(context)
            // Measured in UTF-8 bytes so it can be added to File.length() in the rotation check,
            // which must run before the append.
            val incomingBytes = line.toByteArray(Charsets.UTF_8).size.toLong()
            rotateIfNeeded(logFile, incomingBytes)
            logFile.appendText(line, Charsets.UTF_8)
        }
    }

    private fun logFile(context: Context): File {
        return File(File(context.filesDir, LOG_DIRECTORY).apply { mkdirs() }, LOG_FILE_NAME)
    }

    private fun rotateIfNeeded(logFile: File, incomingBytes: Long) {
        // Example: a 524,000-byte file plus a 400-byte line totals 524,400, above 524,288, so the
        // file is trimmed; a missing file never rotates.
        if (!logFile.exists() || logFile.length() + incomingBytes <= MAX_LOG_BYTES) return

        // takeLast counts characters, so the kept tail is 262,144 characters, which equals that
        // many bytes only for ASCII text.
        val keptTail = logFile.readText(Charsets.UTF_8).takeLast((MAX_LOG_BYTES / 2).toInt())
        logFile.writeText(
            "${dateTimeNow()} | INFO | DiagnosticLog | Log rotated" + "\n" + keptTail,
            Charsets.UTF_8,
        )
    }

    private fun networkSummary(context: Context): String {
        return try {
            val manager = context.getSystemService(ConnectivityManager::class.java)
            val network = manager.activeNetwork ?: return "offline"
            val capabilities = manager.getNetworkCapabilities(network) ?: return "unknown"
            // Labels combine, so validated Wi-Fi gives "Wi-Fi, validated"; with none of these
            // transports and no validation the result is "other".
            buildList {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) add("Wi-Fi")
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) add("Cellular")
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) add("Ethernet")
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) add("Secure tunnel")
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    add("validated")
                }
            }.ifEmpty { listOf("other") }.joinToString(", ")
        } catch (e: Exception) {
            "unavailable: ${e.javaClass.simpleName}"
        }
    }

    private fun healthSummary(context: Context): String {
        return try {
            val activityManager = context.getSystemService(ActivityManager::class.java)
            val systemMemory = ActivityManager.MemoryInfo().also(activityManager::getMemoryInfo)
            val runtime = Runtime.getRuntime()

            // Used heap is total minus free; dividing by 1,048,576 converts bytes to MiB, so
            // 157,286,400 bytes reads as 150MB.
            val appMemoryMb = (runtime.totalMemory() - runtime.freeMemory()) / 1_048_576L
            val freeSystemMb = systemMemory.availMem / 1_048_576L

            val batteryManager = context.getSystemService(BatteryManager::class.java)
            // Clamped to 0–100 so an out-of-range value from the battery service still prints as a
            // percentage.
            val batteryPercent =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    .coerceIn(0, 100)

            // Thermal status is read only from API 29 (Q); older devices report -1.
            val thermalStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.getSystemService(PowerManager::class.java).currentThermalStatus
            } else {
                -1
            }

            val cpuTimeMs = Process.getElapsedCpuTime()
            val elapsedSeconds = SystemClock.elapsedRealtime() / 1_000L

            "Health: appMemory=${appMemoryMb}MB, freeSystem=${freeSystemMb}MB, " +
                "lowMemory=${systemMemory.lowMemory}, battery=$batteryPercent%, " +
                "thermal=$thermalStatus, processCpuMs=$cpuTimeMs, " +
                "deviceUptimeSec=$elapsedSeconds"
        } catch (e: Exception) {
            "Health: unavailable (${e.javaClass.simpleName})"
        }
    }

    private fun maskEmail(email: String?): String {
        val value = email?.trim().orEmpty()
        val parts = value.split("@", limit = 2)
        // Null, a string without "@", or an empty local part all give "not set"; the limit of 2
        // keeps any later "@" in the domain part.
        if (parts.size != 2 || parts[0].isBlank()) return "not set"
        val name = parts[0]
        val maskedName = when (name.length) {
            0, 1 -> "*"
            2 -> "${name.first()}*"
            else -> "${name.first()}***${name.last()}"
        }
        return "$maskedName@${parts[1]}"
    }

    private fun sanitize(value: String): String {
        // Runs in order: quoted JSON secret fields lose both key and value, so "token":"abc"
        // becomes "[REDACTED_FIELD]"; then Bearer tokens, three dot-joined segments of 16 or more
        // characters, UUIDs of versions 1 to 5, and finally key=value or key: value pairs, where
        // the key is kept, so token=abc becomes token=[REDACTED].
        return value
            .replace(Regex("""(?i)"(?:password|token|client_uuid|uuid)"\s*:\s*"[^"]*""""), """"[REDACTED_FIELD]"""")
            .replace(Regex("""(?i)Bearer\s+[A-Za-z0-9._~-]+"""), "Bearer [REDACTED]")
            .replace(Regex("""[A-Za-z0-9_-]{16,}\.[A-Za-z0-9_-]{16,}\.[A-Za-z0-9_-]{16,}"""), "[JWT REDACTED]")
            .replace(
                Regex("""\b[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[1-5][0-9a-fA-F]{3}-[89abAB][0-9a-fA-F]{3}-[0-9a-fA-F]{12}\b"""),
                "[UUID REDACTED]",
            )
            .replace(Regex("""(?i)(password|token|client_uuid|uuid)\s*[=:]\s*[^,\s]+"""), "$1=[REDACTED]")
    }

    private fun dateTimeNow(): String {
        // A new SimpleDateFormat per call, because that class is not safe to share between threads
        // that log at the same time.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.US).format(Date())
    }
}
