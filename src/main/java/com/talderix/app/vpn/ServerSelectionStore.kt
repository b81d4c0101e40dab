/*
 * Persists the server choice in a private SharedPreferences file as three values: a mode (auto or
 * manual), an optional server id and a pool (standard or russia). Every loader and saver maps
 * unknown values onto a fixed default, so callers only ever see the listed constants.
 */
package com.talderix.app.vpn

import android.content.Context

object ServerSelectionStore {
    private const val PREFERENCES = "talderix_server"
    private const val KEY_MODE = "mode"
    private const val KEY_SELECTED_SERVER_ID = "selected_server_id"
    private const val KEY_SELECTED_POOL = "selected_pool"

    const val MODE_AUTO = "auto"
    const val MODE_MANUAL = "manual"

    const val POOL_STANDARD = "standard"
    const val POOL_RUSSIA = "russia"

    /**
     * Any stored value other than manual, including a missing key, reads as auto.
     */
    fun loadMode(context: Context): String {
        val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return when (prefs.getString(KEY_MODE, MODE_AUTO)) {
            MODE_MANUAL -> MODE_MANUAL
            else -> MODE_AUTO
        }
    }

    fun saveMode(context: Context, mode: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit()
            .putString(
                KEY_MODE,
                when (mode) {
                    MODE_MANUAL -> MODE_MANUAL
                    else -> MODE_AUTO
                },
            )
            .apply()
    }

    /**
     * Stored ids are trimmed, and a blank one reads as null, the same as having no key.
     */
    fun loadSelectedServerId(context: Context): String? {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_SELECTED_SERVER_ID, null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * A null or whitespace-only id removes the key rather than storing an empty string, so
     * loadSelectedServerId returns null afterwards.
     */
    fun saveSelectedServerId(context: Context, serverId: String?) {
        val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val normalized = serverId?.trim()?.takeIf { it.isNotEmpty() }
        if (normalized == null) {
            prefs.edit().remove(KEY_SELECTED_SERVER_ID).apply()
        } else {
            prefs.edit().putString(KEY_SELECTED_SERVER_ID, normalized).apply()
        }
    }

    fun loadSelectedPool(context: Context): String {
        val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return when (prefs.getString(KEY_SELECTED_POOL, POOL_STANDARD)) {
            POOL_RUSSIA -> POOL_RUSSIA
            else -> POOL_STANDARD
        }
    }

    fun saveSelectedPool(context: Context, pool: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit()
            .putString(
                KEY_SELECTED_POOL,
                when (pool) {
                    POOL_RUSSIA -> POOL_RUSSIA
                    else -> POOL_STANDARD
                },
            )
            .apply()
    }

    /**
     * True only when both manual mode and the russia pool are stored; in auto mode a saved russia
     * pool is ignored.
     */
    fun usesRussianAccess(context: Context): Boolean {
        return loadMode(context) == MODE_MANUAL && loadSelectedPool(context) == POOL_RUSSIA
    }

    /**
     * Auto mode yields null without clearing the saved id, so a manual pick comes back after
     * switching to auto and then to manual again.
     */
    fun effectiveServerId(context: Context): String? {
        return when (loadMode(context)) {
            MODE_MANUAL -> loadSelectedServerId(context)
            else -> null
        }
    }
}
