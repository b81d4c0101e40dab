package com.talderix.app.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The RowScope receiver means this can only be called inside a Row.
 */
@Composable
private fun RowScope.AuthTabText(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        color = color,
    )
}

// Email, password and (when registering) repeat-password fields; focus moves down through them
// and ends on the submit button.
@Composable
private fun AuthFields(
    email: String,
    password: String,
    repeatPassword: String,
    isRegistration: Boolean,
    isLoading: Boolean,
    showPassword: Boolean,
    textMain: Color,
    textMuted: Color,
    accent: Color,
    strings: AuthStrings,
    focusManager: FocusManager,
    emailFocusRequester: FocusRequester,
    passwordFocusRequester: FocusRequester,
    repeatPasswordFocusRequester: FocusRequester,
    submitFocusRequester: FocusRequester,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onRepeatPasswordChanged: (String) -> Unit,
    onShowPasswordChanged: (Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    // Focus can only move down from this field, to the password field. Nothing is set above it.
    OutlinedTextField(
        value = email,
        onValueChange = onEmailChanged,
        modifier =
            Modifier
                .fillMaxWidth()
                .focusRequester(emailFocusRequester)
                .focusProperties { down = passwordFocusRequester },
        enabled = !isLoading,
        label = { Text(strings.email) },
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
        keyboardActions =
            KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
            ),
        singleLine = true,
        colors = authTextFieldColors(textMain = textMain, textMuted = textMuted, accent = accent),
    )

    // Both onDone and onNext are supplied, but only the one matching the current imeAction fires.
    // Sign-in submits from here, and registration moves on to the repeat field.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChanged,
        modifier =
            Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester)
                .focusProperties {
                    up = emailFocusRequester
                    // The repeat field exists only when registering, so in sign-in mode moving
                    // down skips straight to the submit button.
                    down = if (isRegistration) repeatPasswordFocusRequester else submitFocusRequester
                },
        enabled = !isLoading,
        label = { Text(strings.password) },
        trailingIcon = {
            TextButton(onClick = { onShowPasswordChanged(!showPassword) }) {
                // The label names the action the button will take, so it reads "hide" while the
                // password is visible.
                Text(
                    text = if (showPassword) strings.hidePassword else strings.showPassword,
                    color = accent,
                )
            }
        },
        visualTransformation =
            if (showPassword) {
                VisualTransformation.None
            } else {
                // Masking changes only what is drawn. The value passed to onPasswordChanged stays
                // the typed text.
                PasswordVisualTransformation()
            },
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = if (isRegistration) ImeAction.Next else ImeAction.Done,
            ),
        keyboardActions =
            KeyboardActions(
                onDone = { onSubmit() },
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
            ),
        singleLine = true,
        colors = authTextFieldColors(textMain = textMain, textMuted = textMuted, accent = accent),
    )

    // This field and its focus requester are attached only in registration mode, which is why the
    // password field's down target is chosen by the same flag.
    if (isRegistration) {
        OutlinedTextField(
            value = repeatPassword,
            onValueChange = onRepeatPasswordChanged,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .focusRequester(repeatPasswordFocusRequester)
                    .focusProperties {
                        up = passwordFocusRequester
                        down = submitFocusRequester
                    },
            enabled = !isLoading,
            label = { Text(strings.repeatPassword) },
            visualTransformation =
                if (showPassword) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
            keyboardActions =
                KeyboardActions(
                    onDone = { onSubmit() },
                ),
            singleLine = true,
            colors = authTextFieldColors(textMain = textMain, textMuted = textMuted, accent = accent),
        )
    }
}
