package com.talderix.app.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.sp
import com.talderix.app.ui.common.Game4TextButton

// Callbacks, keyboard actions and labels for the sign-in and password reset forms.
private fun onRememberChanged(
    onDone: () -> Unit,
    checkedState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    value: Boolean
) {
    // The checkbox change clears any shown error before onDone runs, so onDone never sees a stale
    // message.
    setCheckedState(checkedState, value)
    setErrorText(errorState, null)
    onDone()
}

private fun onEmailChanged(emailState: MutableState<String>, text: String) {
    setEmailInput(emailState, text)
}

private fun onPasswordChanged(passwordState: MutableState<String>, text: String) {
    setPasswordInput(passwordState, text)
}

private fun onConfirmChanged(confirmState: MutableState<String>, text: String) {
    setConfirmInput(confirmState, text)
}

private fun onExpandedChanged(expandedState: MutableState<Boolean>, value: Boolean) {
    setExpandedState(expandedState, value)
}

/**
 * The button, and the Done key on the reset email and repeat password fields, all go through the
 * same submit call with the same arguments. resetStage picks the step, so they behave the same at
 * every stage.
 */
private fun onSubmitClick(
    resetStage: PasswordResetStage,
    strings: AuthStrings,
    onSignIn: (String, String, Boolean) -> Unit,
    onRequestPasswordReset: (String) -> Unit,
    onConfirmPasswordReset: (String, String, String) -> Unit,
    email: MutableState<String>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    resetCode: MutableState<String>,
    newPassword: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    repeatNewPassword: MutableState<String>,
    termsAccepted: MutableState<Boolean>,
    errorText: MutableState<String?>,
    onPasswordResetBack: () -> Unit,
    onPasswordResetDone: () -> Unit,
    loading: MutableState<Boolean>
) {
    submit(
        resetStage,
        strings,
        onSignIn,
        onRequestPasswordReset,
        onConfirmPasswordReset,
        email,
        password,
        confirmPassword,
        resetCode,
        newPassword,
        keyboardController,
        focusManager,
        repeatNewPassword,
        termsAccepted,
        errorText,
        onPasswordResetBack,
        onPasswordResetDone,
        loading
    )
}

private fun onSendCodeClick(
    onRequestPasswordReset: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    email: MutableState<String>
) {
    // The keyboard is hidden before the request is sent.
    hideKeyboard(keyboardController, focusManager)
    val emailValue = email.value.trim()
    onRequestPasswordReset(emailValue)
}

@Composable
private fun RowScope.ForgotPasswordLabel(strings: AuthStrings, color: Color) {
    Text(strings.forgotPassword, color = color)
}

private fun onResetEmailChanged(emailState: MutableState<String>, text: String) {
    setEmailInput(emailState, text)
}

@Composable
private fun ResetEmailLabel(strings: AuthStrings) {
    Text(strings.email)
}

/**
 * The Done key on the reset email field submits like the button, so no extra tap is needed.
 */
private fun KeyboardActionScope.onResetEmailDone(
    resetStage: PasswordResetStage,
    strings: AuthStrings,
    onSignIn: (String, String, Boolean) -> Unit,
    onRequestPasswordReset: (String) -> Unit,
    onConfirmPasswordReset: (String, String, String) -> Unit,
    email: MutableState<String>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    resetCode: MutableState<String>,
    newPassword: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    repeatNewPassword: MutableState<String>,
    termsAccepted: MutableState<Boolean>,
    errorText: MutableState<String?>,
    onPasswordResetBack: () -> Unit,
    onPasswordResetDone: () -> Unit,
    loading: MutableState<Boolean>
) {
    submit(
        resetStage,
        strings,
        onSignIn,
        onRequestPasswordReset,
        onConfirmPasswordReset,
        email,
        password,
        confirmPassword,
        resetCode,
        newPassword,
        keyboardController,
        focusManager,
        repeatNewPassword,
        termsAccepted,
        errorText,
        onPasswordResetBack,
        onPasswordResetDone,
        loading
    )
}

/**
 * Both callbacks and all six text fields go to exitPasswordReset, the same way as
 * onBackFromResetClick. The two exits should stay in step.
 */
private fun onBackToLoginClick(
    onPasswordResetBack: () -> Unit,
    onPasswordResetDone: () -> Unit,
    email: MutableState<String>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    resetCode: MutableState<String>,
    newPassword: MutableState<String>,
    repeatNewPassword: MutableState<String>
) {
    exitPasswordReset(onPasswordResetBack, onPasswordResetDone, email, password, confirmPassword, resetCode, newPassword, repeatNewPassword)
}

@Composable
private fun RowScope.BackToLoginLabel(strings: AuthStrings, color: Color) {
    Text(strings.backToLogin, color = color)
}

/**
 * A pasted "12-34 56 78" is stored as "123456". Letters and separators are dropped first, then
 * anything past six digits is cut off.
 */
