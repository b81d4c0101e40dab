/*
 * Drives AuthScreen in a Robolectric Compose rule and checks it through its visible texts: the
 * language switch, the input checks before sign-in and registration, and the password-reset flow.
 * The screen's callbacks only record what they receive in fields of the test. The start and exit
 * reset callbacks move the stage, which is held in Compose state, so the screen recomposes when
 * that stage changes. Every test calls show() first, and the reset test also sets the stage itself
 * to reach the code form.
 */
package com.talderix.app.ui.auth

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AuthScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    private var submitted: Triple<String, String, Boolean>? = null
    private var requested: String? = null
    private var confirmed: Triple<String?, String, String>? = null
    /**
     * Held in Compose state rather than a plain var, so an assignment from a callback or from the
     * test body recomposes AuthScreen with the new stage.
     */
    private var stage by mutableStateOf(PasswordResetStage.AUTH)

    private fun show() = compose.setContent {
        AuthScreen(
            isLoading = false, serverError = null, passwordResetStage = stage, onClearServerError = {},
            onStartPasswordReset = { stage = PasswordResetStage.EMAIL }, onRequestPasswordReset = { requested = it },
            onConfirmPasswordReset = { email, code, password -> confirmed = Triple(email, code, password) }, onExitPasswordReset = { stage = PasswordResetStage.AUTH },
            onAuthSuccess = { user, pass, register -> submitted = Triple(user, pass, register) },
        )
    }

    @Test
    fun languageChoiceRelabelsAndIsKept() {
        show()
        compose.onNodeWithText("SIGN IN").assertIsDisplayed()
        compose.onNodeWithText("RU").performClick()
        compose.onNodeWithText("ВОЙТИ").assertIsDisplayed()
        compose.onNodeWithText("Забыли пароль?").assertIsDisplayed()
        // The choice is stored as well as shown: the talderix_ui preferences hold "ru" under
        // language, and LocalizationStore reads the same code back.
        assertEquals("ru", context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE).getString("language", null))
        assertEquals("ru", LocalizationStore(context).readLanguageCode())
    }

    @Test
    fun signInChecksInputsBeforeSubmitting() {
        show()
        compose.onNodeWithText("SIGN IN").performClick()
        // With both fields empty, SIGN IN shows the e-mail error instead of submitting.
        compose.onNodeWithText("Enter a valid email address.").assertIsDisplayed()
        compose.onNodeWithText("Email").performTextInput(" gamer@mail.example ")
        compose.onNodeWithText("Password").performTextInput("secret1")
        compose.onNodeWithText("SIGN IN").performClick()
        // The e-mail arrives trimmed of its surrounding spaces, and false marks a sign-in rather
        // than a registration.
        assertEquals(Triple("gamer@mail.example", "secret1", false), submitted)

        // In register mode a repeat that differs from "secret1" stops CREATE ACCOUNT with the
        // mismatch error.
        compose.onNodeWithText("Register").performClick()
        compose.onNodeWithText("Repeat password").performTextInput("other")
        compose.onNodeWithText("CREATE ACCOUNT").performClick()
        compose.onNodeWithText("Passwords do not match.").assertIsDisplayed()
    }

    @Test
    fun forgotPasswordOpensTheResetForm() {
        show()
        compose.onNodeWithText("Forgot password?").performClick()
        compose.onNodeWithText("Password recovery").assertIsDisplayed()
        compose.onNodeWithText("SEND CODE").assertIsDisplayed()
        compose.onNodeWithText("Back to sign in").performClick()
        compose.onNodeWithText("SIGN IN").assertIsDisplayed()
    }

    @Test
    fun resetCodeKeepsSixDigitsIsCheckedAndCanBeSentAgain() {
        show()
        compose.onNodeWithText("Email").performTextInput("gamer@mail.example")
        // The e-mail typed on the sign-in form carries over to the reset form, since SEND CODE
        // then requests it without typing it again.
        compose.onNodeWithText("Forgot password?").performClick()
        compose.onNodeWithText("SEND CODE").performClick()
        assertEquals("gamer@mail.example", requested)

        // onRequestPasswordReset only records the e-mail, so the test moves the form on to code
        // entry itself.
        stage = PasswordResetStage.CONFIRM_CODE
        // The field keeps digits only: "12-34 5a" becomes "12345", which is five digits, so the
        // form rejects it and confirmed stays null.
        compose.onNodeWithText("Six-digit code").performTextInput("12-34 5a")
        compose.onNodeWithText("New password").performTextInput("newpass1")
        compose.onNodeWithText("Repeat new password").performTextInput("newpass1")
        compose.onNodeWithText("CHANGE PASSWORD").performClick()
        compose.onNodeWithText("Enter the six-digit code from the email.").assertIsDisplayed()
        assertEquals(null, confirmed)
        // The field is found by its filtered text, and one more digit gives the six that the form
        // needs.
        compose.onNodeWithText("12345").performTextInput("6")
        compose.onNodeWithText("CHANGE PASSWORD").performClick()
        // The confirm callback gets the e-mail from the first step, not one typed again on this
        // form.
        assertEquals(Triple("gamer@mail.example", "123456", "newpass1"), confirmed)

        // Cleared so that the next assertion can only pass if the resend calls the request again.
        requested = null
        compose.onNodeWithText("Send code again").performClick()
        assertEquals("gamer@mail.example", requested)
    }
}
