/*
 * Forwards UI events from the auth and password-reset screen to shared helpers, and keeps no state
 * of its own. Every value lives in MutableState holders owned by the caller. The four change
 * handlers each pass one holder and the new value to a matching setter. The button and the two
 * Done keys pass the same eighteen arguments, in the same order, to submit. The two back handlers
 * pass the same eight arguments to exitPasswordReset. Because the handlers in each group have
 * identical bodies, a change to one needs the same change in the others.
 */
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
import androidx.compose.material3.TextButton


/**
 * The text is passed on exactly as typed. Nothing here trims, validates or filters it.
 */
private fun onEmailChanged(emailState: MutableState<String>, text: String) {
    setEmailInput(emailState, text)
}

/**
 * Same pattern as the email handler: the holder and the raw text go straight to the matching
 * setter.
 */
private fun onPasswordChanged(passwordState: MutableState<String>, text: String) {
    setPasswordInput(passwordState, text)
}

/**
 * The confirm holder is the third text holder in the submit argument list. Here it is updated on
 * its own.
 */
private fun onConfirmChanged(confirmState: MutableState<String>, text: String) {
    setConfirmInput(confirmState, text)
}

/**
 * The Boolean is forwarded as given. Opening and closing are both decided by the caller's value.
 */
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
    // The order matches submit's parameter order. Many neighbours share a type, such as the
    // MutableState<String> holders and the two no-argument callbacks, so a swap would still
    // compile and would send values to the wrong place.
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
 * Only draws the label. It takes no click callback, so any tap handling has to come from the
 * caller.
 */
@Composable
private fun RowScope.ForgotPasswordLabel(strings: AuthStrings, color: Color) {
    // The colour is passed in rather than read from the theme. The caller can then match it to the
    // other auth text.
    Text(strings.forgotPassword, color = color)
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
    // As a KeyboardActionScope extension it can be called directly inside a KeyboardActions
    // lambda. It never calls defaultKeyboardAction, so the default Done behaviour of the input
    // method does not run in addition to the submit.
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
    // The arguments are passed in declared order: two callbacks, then the six text holders.
    // onBackFromResetClick uses the same order, so the two call sites can be swapped without
    // reordering.
    exitPasswordReset(onPasswordResetBack, onPasswordResetDone, email, password, confirmPassword, resetCode, newPassword, repeatNewPassword)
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
    // The body is identical to onResetEmailDone. The two Done keys only act differently if one of
    // these bodies is edited on its own.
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
 * Takes exactly the same eight parameters as onBackToLoginClick, in the same order, so either
 * handler can be wired to a back control.
 */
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

