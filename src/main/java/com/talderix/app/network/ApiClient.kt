/*
 * Talks to the backend's JSON API. Each public call builds a path and an optional JSON body,
 * passes them to the private request helper, and turns the reply text into one of the nested data
 * classes. request opens a new HttpURLConnection for every call and sets the capability header,
 * Accept, and a bearer token when one is given. It returns the body on any 2xx status and throws
 * ApiException otherwise. Calls block the calling thread. Parsers use getX for required keys,
 * which throw when a key is missing, and optX with defaults for optional ones. The only state
 * shared between calls is the base URL, which is read again on each request.
 */
package com.talderix.app.network

import android.util.Log
import com.talderix.app.diagnostics.DiagnosticLog
import com.talderix.app.ui.home.HomeMessage
import java.io.BufferedReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

object ApiClient {
    /**
     * Used only for Logcat lines; DiagnosticLog gets its own messages under the "API" tag.
     */
    private const val TAG = "taldeRix/API"
    // The system property talderix.api.url points the app at another backend (the stand-in in stubs/).
    private val BASE_URL get() = System.getProperty("talderix.api.url") ?: "https://api.service.example"
    /**
     * Both timeouts are in milliseconds. A timeout shows up as an exception that request logs and
     * rethrows.
     */
    private const val CONNECT_TIMEOUT_MS = 10000
    private const val READ_TIMEOUT_MS = 30000
    /**
     * request sends this header and value on every call, including calls without a token.
     */
    private const val PROTOCOL_CAPABILITY_HEADER = "X-GameFor-Capabilities"
    private const val REQUIRED_PROTOCOL_CAPABILITIES = "vless-ws-tls-v1"

    /**
     * Built only by parseAccount. The defaulted fields stay empty or false when the account JSON
     * lacks them.
     */
    data class AuthResponse(
        val token: String,
        val userId: String,
        val email: String,
        val accessStatus: String,
        val plan: String,
        val accessEndsAt: Long,
        val deviceCount: Int,
        val features: AccountFeatures,
        val accessType: String = "",
        val billingPeriod: String = "",
        val isLifetime: Boolean = false,
        val accessSource: String = "",
        val privilegeType: String = ""
    )

    data class PasswordResetResponse(
        val status: String
    )

    /**
     * getPlans reads USD prices with getDouble and RUB prices with getInt, which is why the types
     * differ.
     */
    data class Plan(
        val id: String,
        val title: String,
        val usdMonth: Double,
        val usdSixMonths: Double,
        val usdTwelveMonths: Double,
        val rubMonth: Int,
        val rubSixMonths: Int,
        val rubTwelveMonths: Int,
        val maxDevices: Int,
        val proxyMode: Boolean,
        val serverSelection: Boolean,
        val prioritySupport: Boolean
    )

    /**
     * amount is kept as the string the server returned. The QR image comes as Base64 text for the
     * caller to decode.
     */
    data class PromptPayOrder(
        val orderId: String,
        val amount: String,
        val currency: String,
        val expiresAt: Long,
        val receiverQrImageBase64: String,
        val planTitle: String
    )

    data class PromptPayVerification(
        val orderId: String,
        val status: String
    )

    data class AccountFeatures(
        val vpn: Boolean,
        val proxyMode: Boolean,
        val serverSelection: Boolean,
        val advancedSettings: Boolean,
        val priorityServers: Boolean,
        val speedTest: Boolean,
        val maxDevices: Int,
        val prioritySupport: Boolean,
        val betaFeatures: Boolean
    )

    data class DeviceRegisterResponse(
        val deviceId: String,
        val status: String,
        val maxDevices: Int
    )

    data class Device(
        val deviceId: String,
        val deviceName: String,
        val platform: String,
        val createdAt: Long,
        val lastSeenAt: Long
    )

