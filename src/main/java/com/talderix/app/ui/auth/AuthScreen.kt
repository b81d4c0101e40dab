/*
 * Two Compose sign-in screens cover login, registration and a staged password reset, built on
 * shared strings, a stage enum and a language choice kept in the talderix_ui preferences.
 * AuthScreen holds each input in a saveable MutableState and passes the holders to
 * AuthCardContent, AuthFields and submit, so the card's fields and the bottom button read and
 * write the same values. submit checks the input of the current stage and then either stores a
 * local message or calls one of the caller's callbacks. The caller owns the PasswordResetStage,
 * the loading flag and the server error, and moves the screen on by passing a new stage back in.
 * AuthFormScreen is a one-form variant with its own delegated variables and lighter checks. In
 * both screens any edit, tab switch or stage change clears the local message and asks the caller
 * to clear the server one.
 */
package com.talderix.app.ui.auth

import android.content.Context
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talderix.app.push.PushManager
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import java.util.Locale

/**
 * The sign-in screen: login and registration tabs, the password reset stages up to a completed
 * reset that fills the new password in for sign-in, and the RU/EN choice.
 */
@Composable
fun AuthScreen(
    isLoading: Boolean,
    serverError: String?,
    passwordResetStage: PasswordResetStage,
    onClearServerError: () -> Unit,
    onStartPasswordReset: (String?) -> Unit,
    onRequestPasswordReset: (String) -> Unit,
    onConfirmPasswordReset: (String?, String, String) -> Unit,
    onExitPasswordReset: () -> Unit,
    onAuthSuccess: (String, String, Boolean) -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    // There is one requester per focus target, kept by remember, so the down and up links that
    // AuthFields and the bottom button set between them point at the same objects on every
    // recomposition.
    val emailFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }
    val confirmFocus = remember { FocusRequester() }
    val buttonFocus = remember { FocusRequester() }
    // The language is read once, from the saved choice or the device locale, when the holder is
    // first created. rememberSaveable then restores the holder across configuration changes, so
    // the preferences are not read again for this screen.
    val language = rememberSaveable { createLanguageState(context) }
    // False selects the sign-in tab; the stage effect below sets it back to false whenever a reset
    // stage is shown.
    val isRegister = rememberSaveable { createFlagState() }
    // A single email holder serves sign-in, the code request and the code stage, so an address
    // typed on one of them is already filled in on the others.
    val email = rememberSaveable { createTextState() }
    // Besides typing, this holder is written by exitPasswordReset when a reset completes, which
    // copies the new password in so the user can sign in straight away.
    val password = rememberSaveable { createTextState() }
    val repeatPassword = rememberSaveable { createTextState() }
    // Visibility of the sign-in password fields. AuthCardContent receives it as termsAccepted and
    // hands it to AuthFields as showPassword.
    val showPassword = rememberSaveable { createFlagState() }
    // Holds at most six digits, because onCodeChanged filters every edit before storing it.
    val code = rememberSaveable { createTextState() }
    val newPassword = rememberSaveable { createTextState() }
    val repeatNewPassword = rememberSaveable { createTextState() }
    // Visibility of the two reset password fields. It arrives as passwordVisible in
    // AuthCardContent and as isRequestingReset in submit and exitPasswordReset, which set it back
    // to false when the reset is left.
    val showNewPassword = rememberSaveable { createFlagState() }
    // The local validation message, or null. AuthCardContent shows it in place of serverError when
    // both are set.
    val error = rememberSaveable { createOptionalTextState() }
    // Rebuilt on each recomposition from language.value, so switching language changes every label
    // on the next recomposition with no other bookkeeping.
    val strings = authStrings(language.value)
    val accent = Color(0xFF00C8FF)
    val textPrimary = Color(0xFFF4F8FF)
    val textSecondary = Color(0xFF8FA6BD)
    // The lambda reads language.value only when it runs, and setLanguage assigns the new code
    // before calling it, so PushManager.updateLanguage gets the choice just made rather than the
    // previous one.
    val onLanguageChanged = {
        PushManager.updateLanguage(context, language.value)
        onClearServerError()
    }

    // Each key change restarts the effect, which drops the local message and calls
    // onClearServerError; the effect also runs on first composition. A message set by submit stays
    // on screen because submit changes none of these keys. It disappears with the next keystroke,
    // tab switch or stage change.
    LaunchedEffect(email.value, password.value, repeatPassword.value, code.value, newPassword.value, repeatNewPassword.value, isRegister.value, passwordResetStage) {
        error.value = null
        onClearServerError()
    }
    // Any reset stage forces the sign-in tab, so leaving the reset, by a back link or after
    // completion, lands on sign-in rather than registration. Flipping isRegister here also
    // restarts the effect above.
    LaunchedEffect(passwordResetStage) {
        if (passwordResetStage != PasswordResetStage.AUTH) isRegister.value = false
    }

    // imePadding on the outer Box shrinks it by the keyboard height, which lifts both the
    // scrolling column and the bottom-aligned button above the soft keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF06111F), Color(0xFF02060D))))
            .imePadding()
    ) {
        // The padding comes after verticalScroll, so it belongs to the scrolled content. The
        // button below takes 52dp plus 12dp above and below, 76dp in all, and the 88dp bottom
        // padding lets the last line scroll 12dp clear of it. widthIn before fillMaxWidth fills
        // the screen up to 430dp, and TopCenter centres the column beyond that width.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .widthIn(max = 430.dp)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 88.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the title column whatever width is left, so the language buttons
            // keep their natural size at the right end.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = "GameFor", color = textPrimary, fontSize = 27.sp, fontWeight = FontWeight.Bold)
                    Text(text = "GameFor 2.8.1 \u00b7 by North Pier Studio", color = accent, fontSize = 15.sp)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                    // setRussian and setEnglish store and report the choice even when it is
                    // already selected. applyLanguage in the one-form screen behaves differently:
                    // it returns early in that case.
                    TextButton(onClick = { setRussian(context, onLanguageChanged, language, error) }) {
                        ruLanguageLabel(accent, textSecondary, language, this)
                    }
                    TextButton(onClick = { setEnglish(context, onLanguageChanged, language, error) }) {
                        enLanguageLabel(accent, textSecondary, language, this)
                    }
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF0B1726))
            ) {
                // Arguments are positional, and AuthCardContent names several of them differently.
                // showPassword arrives as termsAccepted, showNewPassword as passwordVisible,
                // buttonFocus as termsFocusRequester, onConfirmPasswordReset as onRegister,
                // onRequestPasswordReset as onResetCancel, onStartPasswordReset as
                // onForgotRequest, onExitPasswordReset as onResetPassword and onClearServerError
                // as onCompleted. Swapping two of the same type changes which callback a control
                // triggers.
                AuthCardContent(
                    passwordResetStage, isLoading, strings, textPrimary, textSecondary, accent, isRegister, email,
                    password, repeatPassword, showPassword, code, newPassword, repeatNewPassword, showNewPassword,
                    error, focusManager, keyboard, emailFocus, passwordFocus, confirmFocus, buttonFocus,
                    onAuthSuccess, onConfirmPasswordReset, onStartPasswordReset, onExitPasswordReset,
                    onRequestPasswordReset, onClearServerError, serverError
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            Text(text = "by North Pier Studio", color = textSecondary, fontSize = 13.sp)
        }
        // The button sits outside the scrolling column, pinned to the bottom of the Box, and is
        // disabled while the caller reports loading. Its click runs submit for the current stage.
        // There, onClearServerError fills the onExitPasswordReset slot, onExitPasswordReset fills
        // onPasswordResetCompleted and showNewPassword fills isRequestingReset, the same order
        // AuthCardContent uses for its keyboard actions. The requester makes the button the down
        // target of the last field, and configureFocusUp sends Up back to the field above it.
        Button(
            onClick = {
                submit(
                    passwordResetStage, strings, onAuthSuccess, onRequestPasswordReset, onConfirmPasswordReset, email,
                    password, isRegister, repeatPassword, error, keyboard, focusManager, code, newPassword,
                    repeatNewPassword, onClearServerError, onExitPasswordReset, showNewPassword
                )
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .widthIn(max = 430.dp)
                .fillMaxWidth()
                .height(52.dp)
                .focusRequester(buttonFocus)
                .focusProperties { configureFocusUp(confirmFocus, passwordFocus, isRegister) },
            enabled = !isLoading,
            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.Black)
        ) {
            // While loading, the label gives way to a spinner; otherwise the text follows the
            // stage and the tab.
            SubmitButtonContent(passwordResetStage, strings, isLoading, isRegister)
        }
    }
}

