/*
 * Caches the signed-in session and the server's last access answer in one private preferences
 * file. saveSession copies a whole AuthResponse through a single editor, the getters each read one
 * key back with a fixed fallback, and clearSession wipes the file. Other parts of the app, such as
 * the diagnostic report, read the cached access state from here instead of asking the server.
 */
package com.talderix.app.data.local

import android.content.Context
import android.content.SharedPreferences
import com.talderix.app.network.ApiClient

/*
 * Локальный кэш сессии и последнего ответа сервера о доступе.
 */
class AuthStorage(
    context: Context,
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("talderix_auth", Context.MODE_PRIVATE)

    val token: String?
        get() = preferences.getString(KEY_TOKEN, null)

    val email: String?
        get() = preferences.getString(KEY_EMAIL, null)

    val userId: String?
        get() = preferences.getString(KEY_USER_ID, null)

    /**
     * Returns "unknown" rather than null when nothing has been saved; plan behaves the same way.
     */
    val accessStatus: String
        get() = preferences.getString(KEY_ACCESS_STATUS, "unknown") ?: "unknown"

    val plan: String
        get() = preferences.getString(KEY_PLAN, "unknown") ?: "unknown"

    /**
     * 0 means no expiry is stored; the diagnostic report treats only positive values as set and
     * reads them as epoch seconds.
     */
    val accessEndsAt: Long
        get() = preferences.getLong(KEY_ACCESS_ENDS_AT, 0L)

    fun hasSession(): Boolean {
        // A blank token such as "  " counts as no session, the same as a missing one.
        return !token.isNullOrBlank()
    }

    /**
     * All fields go through one editor, so the token and the access flags are written together.
     */
    fun saveSession(auth: ApiClient.AuthResponse) {
        /*
         * commit() записывает сессию синхронно.
         */
        preferences.edit()
            .putString(KEY_TOKEN, auth.token)
            .putString(KEY_USER_ID, auth.userId)
            .putString(KEY_EMAIL, auth.email)
            .putString(KEY_ACCESS_STATUS, auth.accessStatus)
            .putString(KEY_PLAN, auth.plan)
            .putLong(KEY_ACCESS_ENDS_AT, auth.accessEndsAt)
            .putBoolean(KEY_FEATURE_VPN, auth.features.vpn)
            .putBoolean(KEY_FEATURE_PROXY_MODE, auth.features.proxyMode)
            .putBoolean(KEY_FEATURE_SERVER_SELECTION, auth.features.serverSelection)
            .putBoolean(KEY_FEATURE_ADVANCED_SETTINGS, auth.features.advancedSettings)
            .putInt(KEY_MAX_DEVICES, auth.features.maxDevices)
            .commit()
    }

    /**
     * Every feature check defaults to false and the device limit to 0, so before any saveSession
     * or after clearSession each feature reads as denied.
     */
    fun canUseVpn(): Boolean {
        return preferences.getBoolean(KEY_FEATURE_VPN, false)
    }

    fun canUseProxyMode(): Boolean {
        return preferences.getBoolean(KEY_FEATURE_PROXY_MODE, false)
    }

    fun canSelectServer(): Boolean {
        return preferences.getBoolean(KEY_FEATURE_SERVER_SELECTION, false)
    }

    fun canUseAdvancedSettings(): Boolean {
        return preferences.getBoolean(KEY_FEATURE_ADVANCED_SETTINGS, false)
    }

    fun getMaxDevices(): Int {
        return preferences.getInt(KEY_MAX_DEVICES, 0)
    }

    /**
     * clear() drops every key in this preferences file, not only the ones listed below.
     */
    fun clearSession() {
        /*
         * Удаляем не только сам токен, но и кэш доступа.
         */
        preferences.edit().clear().commit()
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_EMAIL = "email"
        private const val KEY_ACCESS_STATUS = "access_status"
        private const val KEY_PLAN = "plan"
        // Серверные feature flags являются отдельным кэшем доступа и очищаются вместе с токеном.
        private const val KEY_ACCESS_ENDS_AT = "access_ends_at"
        private const val KEY_FEATURE_VPN = "feature_vpn"
        private const val KEY_FEATURE_PROXY_MODE = "feature_proxy_mode"
        private const val KEY_FEATURE_SERVER_SELECTION = "feature_server_selection"
        private const val KEY_FEATURE_ADVANCED_SETTINGS = "feature_advanced_settings"
        private const val KEY_MAX_DEVICES = "max_devices"
    }
}