    /**
     * pool does not come from the JSON. getServersFrom sets it from whichever endpoint produced
     * the list.
     */
    data class Server(
        val id: String,
        val countryCode: String,
        val countryNameRu: String,
        val countryNameEn: String,
        val provider: String,
        val status: String,
        val priority: Int,
        val loadPercent: Int = 0,
        val loadAvailable: Boolean = false,
        val pool: ServerPool = ServerPool.STANDARD
    ) {
        // Any language other than "ru" uses the English name. A blank provider, or one that is
        // only a dash, is dropped. Example: "en", countryNameEn "Germany", provider " Host " gives
        // "Germany · Host"; provider " — " gives "Germany".
        fun displayName(language: String): String {
            val country = if (language == "ru") countryNameRu else countryNameEn
            val operator = provider.trim().takeIf { it.isNotBlank() && it != "—" && it != "-" }
            return if (operator == null) country else "$country · $operator"
        }
    }

    enum class ServerPool { STANDARD, RUSSIA }

    data class SupportMessage(
        val messageId: String,
        val sender: String,
        val text: String,
        val createdAt: Long
    )

    data class SupportReply(
        val userMessage: SupportMessage,
        val botMessage: SupportMessage
    )

    /**
     * Returns the raw body unparsed. Any non-2xx status throws ApiException.
     */
    fun health(): String = request("GET", "/health")

    /**
     * The email is trimmed and lowercased so stray spaces or capitals are sent in one form. The
     * password is sent unchanged. The same applies to login and both reset calls.
     */
    fun register(email: String, password: String): AuthResponse {
        val body = JSONObject()
            .put("email", email.trim().lowercase())
            .put("password", password)

        val response = request("POST", "/auth/register", body = body)
        return parseAuthResponse(response)
    }

    fun login(email: String, password: String): AuthResponse {
        val body = JSONObject()
            .put("email", email.trim().lowercase())
            .put("password", password)

        val response = request("POST", "/auth/login", body = body)
        return parseAuthResponse(response)
    }

    /**
     * parsePasswordResetResponse throws IllegalStateException when "ok" is not true, even on HTTP
     * 2xx.
     */
    fun requestPasswordReset(email: String): PasswordResetResponse {
        val body = JSONObject().put("email", email.trim().lowercase())
        val response = request("POST", "/auth/password-reset/request", body = body)
        return parsePasswordResetResponse(response)
    }

    fun confirmPasswordReset(
        email: String,
        code: String,
        newPassword: String
    ): PasswordResetResponse {
        // Only the email and code are trimmed. newPassword is sent exactly as typed.
        val body = JSONObject()
            .put("email", email.trim().lowercase())
            .put("code", code.trim())
            .put("newPassword", newPassword)
        val response = request("POST", "/auth/password-reset/confirm", body = body)
        return parsePasswordResetResponse(response)
    }

    /**
     * This reply nests the account under "account" and carries no token, so the token passed in is
     * copied into the result.
     */
    fun getAccountStatus(token: String): AuthResponse {
        val account = JSONObject(request("GET", "/account/status", token = token))
            .getJSONObject("account")
        return parseAccount(token, account)
    }

    /**
     * One missing required key (id, title, any price, or maxDevices) throws and discards the whole
     * list. The three feature flags default to false.
     */
    fun getPlans(): List<Plan> {
        val root = JSONObject(request("GET", "/plans"))
        val array = root.getJSONArray("plans")
        val result = mutableListOf<Plan>()
        for (index in 0 until array.length()) {
            val item = array.getJSONObject(index)
            val prices = item.getJSONObject("prices")
            val usd = prices.getJSONObject("usd")
            val rub = prices.getJSONObject("rub")
            val features = item.getJSONObject("features")
            result.add(
                Plan(
                    id = item.getString("id"),
                    title = item.getString("title"),
                    usdMonth = usd.getDouble("month"),
                    usdSixMonths = usd.getDouble("sixMonths"),
                    usdTwelveMonths = usd.getDouble("twelveMonths"),
                    rubMonth = rub.getInt("month"),
                    rubSixMonths = rub.getInt("sixMonths"),
                    rubTwelveMonths = rub.getInt("twelveMonths"),
                    maxDevices = features.getInt("maxDevices"),
                    proxyMode = features.optBoolean("proxyMode"),
                    serverSelection = features.optBoolean("serverSelection"),
                    prioritySupport = features.optBoolean("prioritySupport")
                )
            )
        }
        return result
    }