/** The one-form version of the sign-in screen, which keeps the reset email in a field of its own. */
@Composable
fun AuthFormScreen(
    isLoading: Boolean,
    serverError: String?,
    passwordResetStage: PasswordResetStage,
    onClearServerError: () -> Unit,
    onStartPasswordReset: (String?) -> Unit,
    onRequestPasswordReset: (String) -> Unit,
    onConfirmPasswordReset: (String?, String, String) -> Unit,
    onExitPasswordReset: () -> Unit,
    onAuthSuccess: (String, String, Boolean) -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    // The confirm requester is attached only while the repeat field exists, that is in register
    // mode, and the password field and the button target it only then.
    val usernameFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    val confirmPasswordFocusRequester = remember { FocusRequester() }
    val registerButtonFocusRequester = remember { FocusRequester() }
    // Read once from LocalizationStore. A missing or unsupported saved code leaves a value that is
    // neither "ru" nor "en", so the strings fall back to English and neither language button is
    // highlighted until one is tapped. Unlike AuthScreen, this screen does not consult the device
    // locale.
    var languageCode by rememberSaveable {
        mutableStateOf(LocalizationStore(context).readLanguageCode().orEmpty())
    }
    var isRegisterMode by rememberSaveable { mutableStateOf(false) }
    var usernameInput by rememberSaveable { mutableStateOf("") }
    var passwordInput by rememberSaveable { mutableStateOf("") }
    var confirmPasswordInput by rememberSaveable { mutableStateOf("") }
    var showPassword by rememberSaveable { mutableStateOf(false) }
    // The reset email is separate from usernameInput, and nothing here copies one into the other;
    // the forgot link hands the username to onStartPasswordReset instead.
    var resetEmailInput by rememberSaveable { mutableStateOf("") }
    var resetCodeInput by rememberSaveable { mutableStateOf("") }
    var newPasswordInput by rememberSaveable { mutableStateOf("") }
    var confirmNewPasswordInput by rememberSaveable { mutableStateOf("") }
    // The local validation message. Every field's supporting text prefers serverError over it.
    var localError by rememberSaveable { mutableStateOf<String?>(null) }

    // Any code other than "ru" gives English.
    val strings = authStrings(languageCode)
    val backgroundTop = Color(0xFF06111F)
    val backgroundBottom = Color(0xFF02060D)
    val cardColor = Color(0xFF0B1726)
    val accent = Color(0xFF00C8FF)
    val textPrimary = Color(0xFFF4F8FF)
    val textSecondary = Color(0xFF8FA6BD)

    // Any edit of the inputs, mode or reset stage drops the shown errors.
    LaunchedEffect(usernameInput, passwordInput, confirmPasswordInput, resetEmailInput, resetCodeInput, newPasswordInput, confirmNewPasswordInput, isRegisterMode, passwordResetStage) {
        // The effect also runs on first composition, so a server error present when the form
        // appears is cleared at once.
        localError = null
        onClearServerError()
    }

    // Switching to a reset stage drops register mode, so coming back shows the sign-in form. The
    // change of isRegisterMode also restarts the clearing effect above.
    LaunchedEffect(passwordResetStage) {
        if (passwordResetStage != PasswordResetStage.AUTH) {
            isRegisterMode = false
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        backgroundTop,
                        backgroundBottom
                    )
                )
            )
            .imePadding()
    ) {
        // Same layout numbers as AuthScreen: the 88dp bottom padding inside the scroll keeps
        // content clear of the 76dp band the bottom button takes (52dp plus 12dp on each side).
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .widthIn(max = 430.dp)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 88.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "GameFor",
                        color = textPrimary,
                        fontSize = 27.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "GameFor 2.8.1 \u00b7 by North Pier Studio",
                        color = accent,
                        fontSize = 15.sp
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // applyLanguage returns at once when the tapped code equals languageCode.
                    // Otherwise it saves, notifies and updates the state through the setter
                    // lambdas, which write back into the delegated variables.
                    TextButton(
                        onClick = { applyLanguage(context, languageCode, "ru", { languageCode = it }, onClearServerError, { localError = it }) }
                    ) {
                        Text(
                            text = "RU",
                            color = if (languageCode == "ru") accent else textSecondary,
                            fontWeight = if (languageCode == "ru") FontWeight.Bold else FontWeight.Normal
                        )
                    }
                    TextButton(
                        onClick = { applyLanguage(context, languageCode, "en", { languageCode = it }, onClearServerError, { localError = it }) }
                    ) {
                        Text(
                            text = "ENG",
                            color = if (languageCode == "en") accent else textSecondary,
                            fontWeight = if (languageCode == "en") FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = cardColor)
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // Titles follow the stage. COMPLETED gets its own title here, while the form
                    // below it shows only the reset email field and the back link.
                    Text(
                        text = when (passwordResetStage) {
                            PasswordResetStage.AUTH -> if (isRegisterMode) strings.registrationTitle else strings.loginTitle
                            PasswordResetStage.REQUEST_CODE -> strings.forgotTitle
                            PasswordResetStage.CONFIRM_CODE -> strings.codeTitle
                            PasswordResetStage.COMPLETED -> strings.resetCompleteTitle
                        },
                        color = textPrimary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = when (passwordResetStage) {
                            PasswordResetStage.AUTH -> if (isRegisterMode) strings.registrationSubtitle else strings.loginSubtitle
                            PasswordResetStage.REQUEST_CODE -> strings.forgotText
                            PasswordResetStage.CONFIRM_CODE -> strings.codeText
                            PasswordResetStage.COMPLETED -> strings.resetCompleteText
                        },
                        color = textSecondary,
                        fontSize = 14.sp
                    )
                    // Only AUTH shows the sign-in fields; every other stage, COMPLETED included,
                    // shows the reset form.
                    if (passwordResetStage == PasswordResetStage.AUTH) {
                        // The field is labelled as email but uses the default keyboard, and submit
                        // checks it only for blankness. The value is trimmed at submit, not as it
                        // is typed.
                        OutlinedTextField(
                            value = usernameInput,
                            onValueChange = { usernameInput = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(usernameFocusRequester),
                            enabled = !isLoading,
                            singleLine = true,
                            label = { Text(text = strings.email) },
                            supportingText = { Text(text = strings.usernameHint, color = textSecondary) },
                            isError = serverError != null || localError != null,
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.None,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(
                                onNext = {
                                    passwordFocusRequester.requestFocus()
                                }
                            )
                        )
                        OutlinedTextField(
                            value = passwordInput,
                            onValueChange = { passwordInput = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(passwordFocusRequester),
                            enabled = !isLoading,
                            singleLine = true,
                            label = { Text(text = strings.password) },
                            supportingText = {
                                Text(
                                    text = if (isRegisterMode) {
                                        // In register mode the line under the password shows the
                                        // length rule whatever the errors, so messages appear
                                        // under the repeat field instead. In sign-in mode it shows
                                        // serverError, else localError, else the hint, so a server
                                        // message hides a local one.
                                        strings.shortPassword
                                    } else {
                                        serverError ?: localError ?: strings.loginHint
                                    },
                                    color = textSecondary
                                )
                            },
                            trailingIcon = {
                                TextButton(onClick = { showPassword = !showPassword }) {
                                    Text(
                                        text = if (showPassword) strings.hidePassword else strings.showPassword,
                                        color = accent
                                    )
                                }
                            },
                            visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                            isError = serverError != null || localError != null,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                capitalization = KeyboardCapitalization.None,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(
                                onNext = {
                                    if (isRegisterMode) {
                                        // Next from the password goes to the repeat field when
                                        // registering; otherwise it goes straight to the submit
                                        // button, past the mode and forgot links.
                                        confirmPasswordFocusRequester.requestFocus()
                                    } else {
                                        registerButtonFocusRequester.requestFocus()
                                    }
                                }
                            )
                        )
                        // The repeat field shares the showPassword flag, so the one toggle shows
                        // or hides both fields.
                        if (isRegisterMode) {
                            OutlinedTextField(
                                value = confirmPasswordInput,
                                onValueChange = { confirmPasswordInput = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(confirmPasswordFocusRequester),
                                enabled = !isLoading,
                                singleLine = true,
                                label = { Text(text = strings.repeatPassword) },
                                supportingText = {
                                    Text(
                                        text = serverError ?: localError ?: strings.confirmPasswordHint,
                                        color = textSecondary
                                    )
                                },
                                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                                isError = serverError != null || localError != null,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Password,
                                    capitalization = KeyboardCapitalization.None,
                                    imeAction = ImeAction.Next
                                ),
                                keyboardActions = KeyboardActions(
                                    onNext = {
                                        registerButtonFocusRequester.requestFocus()
                                    }
                                )
                            )
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                            // Switching mode clears both messages directly, and the mode change
                            // also restarts the clearing effect.
                            TextButton(
                                onClick = {
                                    isRegisterMode = !isRegisterMode
                                    localError = null
                                    onClearServerError()
                                }
                            ) {
                                Text(
                                    text = if (isRegisterMode) strings.loginTab else strings.registrationTab,
                                    color = accent
                                )
                            }
                            if (!isRegisterMode) {
                                // Passes the trimmed username, possibly blank; the caller decides
                                // whether to change the stage.
                                TextButton(
                                    onClick = { onStartPasswordReset(usernameInput.trim()) }
                                ) {
                                    Text(text = strings.forgotPassword, color = accent)
                                }
                            }
                        }
                    } else {
                        // In the CODE stage this field stays editable, and its trimmed value is
                        // what onConfirmPasswordReset receives.
                        OutlinedTextField(
                            value = resetEmailInput,
                            onValueChange = { resetEmailInput = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isLoading,
                            singleLine = true,
                            label = { Text(text = strings.email) },
                            supportingText = {
                                Text(
                                    text = if (passwordResetStage == PasswordResetStage.EMAIL) {
                                        serverError ?: localError ?: strings.forgotPasswordHint
                                    } else {
                                        strings.codeValidity
                                    },
                                    color = textSecondary
                                )
                            },
                            isError = serverError != null || localError != null,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                capitalization = KeyboardCapitalization.None,
                                imeAction = if (passwordResetStage == PasswordResetStage.EMAIL) {
                                    // In EMAIL, Send hides the keyboard and requests a code for
                                    // the trimmed address with no local check, the same as the
                                    // button does. In the other reset stages, Next moves focus
                                    // down.
                                    ImeAction.Send
                                } else {
                                    ImeAction.Next
                                }
                            ),
                            keyboardActions = KeyboardActions(
                                onNext = {
                                    focusManager.moveFocus(FocusDirection.Down)
                                },
                                onSend = {
                                    keyboardController?.hide()
                                    onRequestPasswordReset(resetEmailInput.trim())
                                }
                            )
                        )
                        // The code and new password fields exist only in CODE; in COMPLETED the
                        // reset form is just the email field and the back link.
                        if (passwordResetStage == PasswordResetStage.CODE) {
                            // Unlike AuthScreen's code field, this input is not filtered; it is
                            // trimmed only when sent.
                            OutlinedTextField(
                                value = resetCodeInput,
                                onValueChange = { resetCodeInput = it },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !isLoading,
                                singleLine = true,
                                label = { Text(text = strings.resetCode) },
                                supportingText = { Text(text = strings.invalidCode, color = textSecondary) },
                                isError = serverError != null || localError != null,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Next
                                ),
                                keyboardActions = KeyboardActions(
                                    onNext = {
                                        focusManager.moveFocus(FocusDirection.Down)
                                    }
                                )
                            )
                            // Visibility follows showPassword, which only the toggle on the
                            // sign-in password field changes; this field has no toggle of its own.
                            OutlinedTextField(
                                value = newPasswordInput,
                                onValueChange = { newPasswordInput = it },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !isLoading,
                                singleLine = true,
                                label = { Text(text = strings.newPassword) },
                                supportingText = { Text(text = strings.shortPassword, color = textSecondary) },
                                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                                isError = serverError != null || localError != null,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Password,
                                    capitalization = KeyboardCapitalization.None,
                                    imeAction = ImeAction.Next
                                ),
                                keyboardActions = KeyboardActions(
                                    onNext = {
                                        focusManager.moveFocus(FocusDirection.Down)
                                    }
                                )
                            )
                            OutlinedTextField(
                                value = confirmNewPasswordInput,
                                onValueChange = { confirmNewPasswordInput = it },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !isLoading,
                                singleLine = true,
                                label = { Text(text = strings.repeatPassword) },
                                supportingText = {
                                    Text(
                                        text = serverError ?: localError ?: strings.confirmPasswordHint,
                                        color = textSecondary
                                    )
                                },
                                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                                isError = serverError != null || localError != null,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Password,
                                    capitalization = KeyboardCapitalization.None,
                                    imeAction = ImeAction.Send
                                ),
                                keyboardActions = KeyboardActions(
                                    onSend = {
                                        // The same checks as the button's, blank password first.
                                        if (newPasswordInput.isBlank()) {
                                            localError = strings.shortPassword
                                        } else if (newPasswordInput != confirmNewPasswordInput) {
                                            localError = strings.passwordsDoNotMatch
                                        } else {
                                            keyboardController?.hide()
                                            // The email and code go trimmed; the new password is
                                            // sent exactly as typed.
                                            onConfirmPasswordReset(resetEmailInput.trim(), resetCodeInput.trim(), newPasswordInput)
                                        }
                                    }
                                )
                            )
                        }
                        // Clears the local message before leaving. The server message is cleared
                        // by the effect once the caller changes the stage.
                        TextButton(
                            onClick = {
                                localError = null
                                onExitPasswordReset()
                            }
                        ) {
                            Text(text = strings.backToLogin, color = accent)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = "by North Pier Studio",
                color = textSecondary,
                fontSize = 13.sp
            )
        }
        // The click is handled stage by stage with early returns. EMAIL requests a code, CODE
        // checks and confirms the new password, and any other stage, COMPLETED included, falls
        // through to the sign-in or registration checks.
        Button(
            onClick = {
                if (passwordResetStage == PasswordResetStage.EMAIL) {
                    // No address check happens here; whatever was typed, trimmed, goes to the
                    // caller.
                    keyboardController?.hide()
                    onRequestPasswordReset(resetEmailInput.trim())
                    return@Button
                }
                if (passwordResetStage == PasswordResetStage.CODE) {
                    // Blank is checked before the match, so empty new and repeat fields show
                    // shortPassword, while "abc1" against "abc2" shows passwordsDoNotMatch. A
                    // non-blank password of any length passes.
                    if (newPasswordInput.isBlank()) {
                        localError = strings.shortPassword
                        return@Button
                    }
                    if (newPasswordInput != confirmNewPasswordInput) {
                        localError = strings.passwordsDoNotMatch
                        return@Button
                    }
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    // The email and code are trimmed and the password is passed as typed, the same
                    // as the keyboard Send on the repeat field.
                    onConfirmPasswordReset(resetEmailInput.trim(), resetCodeInput.trim(), newPasswordInput)
                    return@Button
                }
                val normalizedUsername = usernameInput.trim()
                if (normalizedUsername.isBlank()) {
                    // Only a blank username is refused here, shown with the invalidEmail text;
                    // this form does not check the address format.
                    localError = strings.invalidEmail
                    return@Button
                }
                if (passwordInput.isBlank()) {
                    // Only a blank password is refused, and the shortPassword text serves as its
                    // message.
                    localError = strings.shortPassword
                    return@Button
                }
                if (isRegisterMode && passwordInput != confirmPasswordInput) {
                    // The match is required only in register mode; sign-in ignores
                    // confirmPasswordInput.
                    localError = strings.passwordsDoNotMatch
                    return@Button
                }
                keyboardController?.hide()
                focusManager.clearFocus()
                localError = null
                onClearServerError()
                onAuthSuccess(normalizedUsername, passwordInput, isRegisterMode)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .widthIn(max = 430.dp)
                .fillMaxWidth()
                .height(52.dp)
                .focusRequester(registerButtonFocusRequester)
                .focusProperties {
                    // Up from the button goes to the repeat field in register mode, the one field
                    // that exists only then, and to the password field otherwise.
                    up = if (isRegisterMode) confirmPasswordFocusRequester else passwordFocusRequester
                },
            enabled = !isLoading,
            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.Black)
        ) {
            Text(
                text = when {
                    // Loading is tested first, so while the caller works the label reads
                    // loadingLabel whatever the stage. COMPLETED falls through to the sign-in
                    // label, because the stage effect has turned register mode off.
                    isLoading -> strings.loadingLabel
                    passwordResetStage == PasswordResetStage.EMAIL -> strings.sendCode
                    passwordResetStage == PasswordResetStage.CODE -> strings.changePassword
                    isRegisterMode -> strings.createAccount
                    else -> strings.loginButton
                },
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * These are the stages of the flow the caller drives: AUTH for sign-in and registration, then
 * requesting a code, confirming it with a new password, and completion. AuthScreen and
 * AuthCardContent switch on all four entries.
 */
enum class PasswordResetStage {
    AUTH, REQUEST_CODE, CONFIRM_CODE, COMPLETED;

    /** The names the one-form screen gives the same stages. */
    companion object {
        /**
         * These are aliases, not extra entries: EMAIL is the same object as REQUEST_CODE, so
         * comparisons with either name match, and values() still lists four stages.
         */
        val EMAIL = REQUEST_CODE
        val CODE = CONFIRM_CODE
    }
}

/** The language chosen on the sign-in screen, kept in the talderix_ui preferences. */
class LocalizationStore(private val context: Context) {
    /** The saved code, or null when none of the supported ones is saved. */
    fun readLanguageCode(): String? =
        context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE).getString("language", null)
            ?.takeIf { it == "ru" || it == "en" }

    /**
     * Shares the preferences file and key with loadLanguage, so a code saved by one screen is read
     * by the other.
     */
    fun saveLanguageCode(language: String) = saveLanguage(context, language)
}

/** A new choice is saved and shown at once, and the errors of the old language are cleared. */
private fun applyLanguage(
    context: Context,
    current: String,
    language: String,
    setLanguage: (String) -> Unit,
    onClearServerError: () -> Unit,
    setLocalError: (String?) -> Unit,
) {
    // Tapping the language already shown does nothing, so it is neither saved again nor sent to
    // PushManager.
    if (language == current) return
    // The code is saved before the state changes. SharedPreferences.apply updates the in-memory
    // copy at once, so a read right after, in the same process, sees the new code.
    LocalizationStore(context).saveLanguageCode(language)
    PushManager.updateLanguage(context, language)
    setLanguage(language)
    setLocalError(null)
    onClearServerError()
}

// The saved language if it is supported, otherwise Russian for Russian devices and English for the rest.
private fun loadLanguage(context: Context): String {
    val prefs = context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE)
    val savedLanguage = prefs.getString("language", null)
    return if (savedLanguage == "en" || savedLanguage == "ru") {
        savedLanguage
    } else {
        // Only the language part of the default locale counts. A device set to Russian in any
        // region gives "ru", and any other language, Ukrainian for example, gives "en".
        val deviceLanguage = Locale.getDefault().language.lowercase(Locale.ROOT)
        if (deviceLanguage == "ru") "ru" else "en"
    }
}

private fun saveLanguage(context: Context, language: String) {
    // apply writes to disk in the background and returns at once, so the click handler that calls
    // this does not wait on storage.
    context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE)
        .edit()
        .putString("language", language)
        .apply()
}