private fun onCodeChanged(resetCode: MutableState<String>, value: String) {
    // Keep only digits, at most six of them.
    setCodeInput(resetCode, value.filter { it.isDigit() }.take(6))
}

@Composable
private fun ResetCodeLabel(strings: AuthStrings) {
    Text(strings.resetCode)
}

private fun KeyboardActionScope.onCodeNext(focusManager: androidx.compose.ui.focus.FocusManager) {
    // Next moves focus down to the following field instead of submitting. Only the last field's
    // Done submits.
    focusManager.moveFocus(FocusDirection.Down)
}

private fun onNewPasswordChanged(newPassword: MutableState<String>, text: String) {
    setNewPasswordInput(newPassword, text)
}

@Composable
private fun NewPasswordLabel(strings: AuthStrings) {
    Text(strings.newPassword)
}

private fun KeyboardActionScope.onNewPasswordNext(focusManager: androidx.compose.ui.focus.FocusManager) {
    focusManager.moveFocus(FocusDirection.Down)
}

@Composable
private fun PasswordVisibilityToggle(visibleState: MutableState<Boolean>, strings: AuthStrings, color: Color) {
    // Keying on visibleState keeps the same click lambda across recompositions. A new one is made
    // only when a different state object is passed.
    val onToggle = remember(visibleState) { { togglePasswordVisible(visibleState) } }
    Game4TextButton(onToggle) {
        PasswordVisibilityLabel(strings, color, visibleState)
    }
}

private fun togglePasswordVisible(visibleState: MutableState<Boolean>) {
    // The current value is read and then flipped, so each tap switches between shown and hidden.
    setPasswordVisible(visibleState, !isPasswordVisible(visibleState))
}

@Composable
private fun RowScope.PasswordVisibilityLabel(strings: AuthStrings, color: Color, visibleState: MutableState<Boolean>) {
    // The label names the action, not the state. While the password is visible it offers "hide",
    // and while hidden it offers "show".
    Text(
        if (isPasswordVisible(visibleState)) strings.hidePassword else strings.showPassword,
        color = color,
        fontSize = 12.sp
    )
}

private fun onRepeatPasswordChanged(repeatNewPassword: MutableState<String>, text: String) {
    setRepeatPasswordInput(repeatNewPassword, text)
}

@Composable
private fun RepeatNewPasswordLabel(strings: AuthStrings) {
    Text(strings.repeatNewPassword)
}

/**
 * Done on the last reset field submits the form, just like the button.
 */
private fun KeyboardActionScope.onRepeatPasswordDone(
    resetStage: PasswordResetStage,
    strings: AuthStrings,
    onSignIn: (String, String, Boolean) -> Unit,
    onRequestPasswordReset: (String) -> Unit,
    onConfirmPasswordReset: (String, String, String) -> Unit,
    email: MutableState<String>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    resetCode: MutableState<String>,
    newPassword: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    repeatNewPassword: MutableState<String>,
    termsAccepted: MutableState<Boolean>,
    errorText: MutableState<String?>,
    onPasswordResetBack: () -> Unit,
    onPasswordResetDone: () -> Unit,
    loading: MutableState<Boolean>
) {
    submit(
        resetStage,
        strings,
        onSignIn,
        onRequestPasswordReset,
        onConfirmPasswordReset,
        email,
        password,
        confirmPassword,
        resetCode,
        newPassword,
        keyboardController,
        focusManager,
        repeatNewPassword,
        termsAccepted,
        errorText,
        onPasswordResetBack,
        onPasswordResetDone,
        loading
    )
}

private fun onBackFromResetClick(
    onPasswordResetBack: () -> Unit,
    onPasswordResetDone: () -> Unit,
    email: MutableState<String>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    resetCode: MutableState<String>,
    newPassword: MutableState<String>,
    repeatNewPassword: MutableState<String>
) {
    // This uses the same exit path as the back-to-login link, so both clear the same fields and
    // fire the same callbacks.
    exitPasswordReset(onPasswordResetBack, onPasswordResetDone, email, password, confirmPassword, resetCode, newPassword, repeatNewPassword)
}

@Composable
private fun RowScope.BackFromResetLabel(strings: AuthStrings, color: Color) {
    // The back link from the reset step reuses the backToLogin text.
    Text(strings.backToLogin, color = color)
}

private fun onResendCodeClick(
    onRequestPasswordReset: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    email: MutableState<String>
) {
    // Resend follows the same steps as the first send: hide the keyboard, trim the email, then
    // request again.
    hideKeyboard(keyboardController, focusManager)
    val emailValue = email.value.trim()
    onRequestPasswordReset(emailValue)
}

@Composable
private fun RowScope.ResendCodeLabel(strings: AuthStrings, color: Color) {
    Text(strings.resendCode, color = color)
}