    /**
     * The plan id is sent under the key "plan". planTitle is read from the nested "plan" object in
     * the reply.
     */
    fun createPromptPayOrder(token: String, storePlanId: String): PromptPayOrder {
        val body = JSONObject().put("plan", storePlanId)
        val json = JSONObject(request("POST", "/payments/promptpay/create", token = token, body = body))
        return PromptPayOrder(
            orderId = json.getString("orderId"),
            amount = json.getString("amount"),
            currency = json.getString("currency"),
            expiresAt = json.getLong("expiresAt"),
            receiverQrImageBase64 = json.getString("receiverQrImageBase64"),
            planTitle = json.getJSONObject("plan").getString("title")
        )
    }

    /**
     * The server's status string is returned unchanged. The order id is taken from the reply, not
     * from the argument.
     */
    fun verifyPromptPayOrder(token: String, orderId: String, slipImageBase64: String): PromptPayVerification {
        val body = JSONObject()
            .put("orderId", orderId)
            .put("slipImageBase64", slipImageBase64)
        val json = JSONObject(
            request("POST", "/payments/promptpay/verify", token = token, body = body)
        )
        return PromptPayVerification(json.getString("orderId"), json.getString("status"))
    }

    /**
     * Both server lists share getServersFrom and differ only in path and pool tag.
     */
    fun getServers(token: String): List<Server> =
        getServersFrom(token, "/servers", ServerPool.STANDARD)

    fun getRuServers(token: String): List<Server> =
        getServersFrom(token, "/ru-access/servers", ServerPool.RUSSIA)

    /**
     * token is passed positionally as request's third argument, so it becomes the Authorization
     * header.
     */
    private fun getServersFrom(token: String, path: String, pool: ServerPool): List<Server> {
        val root = JSONObject(request("GET", path, token))
        val array = root.getJSONArray("servers")
        val result = mutableListOf<Server>()

        for (index in 0 until array.length()) {
            val item = array.getJSONObject(index)
            result.add(
                Server(
                    id = item.getString("id"),
                    countryCode = item.getString("countryCode"),
                    countryNameRu = item.getString("countryNameRu"),
                    countryNameEn = item.getString("countryNameEn"),
                    provider = item.getString("provider"),
                    status = item.getString("status"),
                    priority = item.getInt("priority"),
                    loadPercent = item.optInt("loadPercent", 0).coerceIn(0, 100),
                    loadAvailable = item.optBoolean("loadAvailable", false),
                    pool = pool
                )
            )
        }

        return result
    }


    /**
     * Any language but "ru" is sent as "en", so "de" becomes "en". platform and version are fixed
     * strings here, not read from the build.
     */
    fun getHomeMessage(language: String): HomeMessage? {
        val safeLanguage = if (language == "ru") "ru" else "en"
        val encodedLanguage = URLEncoder.encode(safeLanguage, Charsets.UTF_8.name())
        val encodedVersion = URLEncoder.encode("2.8.1", Charsets.UTF_8.name())
        val path = "/app/home-message?language=$encodedLanguage&platform=android&version=$encodedVersion"
        val response = request("GET", path, token = null, body = null)
        return parseHomeMessageResponse(response, safeLanguage)
    }

