package com.talderix.app.network

import com.talderix.app.StandIn
import com.talderix.app.vpn.SingBoxConfigBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = StandIn.server()

    private fun error(block: () -> Unit): String =
        try { block(); "none" } catch (e: ApiException) { "${e.httpCode} ${e.errorCode}" }

    @Test
    fun registerGivesTrialAndLoginChecksPassword() {
        val email = StandIn.newEmail()
        val auth = ApiClient.register(" ${email.uppercase()} ", "secret1")
        assertEquals("trial", auth.accessStatus)
        assertEquals(email, auth.email)
        assertTrue(auth.features.vpn)
        assertEquals(auth.userId, ApiClient.login(email, "secret1").userId)
        assertEquals("trial_full", ApiClient.getAccountStatus(auth.token).plan)

        assertEquals("401 invalid_credentials", error { ApiClient.login(email, "wrong1") })
        assertEquals("409 email_already_exists", error { ApiClient.register(email, "secret1") })
        assertEquals("400 password_too_short", error { ApiClient.register(StandIn.newEmail(), "123") })
        assertEquals("400 invalid_email", error { ApiClient.register("not-an-email", "secret1") })
        assertEquals("401 unauthorized", error { ApiClient.getAccountStatus("bogus") })
    }

    @Test
    fun passwordResetByMailedCode() {
        val email = StandIn.newEmail()
        ApiClient.register(email, "secret1")
        ApiClient.requestPasswordReset(email)
        val code = server.outbox().last { it.contains(email) }.takeLast(6)
        assertEquals("400 invalid_or_expired_code", error { ApiClient.confirmPasswordReset(email, "000000".takeIf { it != code } ?: "111111", "newpass1") })
        assertEquals("400 password_too_short", error { ApiClient.confirmPasswordReset(email, code, "1") })
        ApiClient.confirmPasswordReset(email, " $code ", "newpass1")
        ApiClient.login(email, "newpass1")
        assertEquals("400 invalid_reset_request", error { ApiClient.confirmPasswordReset(email, code, "newpass2") })
    }

    @Test
    fun serversAndProfilesBuildAConfig() {
        val token = ApiClient.register(StandIn.newEmail(), "secret1").token
        val servers = ApiClient.getServers(token)
        assertEquals(listOf("de-fra-1", "fi-hel-1", "nl-ams-1"), servers.map { it.id })
        assertEquals("Germany · Hetzner", servers[0].displayName("en"))
        assertFalse(servers[2].loadAvailable)
        assertEquals(ApiClient.ServerPool.RUSSIA, ApiClient.getRuServers(token).single().pool)

        val profile = ApiClient.getVpnProfile(token, "fi-hel-1")
        assertEquals("fi-hel-1", profile.serverId)
        assertTrue(profile.tlsEnabled)
        SingBoxConfigBuilder.build(profile.toVpnProfile())
        assertEquals("de-fra-1", ApiClient.getAutomaticVpnProfile(token, insideRussia = true).serverId)
        assertEquals("ru-msk-1", ApiClient.getRuVpnProfile(token, "ru-msk-1").serverId)
        assertEquals("404 server_not_found", error { ApiClient.getVpnProfile(token, "xx-1") })
    }

    @Test
    fun devicesFollowThePlanLimit() {
        val email = StandIn.newEmail()
        val token = ApiClient.register(email, "secret1").token
        repeat(5) { ApiClient.registerDevice(token, "dev-$it", "Phone $it") }
        assertEquals("already_registered", ApiClient.registerDevice(token, "dev-0", "Phone 0").status)
        assertEquals("409 device_limit_reached", error { ApiClient.registerDevice(token, "dev-5", "Phone 5") })
        ApiClient.deleteDevice(token, "dev-1")
        assertEquals(listOf("dev-0", "dev-2", "dev-3", "dev-4"), ApiClient.getDevices(token).map { it.deviceId })
        assertEquals(4, ApiClient.getAccountStatus(token).deviceCount)

        server.setAccessEndsAt(email, 1)
        assertEquals("expired", ApiClient.getAccountStatus(token).accessStatus)
        assertEquals("403 subscription_required", error { ApiClient.getVpnProfile(token, "de-fra-1") })
    }

    @Test
    fun supportBotAnswersAndHandsOverToOperator() {
        val token = ApiClient.register(StandIn.newEmail(), "secret1").token
        val reply = ApiClient.sendSupportMessage(token, "Не могу подключиться", "ru")
        assertEquals("user", reply.userMessage.sender)
        assertTrue(reply.botMessage.text.contains("переподключитесь"))
        assertTrue(ApiClient.sendSupportMessage(token, "operator please", "en").botMessage.text.contains("specialist"))
        assertEquals(4, ApiClient.getSupportHistory(token).size)
    }

    @Test
    fun promptPayOrderIsPaidByAMatchingSlipOnce() {
        val token = ApiClient.register(StandIn.newEmail(), "secret1").token
        assertEquals(listOf("basic", "pro"), ApiClient.getPlans().map { it.id })
        val order = ApiClient.createPromptPayOrder(token, "one-month")
        assertEquals("35.00", order.amount)
        assertEquals("400 invalid_slip_image", error { ApiClient.verifyPromptPayOrder(token, order.orderId, "bm90IGFuIGltYWdl") })
        assertEquals("400 amount_mismatch", error { ApiClient.verifyPromptPayOrder(token, order.orderId, StandIn.slip("r1", "70.00")) })
        assertEquals("400 receiver_mismatch", error { ApiClient.verifyPromptPayOrder(token, order.orderId, StandIn.slip("r1", "35.00", "000")) })
        assertEquals("paid", ApiClient.verifyPromptPayOrder(token, order.orderId, StandIn.slip("r1", "35.00")).status)
        assertEquals("basic_monthly", ApiClient.getAccountStatus(token).plan)
        val second = ApiClient.createPromptPayOrder(token, "one-month")
        assertEquals("409 slip_already_used", error { ApiClient.verifyPromptPayOrder(token, second.orderId, StandIn.slip("r1", "35.00")) })

        server.setPromptPayEnabled(false)
        try {
            assertEquals("404 promptpay_unavailable", error { ApiClient.createPromptPayOrder(token, "one-month") })
        } finally {
            server.setPromptPayEnabled(true)
        }
    }

    @Test
    fun releaseCatalogAndHomeMessage() {
        assertFalse(ReleaseCatalogClient.hasUpdate(281, ReleaseCatalogClient.getLatestAndroid()))
        server.setRelease("2.9.0", 290, "https://downloads.example/app.apk")
        val release = ReleaseCatalogClient.getLatestAndroid()
        assertTrue(ReleaseCatalogClient.hasUpdate(281, release))
        assertEquals("https://downloads.example/app.apk", release.apkUrl)
        server.setRelease("2.8.1", 281, null)

        server.setHomeMessage("m1", "Hello", "Servers updated", "Привет", "Серверы обновлены")
        assertEquals("Серверы обновлены", ApiClient.getHomeMessage("ru")?.text)
        server.setHomeMessage("m1", null, null, null, null)
        assertEquals(null, ApiClient.getHomeMessage("en"))
    }
}