/**
 * Any code other than "ru", including an unsupported or missing one, gives the English set.
 */
private fun authStrings(language: String): AuthStrings = if (language == "ru") {
    AuthStrings(
        loginTitle = "Вход",
        registrationTitle = "Создание аккаунта",
        loginSubtitle = "Войди в аккаунт, чтобы продолжить.",
        registrationSubtitle = "Создай аккаунт и получи полный доступ на 7 дней.",
        loginTab = "Войти",
        registrationTab = "Регистрация",
        email = "Email",
        password = "Пароль",
        repeatPassword = "Повторите пароль",
        showPassword = "Показать",
        hidePassword = "Скрыть",
        loginButton = "ВОЙТИ",
        createAccount = "СОЗДАТЬ АККАУНТ",
        trialText = "После регистрации доступен полный пробный период 7 дней.",
        invalidEmail = "Введите правильный Email.",
        shortPassword = "Пароль должен содержать минимум 6 символов.",
        passwordsDoNotMatch = "Пароли не совпадают.",
        forgotPassword = "Забыли пароль?",
        forgotTitle = "Восстановление пароля",
        forgotText = "Укажи email аккаунта. Мы отправим шестизначный код.",
        codeTitle = "Код и новый пароль",
        codeText = "Введи код из письма и задай новый пароль.",
        resetCode = "Шестизначный код",
        newPassword = "Новый пароль",
        repeatNewPassword = "Повторите новый пароль",
        sendCode = "ОТПРАВИТЬ КОД",
        changePassword = "ИЗМЕНИТЬ ПАРОЛЬ",
        resendCode = "Отправить код ещё раз",
        backToLogin = "Назад ко входу",
        backToLoginButton = "ПЕРЕЙТИ КО ВХОДУ",
        invalidCode = "Введите шестизначный код из письма.",
        codeValidity = "Код действует 10 минут.",
        resetCompleteTitle = "Пароль изменён",
        resetCompleteText = "Новый пароль сохранён. Теперь можно войти в аккаунт.",
        resetCompleteHint = "Email и новый пароль будут подставлены на экран входа.",
        usernameHint = "Email, указанный при регистрации.",
        loginHint = "Введите пароль от аккаунта.",
        confirmPasswordHint = "Повторите пароль для проверки.",
        forgotPasswordHint = "Код придёт на этот email.",
        loadingLabel = "Подождите…",
    )
} else {
    AuthStrings(
        loginTitle = "Sign in",
        registrationTitle = "Create account",
        loginSubtitle = "Sign in to continue.",
        registrationSubtitle = "Create an account and get full access for 7 days.",
        loginTab = "Sign in",
        registrationTab = "Register",
        email = "Email",
        password = "Password",
        repeatPassword = "Repeat password",
        showPassword = "Show",
        hidePassword = "Hide",
        loginButton = "SIGN IN",
        createAccount = "CREATE ACCOUNT",
        trialText = "Full access is available during the 7-day free trial.",
        invalidEmail = "Enter a valid email address.",
        shortPassword = "Password must contain at least 6 characters.",
        passwordsDoNotMatch = "Passwords do not match.",
        forgotPassword = "Forgot password?",
        forgotTitle = "Password recovery",
        forgotText = "Enter the account email. We will send a six-digit code.",
        codeTitle = "Code and new password",
        codeText = "Enter the code from the email and choose a new password.",
        resetCode = "Six-digit code",
        newPassword = "New password",
        repeatNewPassword = "Repeat new password",
        sendCode = "SEND CODE",
        changePassword = "CHANGE PASSWORD",
        resendCode = "Send code again",
        backToLogin = "Back to sign in",
        backToLoginButton = "CONTINUE TO SIGN IN",
        invalidCode = "Enter the six-digit code from the email.",
        codeValidity = "The code is valid for 10 minutes.",
        resetCompleteTitle = "Password changed",
        resetCompleteText = "Your new password is saved. You can now sign in.",
        resetCompleteHint = "Your email and new password will be filled in for sign-in.",
        usernameHint = "The email you registered with.",
        loginHint = "Enter your account password.",
        confirmPasswordHint = "Repeat the password to check it.",
        forgotPasswordHint = "The code will be sent to this email.",
        loadingLabel = "Please wait…",
    )
}

