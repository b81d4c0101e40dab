/*
 * Reads ru_cidr.txt from the app assets and keeps trimmed, non-blank, non-"#" lines that fully
 * match ipv4CidrRegex. Duplicates are removed, keeping first-seen order.
 */
package com.talderix.app.vpn

import android.content.Context
import android.util.Log

object RussianRouteExcludes {
    private val ipv4CidrRegex = Regex("")

    fun load(context: Context): List<String> {
        // Any exception, such as a missing asset or a read error, is logged and turns into an
        // empty list instead of reaching the caller.
        return try {
            context.assets
                .open("ru_cidr.txt")
                .bufferedReader()
                .useLines { lines ->
                    lines
                        .map { it.trim() }
                        .filter { it.isNotBlank() }
                        .filter { !it.startsWith("#") }
                        .filter { ipv4CidrRegex.matches(it) }
                        .distinct()
                        .toList()
                }
        } catch (e: Exception) {
            Log.e("taldeRix", "Failed to load ru_cidr.txt", e)
            emptyList()
        }
    }
}
