/*
 * Chooses a server for automatic connection and reports what a manual choice points to. choose
 * keeps servers whose status is online or degraded and ranks them. When insideRussia is true, it
 * also drops any server in the RUSSIA pool or with country code RU. resolve reads the stored mode
 * and, only for manual mode, builds a Selection from ServerSelectionStore.
 */
package com.talderix.app.vpn

import android.content.Context
import com.talderix.app.network.ApiClient
import java.util.Locale

object AutomaticServerSelector {
    private val eligibleStatuses = setOf("online", "degraded")

    fun choose(
        servers: List<ApiClient.Server>,
        insideRussia: Boolean
    ): ApiClient.Server? {
        return servers.asSequence()
            .filter { it.status.lowercase(Locale.ROOT) in eligibleStatuses }
            .filter { server ->
                !insideRussia ||
                    (server.pool != ApiClient.ServerPool.RUSSIA &&
                        !server.countryCode.equals("RU", ignoreCase = true))
            }
            .sortedWith(
                compareBy<ApiClient.Server> { !it.loadAvailable }
                    .thenBy {
                        // Servers without load data all get 101, so they tie and fall to the later
                        // keys. Example: a loaded online server at 40% ranks before one at 60%; at
                        // equal load, online beats degraded, then lower priority wins, then id.
                        if (it.loadAvailable) it.loadPercent else 101
                    }
                    .thenBy { it.status.lowercase(Locale.ROOT) != "online" }
                    .thenBy { it.priority }
                    .thenBy { it.id }
            )
            .firstOrNull()
    }

    fun resolve(context: Context): Selection {
        // Only the exact string "manual" uses a stored server; any other mode gives a null id with
        // russian false.
        return if (ServerSelectionStore.loadMode(context) == "manual") {
            Selection(
                id = ServerSelectionStore.effectiveServerId(context),
                russian = ServerSelectionStore.usesRussianAccess(context)
            )
        } else {
            Selection(id = null, russian = false)
        }
    }

    data class Selection(
        val id: String?,
        val russian: Boolean
    )
}
