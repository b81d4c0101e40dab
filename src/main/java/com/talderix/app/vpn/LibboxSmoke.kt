/*
 * Calls Libbox.touch, logs the libbox and Go versions, and runs Libbox.checkConfig on the given
 * config text. Any exception from that check reaches the caller before the status string is built.
 */
package com.talderix.app.vpn

import android.util.Log
import io.nekohasekai.libbox.Libbox

object LibboxSmoke {
    fun test(config: String): String {
        Libbox.touch()
        val version = Libbox.version()
        val goVersion = Libbox.goVersion()

        Log.d("taldeRix", "libbox version=$version")
        Log.d("taldeRix", "libbox goVersion=$goVersion")

        Libbox.checkConfig(config)

        return "libbox OK: $version / $goVersion"
    }
}