    /**
     * Internal so raw reply text can be parsed without a network call. It normalizes language
     * again because it can be called directly.
     */
    internal fun parseHomeMessageResponse(
        rawResponse: String,
        language: String
    ): HomeMessage? {
        val safeLanguage = if (language == "ru") "ru" else "en"
        val root = JSONObject(rawResponse)
        // An explicit {"message": null} means there is no message. If "message" is absent or is
        // not an object, the root itself is read as the message, so {"text":"Hi"} still works.
        if (root.has("message") && root.isNull("message")) return null

        val source = root.optJSONObject("message") ?: root
        // A missing "enabled" counts as enabled. Only an explicit false hides the message.
        if (!source.optBoolean("enabled", true)) return null

        // The generic "title" wins. If it is blank, the field for the chosen language is used,
        // e.g. "ru" with title "" falls back to titleRu. The result may still be blank.
        val title = source.optString("title").ifBlank {
            if (safeLanguage == "ru") source.optString("titleRu") else source.optString("titleEn")
        }.trim()
        val text = source.optString("text").ifBlank {
            if (safeLanguage == "ru") source.optString("textRu") else source.optString("textEn")
        }.trim()
        // Blank text hides the message even when a title is present. A blank title alone does not.
        if (text.isBlank()) return null

        // enabled is always true here because disabled messages returned null above. The id
        // defaults to "active".
        return HomeMessage(
            id = source.optString("id", "active"),
            title = title,
            text = text,
            enabled = true
        )
    }

    /**
     * Devices are returned in server order. Each field is required, so one malformed entry throws
     * for the whole list.
     */
    fun getDevices(token: String): List<Device> {
        val root = JSONObject(request("GET", "/devices", token))
        val array = root.getJSONArray("devices")
        val result = mutableListOf<Device>()

        for (index in 0 until array.length()) {
            val item = array.getJSONObject(index)
            result.add(
                Device(
                    deviceId = item.getString("deviceId"),
                    deviceName = item.getString("deviceName"),
                    platform = item.getString("platform"),
                    createdAt = item.getLong("createdAt"),
                    lastSeenAt = item.getLong("lastSeenAt")
                )
            )
        }

        return result
    }

    fun deleteDevice(token: String, deviceId: String) {
        // URLEncoder uses form encoding, so a space becomes "+" and "/" becomes "%2F". The id
        // therefore cannot add path segments.
        val encodedDeviceId = URLEncoder.encode(deviceId, Charsets.UTF_8.name())
        // Success returns nothing, and the body is ignored. A non-2xx status throws ApiException.
        request("DELETE", "/devices/$encodedDeviceId", token)
    }

    fun registerDevice(
        token: String,
        deviceId: String,
        deviceName: String,
        platform: String = "android"
    ): DeviceRegisterResponse {
        val body = JSONObject()
            .put("deviceId", deviceId)
            .put("deviceName", deviceName)
            .put("platform", platform)

        val response = request("POST", "/device/register", token, body)
        val json = JSONObject(response)

        return DeviceRegisterResponse(
            deviceId = json.getString("deviceId"),
            status = json.getString("status"),
            maxDevices = json.optInt("maxDevices", 0)
        )
    }

    /**
     * Parses each entry inline with the same field rules as parseSupportMessage.
     */
    fun getSupportHistory(token: String): List<SupportMessage> {
        val root = JSONObject(request("GET", "/support/history", token))
        val array = root.getJSONArray("messages")
        val result = mutableListOf<SupportMessage>()

        for (index in 0 until array.length()) {
            val item = array.getJSONObject(index)
            result.add(
                SupportMessage(
                    messageId = item.getString("messageId"),
                    sender = item.getString("sender"),
                    text = item.getString("text"),
                    createdAt = item.getLong("createdAt")
                )
            )
        }

        return result
    }

    /**
     * The reply echoes the stored user message next to the bot's answer. Both objects are
     * required.
     */
    fun sendSupportMessage(token: String, message: String, language: String): SupportReply {
        val body = JSONObject()
            .put("message", message)
            .put("language", language)

        val response = JSONObject(request("POST", "/support/message", token, body))

        return SupportReply(
            userMessage = parseSupportMessage(response.getJSONObject("userMessage")),
            botMessage = parseSupportMessage(response.getJSONObject("botMessage"))
        )
    }

