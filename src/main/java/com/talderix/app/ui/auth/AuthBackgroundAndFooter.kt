/*
 * Draws the scanline backdrop and the terms and privacy links for the auth screen, and forwards a
 * submit press to submit. AuthBackground paints thin horizontal lines behind whatever the modifier
 * sizes. AuthFooter emits two underlined texts with no container of its own, so the caller's
 * layout places them. onSubmitPressed holds no logic; it hands the form state and callbacks to
 * submit unchanged.
 */
package com.talderix.app.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton

@Composable
private fun AuthBackground(
    modifier: Modifier,
    scanlineColor: Color,
) {
    // The lines are drawn in drawBehind, so they sit under any content and cover exactly the size
    // given by the modifier.
    Box(modifier = modifier.drawBehind {
        // Line spacing is set in dp and converted to pixels here. At density 2 it is 6px, so a
        // 300px-tall box gets lines at y = 0, 6, …, 294, which is 50 lines.
        val scanline = 3.dp.toPx()
        var y = 0f
        // A zero height draws nothing, because the loop test fails at once.
        while (y < size.height) {
            // Each line is a fixed 1px tall, so the gaps between lines widen as density rises.
            drawRect(color = scanlineColor, topLeft = Offset(0f, y), size = Size(size.width, 1f))
            y += scanline
        }
    })
}

@Composable
private fun AuthFooter(
    termsLabel: String,
    privacyLabel: String,
    onShowTerms: () -> Unit,
    onShowPrivacy: () -> Unit,
) {
    // Both links share one style, and each hands its own callback to clickableText.
    Text(
        text = termsLabel,
        style = MaterialTheme.typography.bodySmall.copy(
            color = Color(0xFF4FC3F7),
            textDecoration = TextDecoration.Underline,
        ),
        modifier = Modifier.clickableText(onShowTerms),
    )
    Text(
        text = privacyLabel,
        style = MaterialTheme.typography.bodySmall.copy(
            color = Color(0xFF4FC3F7),
            textDecoration = TextDecoration.Underline,
        ),
        modifier = Modifier.clickableText(onShowPrivacy),
    )
}


private fun onSubmitPressed(
    resetStage: PasswordResetStage,
    strings: AuthStrings,
    onSubmit: (String, String, String) -> Unit,
    onPasswordResetRequestCode: (String) -> Unit,
    onPasswordResetConfirm: (String, String, String) -> Unit,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    repeatPasswordState: MutableState<String>,
    referralCodeState: MutableState<String>,
    isRegistrationState: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    dropdownFocusManager: FocusManager,
    emailError: MutableState<String?>,
    passwordError: MutableState<String?>,
    repeatPasswordError: MutableState<String?>,
    onShowForgotPassword: () -> Unit,
    onBackToLogin: () -> Unit,
    resetTokenState: MutableState<String>
) {
    // Arguments keep submit's parameter order. Several share a type, such as the
    // MutableState<String> fields and the two three-string callbacks, so swapping them would still
    // compile but mix up the fields.
    submit(
        resetStage,
        strings,
        onSubmit,
        onPasswordResetRequestCode,
        onPasswordResetConfirm,
        emailState,
        passwordState,
        repeatPasswordState,
        referralCodeState,
        isRegistrationState,
        keyboardController,
        dropdownFocusManager,
        emailError,
        passwordError,
        repeatPasswordError,
        onShowForgotPassword,
        onBackToLogin,
        resetTokenState
    )
}