/**
 * Reads the preferences through loadLanguage when called. Used as a rememberSaveable initializer,
 * it runs when the screen's state is first created, not on every recomposition.
 */
fun createLanguageState(context: Context): MutableState<String> = mutableStateOf(loadLanguage(context))

/**
 * Plain holders for rememberSaveable initializers: flags start false, text starts empty and the
 * optional message starts null.
 */
fun createFlagState(): MutableState<Boolean> = mutableStateOf(false)
fun createTextState(): MutableState<String> = mutableStateOf("")
fun createOptionalTextState(): MutableState<String?> = mutableStateOf(null)

/**
 * The controller may be null when no keyboard is available. Focus is cleared either way, so no
 * field keeps the cursor after a submit.
 */
private fun hideKeyboard(keyboardController: SoftwareKeyboardController?, focusManager: FocusManager) {
    keyboardController?.hide()
    focusManager.clearFocus()
}

/**
 * Order matters: the state is set before onLanguageChanged runs, because the callback in
 * AuthScreen reads language.value to pass PushManager the new code. The message is cleared here
 * because a language change does not restart the clearing effect.
 */
private fun setLanguage(context: Context, onLanguageChanged: () -> Unit, language: MutableState<String>, error: MutableState<String?>, newLanguage: String) {
    language.value = newLanguage
    saveLanguage(context, newLanguage)
    error.value = null
    onLanguageChanged()
}

