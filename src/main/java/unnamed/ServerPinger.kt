package unnamed

class ServerPinger {

    suspend fun connect(
        target: lk1,
        fp: ap,
        ikev2: vg,
        timeoutMillis: Long,
        pendingAuth: p90,
        connectCallback: e51
    ) {
        val pingScope = ap.F0(fp, ikev2, timeoutMillis)
        target.e = pingScope
        val pm = RussianDirectToggle(fp, target, pendingAuth, connectCallback)
        val interfaceVar = ClickHandler(fp, target, ikev2, 3)
        target.a(pm, interfaceVar)
    }

    suspend fun ping(
        config: hw0,
        input: String,
        timeout: Long,
        fallbackAddress: xg1,
        controller: vf1,
        sess: yp0
    ) {
        // An empty input, or a true result from xg1.c(timeout), skips the lookup, so nothing is
        // applied.
        val capturedList = if (input.length == 0 || xg1.c(timeout)) {
            null
        } else {
            sk0.B(config.a, w7(config, gw0(timeout, null, config, input), null, 8)) as xg1?
        }
        if (capturedList != null) {
            // The value packs two ints: the high 32 bits and the low 32 bits
            val array = capturedList.a
            // For example, 0x0000000500000007 gives value1 = 5 here and j2 = 7 below.
            val value1 = (array shr 32).toInt()
            // The mask keeps the low half as a non-negative Long, and toInt below restores its
            // 32-bit pattern.
            val j2 = array and 0xFFFFFFFFL
            val sessionKey = sess.j(value1)
            val label = sess.j(j2.toInt())
            val stateReference = vc0.b(sessionKey, label)
            // The result is applied only if it differs from fallbackAddress, the controller still
            // refers to input, and sess is the same object as controller.b. Otherwise the result
            // is dropped.
            if (!xg1.a(stateReference, fallbackAddress) && controller.n().a.e == input && sess === controller.b) {
                val value = vf1.e(controller.n().a, stateReference)
                controller.c.f(value)
                controller.w = xg1(stateReference)
            }
        }
    }
}
