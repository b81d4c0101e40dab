/*
 * Stores whether the user is in Russia or abroad in its own preferences file, turning any value
 * other than abroad into russia on save.
 */
package com.talderix.app.vpn

import android.content.Context

object UserLocationStore {
    private const val PREFERENCES_NAME = "talderix_location"
    private const val KEY_MODE = "user_location_mode"

    const val MODE_RUSSIA = "russia"
    const val MODE_ABROAD = "abroad"

    /**
     * With no valid stored value, a manual russia-pool selection implies abroad, and everything
     * else implies russia.
     */
    fun load(context: Context): String {
        val stored = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(KEY_MODE, null)
        if (stored == MODE_RUSSIA || stored == MODE_ABROAD) return stored

        // Nothing stored yet: derive the location from the server selection.
        return if (ServerSelectionStore.usesRussianAccess(context)) {
            MODE_ABROAD
        } else {
            MODE_RUSSIA
        }
    }

    fun save(context: Context, mode: String) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_MODE, normalize(mode))
            .apply()
    }

    internal fun normalize(mode: String): String = if (mode == MODE_ABROAD) {
        MODE_ABROAD
    } else {
        MODE_RUSSIA
    }

    /**
     * True only for abroad; any unknown string normalises to russia and gives false.
     */
    internal fun russianServersAllowed(mode: String): Boolean = normalize(mode) == MODE_ABROAD
}
