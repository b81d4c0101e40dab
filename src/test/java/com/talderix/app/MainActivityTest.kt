package com.talderix.app

import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    /** The host's WorkManager, which androidx.startup would set up on a device. */
    @get:Rule(order = 0)
    val workManager = object : ExternalResource() {
        override fun before() = WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun signIn(email: String, password: String, register: Boolean = false) {
        StandIn.server()
        if (register) compose.onNodeWithText("Register").performClick()
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        if (register) compose.onNodeWithText("Repeat password").performTextInput(password)
        compose.onNodeWithText(if (register) "CREATE ACCOUNT" else "SIGN IN").performClick()
    }

    @Test
    fun registerThenSignInKeepsTheSessionAndRegistersTheDevice() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5a1d0e7c")
        val email = StandIn.newEmail()
        signIn(email, "secret1", register = true)
        // Signed in, the root leaves the sign-in screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("GameFor 2.8.1 · by North Pier Studio").fetchSemanticsNodes().isEmpty() }
        val token = AuthStorage(context).token!!
        assertEquals(listOf("5a1d0e7c"), ApiClient.getDevices(token).map { it.deviceId })
        assertEquals("trial", AuthStorage(context).accessStatus)
    }

    @Test
    fun wrongPasswordShowsItsText() {
        val email = StandIn.newEmail()
        ApiClient.register(email, "secret1")
        signIn(email, "wrong12")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Неверный email или пароль.").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(AuthStorage(context).hasSession())
    }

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
