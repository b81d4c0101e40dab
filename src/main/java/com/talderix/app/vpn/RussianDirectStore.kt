/*
 * Keeps a user toggle for sending Russian sites directly, off by default, in SharedPreferences.
 * isEffectiveEnabled combines it with the saved user location and the selected server.
 */
package com.talderix.app.vpn

import android.content.Context

object RussianDirectStore {
    private const val PREFERENCES_NAME = "talderix_routing"
    private const val KEY_ENABLED = "russian_sites_direct"

    fun isEnabled(context: Context): Boolean {
        return context
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_ENABLED, false)
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        context
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_ENABLED, enabled)
            .apply()
    }

    fun isEffectiveEnabled(context: Context): Boolean {
        // Direct routing applies only when enabled by the user, the user is located
        // in Russia and no Russian access server is selected.
        return resolveEffectiveEnabled(
            userEnabled = isEnabled(context),
            userInsideRussia = UserLocationStore.load(context) == "russia",
            russianAccess = ServerSelectionStore.usesRussianAccess(context)
        )
    }

    /**
     * A pure function kept internal so it can be checked without a Context. For example enabled
     * plus inside Russia plus a Russian access server gives false.
     */
    internal fun resolveEffectiveEnabled(
        userEnabled: Boolean,
        userInsideRussia: Boolean,
        russianAccess: Boolean
    ): Boolean = userEnabled && userInsideRussia && !russianAccess
}
