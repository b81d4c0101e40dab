/*
 * Draws the credential inputs for an auth screen: an email field, a password field and, in sign-up
 * mode only, a repeat-password field. State is hoisted, so every value comes in as a parameter and
 * every edit goes out through a callback. The caller owns the focus requesters. Each field links
 * its neighbours through focus properties for directional moves and through the keyboard's Next
 * action, so focus goes email, password, repeat password, then the submit target. The busy flag
 * disables every field, and one visibility flag masks or shows both password fields.
 */
package com.talderix.app.ui.auth

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import androidx.compose.material3.TextButton
import java.util.Locale

/**
 * Stateless composable: it holds no state of its own, so the caller must feed each change from the
 * callbacks back in as the new value for typing to appear.
 */
@Composable
private fun AuthFields(
    email: String,
    password: String,
    repeatPassword: String,
    isSignUp: Boolean,
    passwordVisible: Boolean,
    busy: Boolean,
    textMain: Color,
    textMuted: Color,
    accent: Color,
    strings: AuthStrings,
    focusManager: FocusManager,
    emailFocusRequester: FocusRequester,
    passwordFocusRequester: FocusRequester,
    repeatPasswordFocusRequester: FocusRequester,
    submitFocusRequester: FocusRequester,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onRepeatPasswordChange: (String) -> Unit,
    onTogglePasswordVisibility: (Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    // Clears focus from the active field before onSubmit runs, so no field stays focused during
    // submission; every Done action goes through this.
    val submitOnAction = {
        focusManager.clearFocus()
        onSubmit()
    }

    OutlinedTextField(
        value = email,
        onValueChange = onEmailChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(emailFocusRequester)
            .focusProperties {
                // Down-arrow or D-pad moves from email to the password field; the keyboard's Next
                // action does the same through onNext below.
                down = passwordFocusRequester
            },
        enabled = !busy,
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(
            onNext = { passwordFocusRequester.requestFocus() },
            onDone = { submitOnAction() },
        ),
        label = { Text(text = strings.email) },
        colors = authTextFieldColors(
            textMain = textMain,
            textMuted = textMuted,
            accent = accent,
        ),
    )

    // Its IME action depends on the mode: Next when a repeat field follows, Done when this is the
    // last field and should submit.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(passwordFocusRequester)
            .focusProperties {
                up = emailFocusRequester
                // The down link is set only in sign-up mode, because the repeat field, and so its
                // focus requester, is composed only then.
                if (isSignUp) down = repeatPasswordFocusRequester
            },
        enabled = !busy,
        singleLine = true,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            // The show/hide toggle is skipped by focus navigation.
            TextButton(
                onClick = { onTogglePasswordVisibility(!passwordVisible) },
                modifier = Modifier.focusProperties { canFocus = false },
            ) {
                // The button label names the action a tap will take: it shows the hide text while
                // the password is visible, and the show text while it is masked.
                Text(
                    text = if (passwordVisible) strings.hidePassword else strings.showPassword,
                    color = textMuted,
                    fontSize = 12.sp,
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = if (isSignUp) ImeAction.Next else ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onNext = { repeatPasswordFocusRequester.requestFocus() },
            onDone = { submitOnAction() },
        ),
        label = { Text(text = strings.password) },
        colors = authTextFieldColors(
            textMain = textMain,
            textMuted = textMuted,
            accent = accent,
        ),
    )

    // The repeat-password field is left out of composition when signing in, so neither the
    // password field's down link nor its Next action targets it in that mode.
    if (isSignUp) {
        OutlinedTextField(
            value = repeatPassword,
            onValueChange = onRepeatPasswordChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(repeatPasswordFocusRequester)
                .focusProperties {
                    up = passwordFocusRequester
                    // Down moves to the requester the caller supplies for submitting, which ends
                    // the focus chain.
                    down = submitFocusRequester
                },
            enabled = !busy,
            singleLine = true,
            visualTransformation = if (passwordVisible) {
                // Reads the same passwordVisible flag as the first password field, so one toggle
                // reveals or masks both fields together.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = { submitOnAction() },
            ),
            label = { Text(text = strings.repeatPassword) },
            colors = authTextFieldColors(
                textMain = textMain,
                textMuted = textMuted,
                accent = accent,
            ),
        )
    }
}