    private fun parseSupportMessage(json: JSONObject): SupportMessage {
        return SupportMessage(
            messageId = json.getString("messageId"),
            sender = json.getString("sender"),
            text = json.getString("text"),
            createdAt = json.getLong("createdAt")
        )
    }

    /**
     * A null or blank serverId sends the path without a serverId parameter, leaving the choice to
     * the server.
     */
    fun getVpnProfile(token: String, serverId: String?): VpnProfileResponse {
        return fetchVpnProfile(token, "/vpn/profile", serverId)
    }

    /**
     * The query string is already in basePath, and serverId is null, so fetchVpnProfile adds no
     * second "?".
     */
    fun getAutomaticVpnProfile(token: String, insideRussia: Boolean): VpnProfileResponse =
        fetchVpnProfile(
            token,
            "/vpn/profile?autoSelect=1&location=${if (insideRussia) "russia" else "abroad"}",
            null
        )

    fun getRuVpnProfile(token: String, serverId: String? = null): VpnProfileResponse =
        fetchVpnProfile(token, "/ru-access/vpn/profile", serverId)

    /**
     * Example: serverId " eu-1 " is trimmed and sent as ?serverId=eu-1, while "   " becomes null
     * and adds no parameter.
     */
    fun fetchVpnProfile(
        token: String,
        basePath: String,
        serverId: String?
    ): VpnProfileResponse {
        val cleanServerId = serverId?.trim()?.takeIf { it.isNotEmpty() }
        val path = if (cleanServerId == null) {
            basePath
        } else {
            val encodedServerId = URLEncoder.encode(cleanServerId, Charsets.UTF_8.name())
            "$basePath?serverId=$encodedServerId"
        }

        val response = request("GET", path, token)
        val json = JSONObject(response)

        // Only serverId, server, port and uuid are required. The rest default to vless over ws on
        // "/game" with xudp, empty strings for the Reality-style fields, and TLS off.
        val profile = VpnProfileResponse(
            serverId = json.getString("serverId"),
            server = json.getString("server"),
            port = json.getInt("port"),
            uuid = json.getString("uuid"),
            protocol = json.optString("protocol", "vless"),
            transport = json.optString("transport", "ws"),
            wsPath = json.optString("wsPath", "/game"),
            packetEncoding = json.optString("packetEncoding", "xudp"),
            publicKey = json.optString("publicKey", ""),
            shortId = json.optString("shortId", ""),
            serverName = json.optString("serverName", ""),
            fingerprint = json.optString("fingerprint", ""),
            flow = json.optString("flow", ""),
            tlsEnabled = json.optBoolean("tlsEnabled", false)
        )

        // The log line leaves out the uuid and key fields and records only the server id,
        // host:port and transport.
        DiagnosticLog.info(
            "API",
            "VPN profile received: serverId=${profile.serverId}, server=${profile.server}:${profile.port}, transport=${profile.transport}"
        )
        return profile
    }

    /**
     * The login and register replies carry the token at the top level and the account nested under
     * "account".
     */
    private fun parseAuthResponse(response: String): AuthResponse {
        val json = JSONObject(response)
        val token = json.getString("token")
        val account = json.getJSONObject("account")
        return parseAccount(token, account)
    }

    /**
     * Only a true "ok" passes. A missing key counts as failure.
     */
    private fun parsePasswordResetResponse(response: String): PasswordResetResponse {
        val json = JSONObject(response)
        if (!json.optBoolean("ok", false)) {
            throw IllegalStateException("Password reset response is not successful")
        }
        return PasswordResetResponse(json.getString("status"))
    }

