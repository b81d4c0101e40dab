package com.talderix.app.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talderix.app.ui.common.Game4TextButton

/**
 * Body of the auth card: title and subtitle, the login/registration tabs, the fields and buttons
 * of the current password reset stage, and the error line.
 */
@Composable
private fun ColumnScope.AuthCardContent(
    stage: PasswordResetStage,
    loading: Boolean,
    strings: AuthStrings,
    titleColor: Color,
    subtitleColor: Color,
    accentColor: Color,
    isRegistration: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    termsAccepted: MutableState<Boolean>,
    code: MutableState<String>,
    newPassword: MutableState<String>,
    confirmNewPassword: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
    message: MutableState<String?>,
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    emailFocusRequester: FocusRequester,
    passwordFocusRequester: FocusRequester,
    confirmFocusRequester: FocusRequester,
    termsFocusRequester: FocusRequester,
    onLogin: (String, String, String) -> Unit,
    onRegister: (String, String, String) -> Unit,
    onForgotRequest: (String) -> Unit,
    onResetPassword: () -> Unit,
    onResetCancel: (String) -> Unit,
    onCompleted: () -> Unit,
    errorMessage: String?,
) {
    // Children are separated by 14 dp. Branches that draw nothing add no gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // When is used as an expression over the stage here, so it must cover every stage. A new
        // stage needs a title branch.
        Text(
            text = when (stage) {
                PasswordResetStage.AUTH -> if (isRegistration.value) strings.registrationTitle else strings.loginTitle
                PasswordResetStage.REQUEST_CODE -> strings.forgotTitle
                PasswordResetStage.CONFIRM_CODE -> strings.codeTitle
                PasswordResetStage.COMPLETED -> strings.resetCompleteTitle
            },
            color = titleColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        // The subtitle follows the same stage mapping as the title. In AUTH it also depends on
        // registration mode.
        Text(
            text = when (stage) {
                PasswordResetStage.AUTH -> if (isRegistration.value) strings.registrationSubtitle else strings.loginSubtitle
                PasswordResetStage.REQUEST_CODE -> strings.forgotText
                PasswordResetStage.CONFIRM_CODE -> strings.codeText
                PasswordResetStage.COMPLETED -> strings.resetCompleteText
            },
            color = subtitleColor,
            fontSize = 14.sp,
            lineHeight = 19.sp,
        )

        // The login/registration tabs exist only in the AUTH stage. Every reset stage hides them,
        // so the mode cannot be switched mid-reset.
        if (stage == PasswordResetStage.AUTH) {
            AuthTabs(
                isRegistration = isRegistration.value,
                loading = loading,
                accentColor = accentColor,
                titleColor = titleColor,
                strings = strings,
                onTabChange = { nextRegistration -> onTabSwitched(onCompleted, isRegistration, message, nextRegistration) },
            )
        }

        when (stage) {
            PasswordResetStage.AUTH -> {
                // AuthFields gets plain values plus callbacks that write back into the caller's
                // MutableState. The typed email, password and terms choice survive switching
                // stages and tabs.
                AuthFields(
                    email = email.value,
                    password = password.value,
                    confirm = confirmPassword.value,
                    isRegistration = isRegistration.value,
                    loading = loading,
                    termsAccepted = termsAccepted.value,
                    titleColor = titleColor,
                    subtitleColor = subtitleColor,
                    accentColor = accentColor,
                    strings = strings,
                    focusManager = focusManager,
                    emailRequester = emailFocusRequester,
                    passwordRequester = passwordFocusRequester,
                    confirmRequester = confirmFocusRequester,
                    termsRequester = termsFocusRequester,
                    onEmailChange = { email.value = it },
                    onPasswordChange = { password.value = it },
                    onConfirmChange = { confirmPassword.value = it },
                    onTermsChange = { termsAccepted.value = it },
                    onSubmit = {
                        submitAuth(
                            stage,
                            strings,
                            onLogin,
                            onResetCancel,
                            onRegister,
                            email,
                            password,
                            isRegistration,
                            confirmPassword,
                            message,
                            keyboard,
                            focusManager,
                            code,
                            newPassword,
                            confirmNewPassword,
                            onCompleted,
                            onResetPassword,
                            passwordVisible,
                        )
                    },
                )

            // Registration mode shows the trial text in place of the forgot-password link. The
            // link therefore only appears in login mode.
            if (isRegistration.value) {
                Text(
                    text = strings.trialText,
                    color = accentColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            } else {
                // This button is disabled while loading, like every input and button on this card,
                // so a request cannot be started twice.
                Game4TextButton(
                    onClick = {
                        onForgotClicked(onForgotRequest, keyboard, focusManager, email)
                    },
                    modifier = Modifier.align(Alignment.End),
                    enabled = !loading,
                ) {
                    Text(strings.forgotPassword, color = accentColor)
                }
            }
            }

            PasswordResetStage.REQUEST_CODE -> {
                // This reuses the same email state as the login form. An address already typed
                // there is prefilled here, and edits go through updateEmailField rather than a
                // direct assignment.
                OutlinedTextField(
                    value = email.value,
                    onValueChange = {
                        updateEmailField(email, it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { Text(emailLabel(strings)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        emailImeAction(
                            stage,
                            strings,
                            onLogin,
                            onResetCancel,
                            onRegister,
                            email,
                            password,
                            isRegistration,
                            confirmPassword,
                            message,
                            keyboard,
                            focusManager,
                            code,
                            newPassword,
                            confirmNewPassword,
                            onCompleted,
                            onResetPassword,
                            passwordVisible,
                            this,
                        )
                    }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                // The code validity notice is shown before the code is sent, under the email
                // field.
                Text(
                    text = strings.codeValidity,
                    color = subtitleColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
                // This button, like the reset button, is disabled while loading.
                Game4TextButton(onClick = {
                    sendCode(
                        onCompleted,
                        onResetPassword,
                        newPassword,
                        password,
                        code,
                        confirmNewPassword,
                        passwordVisible,
                        message,
                    )
                },
                    enabled = !loading,
                ) { Text(sendCodeButtonLabel(strings, subtitleColor)) }
            }

            // The address is shown trimmed, so stray spaces from typing are not displayed. The
            // stored email value itself is not changed.
            PasswordResetStage.CONFIRM_CODE -> {
                Text(
                    text = email.value.trim(),
                    color = accentColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The numeric keyboard is requested for the code. The Next action hands focus on
                // through codeImeAction.
                OutlinedTextField(
                    value = code.value,
                    onValueChange = { updateCode(code, it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { Text(codeLabel(strings)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = {
                        codeImeAction(focusManager, this)
                    }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                // Only this field carries the visibility toggle icon. Its passwordVisible state
                // also controls the confirm field below, so both are shown or masked together.
                OutlinedTextField(
                    value = newPassword.value,
                    onValueChange = { updateNewPassword(newPassword, it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { Text(newPasswordLabel(strings)) },
                    trailingIcon = { newPasswordTrailingIcon(passwordVisible, strings, accentColor) },
                    isError = false,
                    visualTransformation = if (passwordVisible.value) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { codeImeAction(focusManager, this) }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                // isError is fixed to false on both new password fields. Mismatch or validation
                // problems surface only through the error line at the bottom.
                OutlinedTextField(
                    value = confirmNewPassword.value,
                    onValueChange = { updateConfirmNew(confirmNewPassword, it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { Text(confirmNewLabel(strings)) },
                    isError = false,
                    visualTransformation = if (passwordVisible.value) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        newPasswordImeAction(
                            stage,
                            strings,
                            onLogin,
                            onResetCancel,
                            onRegister,
                            email,
                            password,
                            isRegistration,
                            confirmPassword,
                            message,
                            keyboard,
                            focusManager,
                            code,
                            newPassword,
                            confirmNewPassword,
                            onCompleted,
                            onResetPassword,
                            passwordVisible,
                            this,
                        )
                    }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                // SpaceBetween puts the reset button at the start and the cancel button at the end
                // of the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Game4TextButton(onClick = {
                        resetPassword(
                            onCompleted,
                            onResetPassword,
                            newPassword,
                            password,
                            code,
                            confirmNewPassword,
                            passwordVisible,
                            message,
                        )
                    },
                        enabled = !loading,
                    ) { Text(resetButtonLabel(strings, subtitleColor)) }
                    // Cancel passes the current email along, so the reset flow can be left without
                    // losing the address.
                    Game4TextButton(onClick = {
                        onCancelClicked(onResetCancel, keyboard, focusManager, email)
                    }, enabled = !loading) { Text(cancelButtonLabel(strings, accentColor)) }
                }
            }

            // The completed stage draws only a hint, with no input field or button.
            PasswordResetStage.COMPLETED -> {
                Text(
                    text = strings.resetCompleteHint,
                    color = accentColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            }
        }

        // A local message from this card wins over the errorMessage passed in, so the external
        // error shows only while message is null. When both are null, no error line is drawn.
        val activeError = message.value ?: errorMessage
        if (activeError != null) {
            Text(
                text = activeError,
                color = MaterialTheme.colorScheme.error,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            )
        }
    }
}