/**
 * Validates the current stage and calls at most one of the caller's action callbacks. Each
 * checking branch assigns error.value, either to a message or to null, so a passing submit also
 * removes an old message, and the callback runs only when it is null. Every submit in AuthScreen,
 * from the button and from the keyboard, passes the same arguments in the same order.
 */
private fun submit(stage: PasswordResetStage, strings: AuthStrings, onAuth: (String, String, Boolean) -> Unit, onRequestPasswordReset: (String) -> Unit, onConfirmPasswordReset: (String, String, String) -> Unit, email: MutableState<String>, password: MutableState<String>, isRegistering: MutableState<Boolean>, confirmPassword: MutableState<String>, error: MutableState<String?>, keyboardController: SoftwareKeyboardController?, focusManager: FocusManager, resetCode: MutableState<String>, newPassword: MutableState<String>, confirmNewPassword: MutableState<String>, onExitPasswordReset: () -> Unit, onPasswordResetCompleted: () -> Unit, isRequestingReset: MutableState<Boolean>) {
    val normalizedEmail = email.value.trim()
    when (stage) {
        PasswordResetStage.AUTH -> {
            // The first failing check wins, so a bad address hides a short password. With a valid
            // address, "12345" fails as shortPassword at five characters and "123456" passes; the
            // repeat field counts only while registering.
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
            if (error.value == null) {
                hideKeyboard(keyboardController, focusManager)
                onAuth(normalizedEmail, password.value, isRegistering.value)
            }
        }

        // Only the address is checked. Success hides the keyboard and hands the trimmed address to
        // onRequestPasswordReset.
        PasswordResetStage.REQUEST_CODE -> {
            error.value = if (!Patterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()) strings.invalidEmail else null
            if (error.value == null) {
                hideKeyboard(keyboardController, focusManager)
                onRequestPasswordReset(normalizedEmail)
            }
        }

        // Checks run in order. First the address again, then the code, which must be exactly six
        // characters, all digits, so "12345" fails as invalidCode. Then the new password must have
        // at least six characters, and finally the two new passwords must match. The code is sent
        // untrimmed, and onCodeChanged has already reduced it to digits.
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

        // No checks run here. The button, labelled backToLoginButton in this stage, leaves the
        // reset and has exitPasswordReset copy the new password into the sign-in field.
        PasswordResetStage.COMPLETED -> {
            hideKeyboard(keyboardController, focusManager)
            exitPasswordReset(onExitPasswordReset, onPasswordResetCompleted, newPassword, password, resetCode, confirmNewPassword, isRequestingReset, error, true)
        }
    }
}

