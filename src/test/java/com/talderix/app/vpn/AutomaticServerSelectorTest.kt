/*
 * Checks AutomaticServerSelector.choose on small lists made by server(), which uses the id for
 * both names and passes a load of 0 with a false flag when no load is given.
 */
package com.talderix.app.vpn

import com.talderix.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AutomaticServerSelectorTest {
    private fun server(id: String, status: String = "online", load: Int? = null, priority: Int = 0, country: String = "DE",
                       pool: ApiClient.ServerPool = ApiClient.ServerPool.STANDARD) =
        ApiClient.Server(id, country, id, id, "", status, priority, load ?: 0, load != null, pool)

    @Test
    fun ranksByLoadThenStatusPriorityAndId() {
        val servers = listOf(
            server("no-load", priority = -5), server("busy", load = 80), server("light-degraded", "degraded", load = 10),
            server("light", load = 10), server("offline", "offline", load = 0),
        )
        // light beats light-degraded at the same load of 10 by its status, busy has more load,
        // no-load reports none despite its lower priority, and offline is not eligible.
        assertEquals("light", AutomaticServerSelector.choose(servers, insideRussia = false)?.id)
        // At equal unreported load and equal status, b's priority of -1 beats a's 0 before the ids
        // are compared.
        assertEquals("b", AutomaticServerSelector.choose(listOf(server("b", priority = -1), server("a")), false)?.id)
        // With everything else equal, the smaller id wins.
        assertEquals("a", AutomaticServerSelector.choose(listOf(server("b"), server("a")), false)?.id)
    }

    @Test
    fun insideRussiaSkipsRussianServersAndNoneEligibleGivesNull() {
        val servers = listOf(server("ru", load = 1, country = "RU"), server("ru-pool", load = 2, pool = ApiClient.ServerPool.RUSSIA), server("fi", load = 50))
        // Inside Russia, both the RU-country server and the server in the Russia pool are skipped,
        // even though their loads are lower.
        assertEquals("fi", AutomaticServerSelector.choose(servers, insideRussia = true)?.id)
        assertEquals("ru", AutomaticServerSelector.choose(servers, insideRussia = false)?.id)
        assertNull(AutomaticServerSelector.choose(listOf(server("x", "maintenance")), false))
    }
}
