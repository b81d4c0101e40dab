/*
 * Drives MainActivity's Compose UI under Robolectric against the ApiServer that StandIn starts,
 * covering registration, sign-in, password reset, a session the server rejects, and the language
 * switch. Each test finds fields and buttons by their visible text, clicks and types, then waits
 * up to ten seconds for a node to appear or disappear. It then checks the result through
 * AuthStorage, through ApiClient calls to the same server, or through recorded service starts and
 * WorkManager state. The two rules run in order: the test WorkManager exists before the compose
 * rule launches the activity.
 */
package com.talderix.app

import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ApplicationProvider
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.rules.ExternalResource
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The qualifiers give every test in the class the same 411 by 891 dp window, so the text lookups
 * run against the same layout each time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    /** The host's WorkManager, which androidx.startup would set up on a device. */
    @get:Rule(order = 0)
    val workManager = object : ExternalResource() {
        // before() runs ahead of each test, so the activity finds a WorkManager when it starts.
        // The last test relies on this because the app enqueues its unique periodic work at
        // launch.
        override fun before() = WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
    }

    /**
     * Order 1 runs inside rule 0, so the activity is launched only after the test WorkManager is
     * set up.
     */
    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * StandIn.server() runs first so the app's API URL points at the test server before any
     * request. With register set, it switches to the registration form, also fills Repeat
     * password, and presses CREATE ACCOUNT instead of SIGN IN. It does not wait, so callers wait
     * on the screen themselves.
     */
    private fun signIn(email: String, password: String, register: Boolean = false) {
        StandIn.server()
        if (register) compose.onNodeWithText("Register").performClick()
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        if (register) compose.onNodeWithText("Repeat password").performTextInput(password)
        compose.onNodeWithText(if (register) "CREATE ACCOUNT" else "SIGN IN").performClick()
    }

    /**
     * Registering through the UI should store a session, enrol this device under its ANDROID_ID,
     * and give a new account the trial status.
     */
    @Test
    fun registerThenSignInKeepsTheSessionAndRegistersTheDevice() {
        // Fixing ANDROID_ID makes the device id the app sends known, so the device list below can
        // be compared exactly.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5a1d0e7c")
        val email = StandIn.newEmail()
        signIn(email, "secret1", register = true)
        // Signed in, the root leaves the sign-in screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("GameFor 2.8.1 · by North Pier Studio").fetchSemanticsNodes().isEmpty() }
        // The wait above ends once the sign-in footer is gone, and by then a token is expected in
        // AuthStorage; a null fails here.
        val token = AuthStorage(context).token!!
        // The account is new, so its device list should hold exactly this one id.
        assertEquals(listOf("5a1d0e7c"), ApiClient.getDevices(token).map { it.deviceId })
        assertEquals("trial", AuthStorage(context).accessStatus)
    }

    /**
     * Five devices are enrolled directly before the UI sign-in. Sign-in must still leave the
     * sign-in screen, but this device must not be added.
     */
    @Test
    fun aFullDeviceListStillSignsInWithoutThisDevice() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "6b2e1f8d")
        val email = StandIn.newEmail()
        // This points the app at the server before the direct ApiClient calls below.
        StandIn.server()
        val token = ApiClient.register(email, "secret1").token
        // This enrols dev-0 to dev-4, the five devices that make the list full for this test.
        repeat(5) { ApiClient.registerDevice(token, "dev-$it", "Phone $it") }
        signIn(email, "secret1")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("GameFor 2.8.1 · by North Pier Studio").fetchSemanticsNodes().isEmpty() }
        assertFalse("6b2e1f8d" in ApiClient.getDevices(token).map { it.deviceId })
    }

    /**
     * A wrong password must show the app's bad-credentials text and leave no session stored.
     */
    @Test
    fun wrongPasswordShowsItsText() {
        val email = StandIn.newEmail()
        ApiClient.register(email, "secret1")
        signIn(email, "wrong12")
        // The wait is on the exact message text, so a change to that string breaks this test.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Неверный email или пароль.").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(AuthStorage(context).hasSession())
    }

    /**
     * This covers the whole reset flow: request a code, fail once with a wrong code, succeed with
     * the mailed one, then sign in with the prefilled new password.
     */
    @Test
    fun passwordResetByMailedCodeThenSignInWithTheNewPassword() {
        val email = StandIn.newEmail()
        ApiClient.register(email, "secret1")
        compose.onNodeWithText("Forgot password?").performClick()
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("SEND CODE").performClick()
        // The code field appears only after the server accepts SEND CODE.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Six-digit code").fetchSemanticsNodes().isNotEmpty() }
        // The newest outbox message that mentions this email carries the code as its last six
        // characters.
        val code = StandIn.server().outbox().last { it.contains(email) }.takeLast(6)
        // 000000 is used unless it happens to be the real code, in which case 111111 is used.
        // Either way, the first attempt is always wrong.
        compose.onNodeWithText("Six-digit code").performTextInput("000000".takeIf { it != code } ?: "111111")
        compose.onNodeWithText("New password").performTextInput("newpass1")
        compose.onNodeWithText("Repeat new password").performTextInput("newpass1")
        compose.onNodeWithText("CHANGE PASSWORD").performClick()
        // The rejection message must appear before the retry, so the error path is checked.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Код неверен или истёк. Проверь код либо запроси новый.").fetchSemanticsNodes().isNotEmpty() }
        // performTextInput appends, so the wrong code is cleared before the real one is typed.
        compose.onNodeWithText("Six-digit code").performTextClearance()
        compose.onNodeWithText("Six-digit code").performTextInput(code)
        compose.onNodeWithText("CHANGE PASSWORD").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("CONTINUE TO SIGN IN").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("CONTINUE TO SIGN IN").performClick()
        // The email and the new password are filled in for sign-in.
        compose.onNodeWithText("SIGN IN").performClick()
        // Success is judged by the stored session, not by a screen.
        compose.waitUntil(10_000) { AuthStorage(context).hasSession() }
        assertEquals(email, AuthStorage(context).email)
    }

    /**
     * A reset made outside the app invalidates the old token. The next resume must sign out and
     * send the VPN stop request.
     */
    @Test
    fun aRejectedSessionSignsOutAndStopsTheVpn() {
        val email = StandIn.newEmail()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5a1d0e7c")
        signIn(email, "secret1", register = true)
        // SELECT COUNTRY marks the signed-in home screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("SELECT COUNTRY").fetchSemanticsNodes().isNotEmpty() }
        // A password reset elsewhere ends every session of the account on the server.
        ApiClient.requestPasswordReset(email)
        // Confirming the reset with the mailed code ends the session the app still holds.
        ApiClient.confirmPasswordReset(email, StandIn.server().outbox().last { it.contains(email) }.takeLast(6), "newpass1")
        // Stepping back to STARTED and then to RESUMED runs the activity through pause and resume.
        // The test relies on that resume to reach the server with the now rejected token.
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("SIGN IN").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(AuthStorage(context).hasSession())
        // nextStartedService takes the oldest recorded service start on the application. That
        // start must be the VPN STOP action.
        val stop = org.robolectric.Shadows.shadowOf(context as android.app.Application).nextStartedService
        assertEquals("com.talderix.app.vpn.STOP", stop.action)
    }

    /**
     * The app opens on the sign-in screen in English, and the RU button relabels it in Russian.
     * The periodic checks are also enqueued as exactly one unique work, because single() fails on
     * zero or on several.
     */
    @Test
    fun startsOnTheSignInScreenAndSwitchesLanguage() {
        compose.onNodeWithText("GameFor 2.8.1 · by North Pier Studio").assertIsDisplayed()
        compose.onNodeWithText("SIGN IN").assertIsDisplayed()
        compose.onNodeWithText("RU").performClick()
        compose.onNodeWithText("ВОЙТИ").assertIsDisplayed()
        val checks = WorkManager.getInstance(context).getWorkInfosForUniqueWork("gamefor-periodic-checks").get()
        assertEquals(WorkInfo.State.ENQUEUED, checks.single().state)
    }
}