// Clears the reset form; optionally carries the new password over to the login field.
private fun exitPasswordReset(onExitPasswordReset: () -> Unit, onPasswordResetCompleted: () -> Unit, newPassword: MutableState<String>, password: MutableState<String>, resetCode: MutableState<String>, confirmNewPassword: MutableState<String>, isRequestingReset: MutableState<Boolean>, error: MutableState<String?>, syncCompletedPassword: Boolean = false) {
    // The new password is copied before the reset fields are cleared. With a new password of
    // "secret12", the sign-in field gets "secret12" and only then is the new password field
    // emptied; reversing the steps would copy an empty field.
    if (syncCompletedPassword) password.value = newPassword.value
    resetCode.value = ""
    newPassword.value = ""
    confirmNewPassword.value = ""
    // Both callers in this file pass showNewPassword here, so leaving the reset hides the reset
    // passwords again.
    isRequestingReset.value = false
    error.value = null
    // Both callbacks run last, after every holder is reset. From AuthScreen the first is
    // onClearServerError and the second is the screen's onExitPasswordReset, so the server message
    // is cleared before the stage changes.
    onExitPasswordReset()
    onPasswordResetCompleted()
}

/**
 * The RU button's handler: setLanguage with the code fixed to "ru".
 */
fun setRussian(context: Context, onLanguageChanged: () -> Unit, language: MutableState<String>, error: MutableState<String?>) = setLanguage(context, onLanguageChanged, language, error, "ru")

/**
 * RU takes the selected colour when chosen and the muted one otherwise. Both states stay bold, so
 * only the colour marks the choice.
 */
@Composable
fun ruLanguageLabel(selectedColor: Color, mutedColor: Color, language: MutableState<String>, rowScope: RowScope) { Text("RU", color = if (language.value == "ru") selectedColor else mutedColor, fontWeight = FontWeight.Bold) }

/**
 * The EN button's handler: setLanguage with the code fixed to "en".
 */
fun setEnglish(context: Context, onLanguageChanged: () -> Unit, language: MutableState<String>, error: MutableState<String?>) = setLanguage(context, onLanguageChanged, language, error, "en")

/**
 * Same as the RU label, compared against "en".
 */
