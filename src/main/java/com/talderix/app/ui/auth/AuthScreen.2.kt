package com.talderix.app.ui.auth

import android.content.Context
import android.util.Patterns
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight

/**
 * The stored language is read once when the state is created; later changes go through
 * setLanguage, which also saves them.
 */
fun createLanguageState(context: Context): MutableState<String> = mutableStateOf(loadLanguage(context))

fun createFlagState(): MutableState<Boolean> = mutableStateOf(false)
fun createTextState(): MutableState<String> = mutableStateOf("")
fun createOptionalTextState(): MutableState<String?> = mutableStateOf(null)

private fun hideKeyboard(keyboardController: SoftwareKeyboardController?, focusManager: FocusManager) {
    keyboardController?.hide()
    focusManager.clearFocus()
}

private fun setLanguage(context: Context, onLanguageChanged: () -> Unit, language: MutableState<String>, error: MutableState<String?>, newLanguage: String) {
    language.value = newLanguage
    saveLanguage(context, newLanguage)
    error.value = null
    onLanguageChanged()
}

private fun submit(stage: PasswordResetStage, strings: AuthStrings, onAuth: (String, String, Boolean) -> Unit, onRequestPasswordReset: (String) -> Unit, onConfirmPasswordReset: (String, String, String) -> Unit, email: MutableState<String>, password: MutableState<String>, isRegistering: MutableState<Boolean>, confirmPassword: MutableState<String>, error: MutableState<String?>, keyboardController: SoftwareKeyboardController?, focusManager: FocusManager, resetCode: MutableState<String>, newPassword: MutableState<String>, confirmNewPassword: MutableState<String>, onExitPasswordReset: () -> Unit, onPasswordResetCompleted: () -> Unit, isRequestingReset: MutableState<Boolean>) {
    // Only the email is trimmed, and the trimmed value is both validated and passed on; passwords
    // are used exactly as typed.
    val normalizedEmail = email.value.trim()
    when (stage) {
        PasswordResetStage.AUTH -> {
            // Checks run in order and only the first failing message is kept; the confirmation
            // must match only when registering.
            error.value =
                if (!Patterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()) {
                    strings.invalidEmail
                } else if (password.value.length < 6) {
                    strings.shortPassword
                } else if (isRegistering.value && password.value != confirmPassword.value) {
                    strings.passwordsDoNotMatch
                } else {
                    null
                }
            // The callback runs only when every check passed; otherwise the keyboard stays open so
            // the user can correct the input.
            if (error.value == null) {
                hideKeyboard(keyboardController, focusManager)
                onAuth(normalizedEmail, password.value, isRegistering.value)
            }
        }

        PasswordResetStage.REQUEST_CODE -> {
            error.value = if (!Patterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()) strings.invalidEmail else null
            if (error.value == null) {
                hideKeyboard(keyboardController, focusManager)
                onRequestPasswordReset(normalizedEmail)
            }
        }

        PasswordResetStage.CONFIRM_CODE -> {
            error.value =
                if (!Patterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()) strings.invalidEmail
                else if (resetCode.value.length != 6 || resetCode.value.any { !it.isDigit() }) strings.invalidCode
                else if (newPassword.value.length < 6) strings.shortPassword
                else if (newPassword.value != confirmNewPassword.value) strings.passwordsDoNotMatch
                else null
            if (error.value == null) {
                hideKeyboard(keyboardController, focusManager)
                onConfirmPasswordReset(normalizedEmail, resetCode.value, newPassword.value)
            }
        }

        PasswordResetStage.COMPLETED -> {
            hideKeyboard(keyboardController, focusManager)
            // The completed stage runs no validation; passing true copies the new password into
            // the login field before the reset form is cleared.
            exitPasswordReset(onExitPasswordReset, onPasswordResetCompleted, newPassword, password, resetCode, confirmNewPassword, isRequestingReset, error, true)
        }
    }
}

// Clears the reset form; optionally carries the new password over to the login field.
private fun exitPasswordReset(onExitPasswordReset: () -> Unit, onPasswordResetCompleted: () -> Unit, newPassword: MutableState<String>, password: MutableState<String>, resetCode: MutableState<String>, confirmNewPassword: MutableState<String>, isRequestingReset: MutableState<Boolean>, error: MutableState<String?>, syncCompletedPassword: Boolean = false) {
    // This copy must run before newPassword is cleared below, or the login field would get an
    // empty string.
    if (syncCompletedPassword) password.value = newPassword.value
    resetCode.value = ""
    newPassword.value = ""
    confirmNewPassword.value = ""
    isRequestingReset.value = false
    error.value = null
    onExitPasswordReset()
    // Both callbacks fire on every exit, not only after a successful reset, and only after all
    // reset fields are cleared.
    onPasswordResetCompleted()
}

fun setRussian(context: Context, onLanguageChanged: () -> Unit, language: MutableState<String>, error: MutableState<String?>) = setLanguage(context, onLanguageChanged, language, error, "ru")

@Composable
fun ruLanguageLabel(selectedColor: Color, mutedColor: Color, language: MutableState<String>, rowScope: RowScope) { Text("RU", color = if (language.value == "ru") selectedColor else mutedColor, fontWeight = FontWeight.Bold) }

fun setEnglish(context: Context, onLanguageChanged: () -> Unit, language: MutableState<String>, error: MutableState<String?>) = setLanguage(context, onLanguageChanged, language, error, "en")

@Composable
fun enLanguageLabel(selectedColor: Color, mutedColor: Color, language: MutableState<String>, rowScope: RowScope) { Text("EN", color = if (language.value == "en") selectedColor else mutedColor, fontWeight = FontWeight.Bold) }