    /**
     * The "features" object itself is required. Each flag inside defaults to false and maxDevices
     * to 0.
     */
    private fun parseAccount(token: String, account: JSONObject): AuthResponse {
        val featuresJson = account.getJSONObject("features")

        return AuthResponse(
            token = token,
            userId = account.getString("userId"),
            email = account.getString("email"),
            accessStatus = account.getString("accessStatus"),
            plan = account.getString("plan"),
            accessEndsAt = account.getLong("accessEndsAt"),
            deviceCount = account.optInt("deviceCount", 0),
            features = AccountFeatures(
                vpn = featuresJson.optBoolean("vpn"),
                proxyMode = featuresJson.optBoolean("proxyMode"),
                serverSelection = featuresJson.optBoolean("serverSelection"),
                advancedSettings = featuresJson.optBoolean("advancedSettings"),
                priorityServers = featuresJson.optBoolean("priorityServers"),
                speedTest = featuresJson.optBoolean("speedTest"),
                maxDevices = featuresJson.optInt("maxDevices"),
                prioritySupport = featuresJson.optBoolean("prioritySupport"),
                betaFeatures = featuresJson.optBoolean("betaFeatures")

            ),
            accessType = account.optString("accessType", ""),
            billingPeriod = account.optString("billingPeriod", ""),
            isLifetime = account.optBoolean(
                "isLifetime",
                account.optString("billingPeriod") == "lifetime"
            ),
            accessSource = account.optString("accessSource", ""),
            privilegeType = account.optString("privilegeType", "")
        )
    }

    private fun request(
        method: String,
        path: String,
        token: String? = null,
        body: JSONObject? = null
    ): String {
        // The path is appended as given, so callers must encode any query values themselves.
        val url = URL("$BASE_URL$path")
        val connection = url.openConnection() as HttpURLConnection

        try {
            Log.d(TAG, "$method $path")
            DiagnosticLog.info(
                "API",
                "$method $path started; authenticated=${!token.isNullOrBlank()}"
            )
            // Headers must be set before the body is written or the response is read. Setting them
            // after the connection opens throws.
            connection.setRequestProperty(
                PROTOCOL_CAPABILITY_HEADER,
                REQUIRED_PROTOCOL_CAPABILITIES
            )
            connection.requestMethod = method
            connection.connectTimeout = CONNECT_TIMEOUT_MS
            connection.readTimeout = READ_TIMEOUT_MS
            connection.setRequestProperty("Accept", "application/json")

            // A blank token is treated like null and no Authorization header is sent.
            if (!token.isNullOrBlank()) {
                connection.setRequestProperty("Authorization", "Bearer $token")
            }

            // doOutput must be true before outputStream is requested. Opening the stream sends the
            // headers, so Content-Type is set first.
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                OutputStreamWriter(connection.outputStream, Charsets.UTF_8).buffered().use { writer ->
                    writer.write(body.toString())
                }
            }

            // Reading responseCode sends the request for calls without a body and waits for the
            // status line.
            val code = connection.responseCode
            Log.d(TAG, "$method $path -> HTTP $code")
            val responseText = if (code in 200..299) {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use(BufferedReader::readText)
            } else {
                // errorStream can be null, for example when there is no body, so that case gives
                // an empty string.
                connection.errorStream?.bufferedReader(Charsets.UTF_8)?.use(BufferedReader::readText).orEmpty()
            }

            if (code !in 200..299) {
                // A 401 with {"error":"invalid_token"} yields "invalid_token". An HTML body or a
                // missing key yields "http_error". Parse failures here are caught so they cannot
                // replace the ApiException.
                val apiError = try {
                    JSONObject(responseText).optString("error", "http_error")
                } catch (_: Exception) {
                    "http_error"
                }
                DiagnosticLog.warning(
                    "API",
                    "$method $path failed: HTTP $code, error=$apiError"
                )
                throw ApiException(
                    httpCode = code,
                    errorCode = apiError,
                    responseBody = responseText
                )
            }

            DiagnosticLog.info("API", "$method $path completed: HTTP $code")
            return responseText
        } catch (exception: Exception) {
            if (exception !is ApiException) {
                DiagnosticLog.error("API", "$method $path request failed", exception)
            }
            throw exception
        } finally {
            // Runs on success and on every failure, so each call releases its connection.
            connection.disconnect()
        }
    }
}