@Composable
fun enLanguageLabel(selectedColor: Color, mutedColor: Color, language: MutableState<String>, rowScope: RowScope) { Text("EN", color = if (language.value == "en") selectedColor else mutedColor, fontWeight = FontWeight.Bold) }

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
    onLogin: (String, String, Boolean) -> Unit,
    onRegister: (String, String, String) -> Unit,
    onForgotRequest: (String) -> Unit,
    onResetPassword: () -> Unit,
    onResetCancel: (String) -> Unit,
    onCompleted: () -> Unit,
    errorMessage: String?,
) {
    // This inner column sets its own padding and 14dp spacing, and the forgot link's
    // align(Alignment.End) refers to it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The title follows the stage, with the sign-in tab choosing between the two AUTH titles.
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

        // Tabs are shown only in AUTH. Their change goes through onRegistrationModeChanged with
        // onCompleted, which AuthScreen fills with onClearServerError.
        if (stage == PasswordResetStage.AUTH) {
            AuthTabs(
                isRegistrationMode = isRegistration.value,
                isLoading = loading,
                accent = accentColor,
                textMain = titleColor,
                strings = strings,
                onRegistrationModeChange = { nextRegistration -> onRegistrationModeChanged(onCompleted, isRegistration, message, nextRegistration) },
            )
        }

        when (stage) {
            PasswordResetStage.AUTH -> {
                // The sign-in password visibility comes from termsAccepted, the holder AuthScreen
                // names showPassword. Done on the last field calls submit with the same arguments
                // as the bottom button, so the keyboard and the button apply identical checks.
                AuthFields(
                    email = email.value,
                    password = password.value,
                    repeatPassword = confirmPassword.value,
                    isRegistration = isRegistration.value,
                    isLoading = loading,
                    showPassword = termsAccepted.value,
                    textMain = titleColor,
                    textMuted = subtitleColor,
                    accent = accentColor,
                    strings = strings,
                    focusManager = focusManager,
                    emailFocusRequester = emailFocusRequester,
                    passwordFocusRequester = passwordFocusRequester,
                    repeatPasswordFocusRequester = confirmFocusRequester,
                    submitFocusRequester = termsFocusRequester,
                    onEmailChanged = { email.value = it },
                    onPasswordChanged = { password.value = it },
                    onRepeatPasswordChanged = { confirmPassword.value = it },
                    onShowPasswordChanged = { termsAccepted.value = it },
                    onSubmit = {
                        submit(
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

            // Registration shows the trial note in the place where sign-in shows the forgot link.
            if (isRegistration.value) {
                Text(
                    text = strings.trialText,
                    color = accentColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            } else {
                // onSendCodeClick hides the keyboard and passes the trimmed email, blank or not,
                // to onForgotRequest, which AuthScreen fills with onStartPasswordReset. No format
                // check happens on this path.
                TextButton(
                    onClick = {
                        onSendCodeClick(onForgotRequest, keyboard, focusManager, email)
                    },
                    modifier = Modifier.align(Alignment.End),
                    enabled = !loading,
                ) {
                    Text(strings.forgotPassword, color = accentColor)
                }
            }
            }

            // Among the reset stages, only this one lets the email be edited. Done runs submit,
            // which checks the address before requesting a code.
            PasswordResetStage.REQUEST_CODE -> {
                OutlinedTextField(
                    value = email.value,
                    onValueChange = {
                        onResetEmailChanged(email, it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { ResetEmailLabel(strings) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        submit(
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
                    }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                Text(
                    text = strings.codeValidity,
                    color = subtitleColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
                // Leaves without copying anything. syncCompletedPassword keeps its default of
                // false, so the sign-in password is untouched while the code and new password
                // holders are emptied.
                TextButton(onClick = {
                    exitPasswordReset(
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
                ) { BackToLoginLabel(strings, subtitleColor) }
            }

            // The address is shown as text, not as a field, so the code is confirmed for the email
            // entered in the previous stage.
            PasswordResetStage.CONFIRM_CODE -> {
                Text(
                    text = email.value.trim(),
                    color = accentColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Every edit goes through onCodeChanged, so the field holds at most six digits.
                OutlinedTextField(
                    value = code.value,
                    onValueChange = { onCodeChanged(code, it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { ResetCodeLabel(strings) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = {
                        onCodeNext(focusManager)
                    }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                // Its trailing toggle flips passwordVisible, which also governs the repeat field
                // below.
                OutlinedTextField(
                    value = newPassword.value,
                    onValueChange = { onNewPasswordChanged(newPassword, it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { NewPasswordLabel(strings) },
                    trailingIcon = { PasswordVisibilityToggle(passwordVisible, strings, accentColor) },
                    isError = false,
                    visualTransformation = if (passwordVisible.value) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { onNewPasswordNext(focusManager) }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                // Done on the last reset field submits with the same arguments as the bottom
                // button.
                OutlinedTextField(
                    value = confirmNewPassword.value,
                    onValueChange = { onRepeatPasswordChanged(confirmNewPassword, it) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    label = { RepeatNewPasswordLabel(strings) },
                    isError = false,
                    visualTransformation = if (passwordVisible.value) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        submit(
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
                    }),
                    singleLine = true,
                    colors = authTextFieldColors(
                        titleColor,
                        subtitleColor,
                        accentColor,
                    ),
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The back link gives the same exit as in REQUEST_CODE, without copying the
                    // new password.
                    TextButton(onClick = {
                        exitPasswordReset(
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
                    ) { BackFromResetLabel(strings, subtitleColor) }
                    // Resend hides the keyboard and sends the trimmed address to onResetCancel,
                    // which AuthScreen fills with onRequestPasswordReset. This path skips the
                    // address check that submit applies.
                    TextButton(onClick = {
                        onResendCodeClick(onResetCancel, keyboard, focusManager, email)
                    }, enabled = !loading) { ResendCodeLabel(strings, accentColor) }
                }
            }

            // This stage has no fields; the bottom button carries its only action.
            PasswordResetStage.COMPLETED -> {
                Text(
                    text = strings.resetCompleteHint,
                    color = accentColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            }
        }

        // A local message wins over the server one; when both are null, no line is shown.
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

/**
 * The first requester is the Up target only while registering, the only mode in which it is
 * attached. AuthScreen passes confirmFocus here, so Up from the button reaches the repeat field
 * when registering and the password field otherwise.
 */
private fun FocusProperties.configureFocusUp(
    submitFocus: FocusRequester,
    passwordFocus: FocusRequester,
    isRegistrationState: MutableState<Boolean>
) {
    up = if (isRegistrationState.value) submitFocus else passwordFocus
}

@Composable
private fun RowScope.SubmitButtonContent(
    resetStage: PasswordResetStage,
    strings: AuthStrings,
    isLoading: Boolean,
    isRegistrationState: MutableState<Boolean>
) {
    // The spinner is 22dp tall to fit inside the 52dp button. The button is disabled meanwhile, so
    // no click reaches submit.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.height(22.dp),
            color = Color.Black,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = when (resetStage) {
                // COMPLETED shows backToLoginButton, since submit in that stage only leaves the
                // reset.
                PasswordResetStage.AUTH -> if (isRegistrationState.value) {
                    strings.createAccount
                } else {
                    strings.loginButton
                }
                PasswordResetStage.REQUEST_CODE -> strings.sendCode
                PasswordResetStage.CONFIRM_CODE -> strings.changePassword
                PasswordResetStage.COMPLETED -> strings.backToLoginButton
            },
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Both tabs are drawn in every state: the selected one as a filled Button, the other outlined.
 * Each passes a fixed value, so tapping the tab already selected sets the same mode again and
 * still clears the messages.
 */
@Composable
private fun AuthTabs(
    isRegistrationMode: Boolean,
    isLoading: Boolean,
    accent: Color,
    textMain: Color,
    strings: AuthStrings,
    onRegistrationModeChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (!isRegistrationMode) {
            Button(
                onClick = { onRegistrationModeChange(false) },
                modifier = Modifier.weight(1f),
                enabled = !isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.Black),
            ) {
                Text(strings.loginTab, fontWeight = FontWeight.Bold)
            }
        } else {
            OutlinedButton(
                onClick = { onRegistrationModeChange(false) },
                modifier = Modifier.weight(1f),
                enabled = !isLoading,
            ) {
                Text(strings.loginTab, color = textMain)
            }
        }
        if (isRegistrationMode) {
            Button(
                onClick = { onRegistrationModeChange(true) },
                modifier = Modifier.weight(1f),
                enabled = !isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.Black),
            ) {
                Text(strings.registrationTab, fontWeight = FontWeight.Bold)
            }
        } else {
            OutlinedButton(
                onClick = { onRegistrationModeChange(true) },
                modifier = Modifier.weight(1f),
                enabled = !isLoading,
            ) {
                Text(strings.registrationTab, color = textMain)
            }
        }
    }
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
    // Down from the email goes to the password field, and Next follows that link through
    // moveFocus.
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

    // The IME action follows the mode. While registering it is Next, which reaches the repeat
    // field through the down link; when signing in it is Done, which submits from this field.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChanged,
        modifier =
            Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester)
                .focusProperties {
                    up = emailFocusRequester
                    down = if (isRegistration) repeatPasswordFocusRequester else submitFocusRequester
                },
        enabled = !isLoading,
        label = { Text(strings.password) },
        trailingIcon = {
            TextButton(onClick = { onShowPasswordChanged(!showPassword) }) {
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

    if (isRegistration) {
        // When registering this is the last field. Its Done submits, and its down link points at
        // the button.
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

/**
 * Focused parts use the accent, text keeps the main colour in both states, and the unfocused
 * border is a fixed colour shared by every field that uses this set.
 */
@Composable
private fun authTextFieldColors(
    textMain: Color,
    textMuted: Color,
    accent: Color,
): TextFieldColors {
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = textMain,
        unfocusedTextColor = textMain,
        focusedBorderColor = accent,
        unfocusedBorderColor = Color(0xFF28415C),
        focusedLabelColor = accent,
        unfocusedLabelColor = textMuted,
        cursorColor = accent,
    )
}

// Callbacks, keyboard actions and labels for the sign-in and password reset forms.
private fun onRegistrationModeChanged(
    onDone: () -> Unit,
    registrationState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    value: Boolean
) {
    // The tab switch clears any shown error before onDone runs, so onDone never sees a stale
    // message.
    setCheckedState(registrationState, value)
    setErrorText(errorState, null)
    onDone()
}

/**
 * The keyboard is hidden and focus cleared before the trimmed email, blank or not, goes to the
 * callback.
 */
private fun onSendCodeClick(
    onRequestPasswordReset: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    email: MutableState<String>
) {
    hideKeyboard(keyboardController, focusManager)
    val emailValue = email.value.trim()
    onRequestPasswordReset(emailValue)
}

/**
 * Stores the text unchanged; unlike the code field, no filtering happens.
 */
private fun onResetEmailChanged(emailState: MutableState<String>, text: String) {
    setEmailInput(emailState, text)
}

@Composable
private fun ResetEmailLabel(strings: AuthStrings) {
    Text(strings.email)
}

@Composable
private fun RowScope.BackToLoginLabel(strings: AuthStrings, color: Color) {
    Text(strings.backToLogin, color = color)
}

/**
 * For example, a pasted "12 34-567" keeps the digits 1234567 and is cut to "123456". Char.isDigit
 * accepts any Unicode decimal digit, not only ASCII ones.
 */
private fun onCodeChanged(resetCode: MutableState<String>, value: String) {
    // Keep only digits, at most six of them.
    setCodeInput(resetCode, value.filter { it.isDigit() }.take(6))
}

@Composable
private fun ResetCodeLabel(strings: AuthStrings) {
    Text(strings.resetCode)
}

/**
 * No focusProperties are set on the reset fields, so Down moves to the field below in the column,
 * here the new password.
 */
private fun KeyboardActionScope.onCodeNext(focusManager: androidx.compose.ui.focus.FocusManager) {
    focusManager.moveFocus(FocusDirection.Down)
}

private fun onNewPasswordChanged(newPassword: MutableState<String>, text: String) {
    setNewPasswordInput(newPassword, text)
}

@Composable
private fun NewPasswordLabel(strings: AuthStrings) {
    Text(strings.newPassword)
}

/**
 * From the new password, Down reaches the repeat field below it.
 */
private fun KeyboardActionScope.onNewPasswordNext(focusManager: androidx.compose.ui.focus.FocusManager) {
    focusManager.moveFocus(FocusDirection.Down)
}

@Composable
private fun PasswordVisibilityToggle(visibleState: MutableState<Boolean>, strings: AuthStrings, color: Color) {
    // The click lambda is remembered per holder, so a new one is made only when a different holder
    // is passed.
    val onToggle = remember(visibleState) { { togglePasswordVisible(visibleState) } }
    TextButton(onToggle) {
        PasswordVisibilityLabel(strings, color, visibleState)
    }
}

/**
 * Reads the current value and writes its negation, so each tap flips visibility once.
 */
private fun togglePasswordVisible(visibleState: MutableState<Boolean>) {
    setPasswordVisible(visibleState, !isPasswordVisible(visibleState))
}

@Composable
private fun RowScope.PasswordVisibilityLabel(strings: AuthStrings, color: Color, visibleState: MutableState<Boolean>) {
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

@Composable
private fun RowScope.BackFromResetLabel(strings: AuthStrings, color: Color) {
    Text(strings.backToLogin, color = color)
}

/**
 * Takes the same steps as onSendCodeClick; the resend link uses it with the request callback.
 */
private fun onResendCodeClick(
    onRequestPasswordReset: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: androidx.compose.ui.focus.FocusManager,
    email: MutableState<String>
) {
    hideKeyboard(keyboardController, focusManager)
    val emailValue = email.value.trim()
    onRequestPasswordReset(emailValue)
}

@Composable
private fun RowScope.ResendCodeLabel(strings: AuthStrings, color: Color) {
    Text(strings.resendCode, color = color)
}

/**
 * These are plain writes. Each one recomposes the readers of the holder, and writes to holders
 * that key AuthScreen's clearing effect also clear the messages.
 */
private fun setCheckedState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setErrorText(state: MutableState<String?>, text: String?) { state.value = text }
private fun setEmailInput(state: MutableState<String>, text: String) { state.value = text }
private fun setCodeInput(state: MutableState<String>, text: String) { state.value = text }
private fun setNewPasswordInput(state: MutableState<String>, text: String) { state.value = text }
private fun setRepeatPasswordInput(state: MutableState<String>, text: String) { state.value = text }
private fun setPasswordVisible(state: MutableState<Boolean>, visible: Boolean) { state.value = visible }
private fun isPasswordVisible(state: MutableState<Boolean>): Boolean = state.value
