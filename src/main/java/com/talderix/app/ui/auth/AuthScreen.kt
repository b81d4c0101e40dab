package com.talderix.app.ui.auth

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talderix.app.push.PushManager
import com.talderix.app.ui.common.Game4Button
import com.talderix.app.ui.common.Game4TextButton
import java.util.Locale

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
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    val usernameFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    val confirmPasswordFocusRequester = remember { FocusRequester() }
    // Despite its name, this requester is attached to the bottom action button. That button
    // submits login, registration and both reset stages.
    val registerButtonFocusRequester = remember { FocusRequester() }
    // The stored language code is read once and kept across recreation. With no stored code it
    // becomes empty, which matches neither "ru" nor "en", so neither language button is
    // highlighted until one is chosen.
    var languageCode by rememberSaveable {
        mutableStateOf(LocalizationStore(context).readLanguageCode().orEmpty())
    }
    var isRegisterMode by rememberSaveable { mutableStateOf(false) }
    var usernameInput by rememberSaveable { mutableStateOf("") }
    var passwordInput by rememberSaveable { mutableStateOf("") }
    var confirmPasswordInput by rememberSaveable { mutableStateOf("") }
    // One toggle controls every password field, including the reset ones. The toggle button only
    // appears in the AUTH stage, so a choice made there carries into the reset form.
    var showPassword by rememberSaveable { mutableStateOf(false) }
    var resetEmailInput by rememberSaveable { mutableStateOf("") }
    var resetCodeInput by rememberSaveable { mutableStateOf("") }
    var newPasswordInput by rememberSaveable { mutableStateOf("") }
    var confirmNewPasswordInput by rememberSaveable { mutableStateOf("") }
    var localError by rememberSaveable { mutableStateOf<String?>(null) }

    // The strings are looked up again on every recomposition, so switching languageCode relabels
    // the whole screen at once.
    val strings = authStrings(languageCode)
    val backgroundTop = Color(0xFF06111F)
    val backgroundBottom = Color(0xFF02060D)
    val cardColor = Color(0xFF0B1726)
    val accent = Color(0xFF00C8FF)
    val textPrimary = Color(0xFFF4F8FF)
    val textSecondary = Color(0xFF8FA6BD)

    // Any edit of the inputs, mode or reset stage drops the shown errors.
    LaunchedEffect(usernameInput, passwordInput, confirmPasswordInput, resetEmailInput, resetCodeInput, newPasswordInput, isRegisterMode, passwordResetStage) {
        // This also runs on first composition, so any serverError present when the screen opens is
        // cleared immediately. Errors set by the submit checks stay visible until one of the keyed
        // inputs, the mode or the stage changes.
        localError = null
        onClearServerError()
    }

    // Leaving the AUTH stage forces login mode. On return the screen shows the login form, and the
    // button's focus-up target is the password field.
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
        // The width is capped at 430dp first, then fills that cap. On a 600dp-wide screen the
        // column is 430dp wide and centred.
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
                    Game4TextButton(
                        onClick = { applyLanguage(context, languageCode, "ru", { languageCode = it }, onClearServerError, { localError = it }) }
                    ) {
                        Text(
                            text = "RU",
                            color = if (languageCode == "ru") accent else textSecondary,
                            fontWeight = if (languageCode == "ru") FontWeight.Bold else FontWeight.Normal
                        )
                    }
                    Game4TextButton(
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
                    Text(
                        text = when (passwordResetStage) {
                            PasswordResetStage.AUTH -> if (isRegisterMode) strings.registrationTitle else strings.loginTitle
                            PasswordResetStage.EMAIL -> strings.forgotTitle
                            PasswordResetStage.CODE -> strings.codeTitle
                        },
                        color = textPrimary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = when (passwordResetStage) {
                            PasswordResetStage.AUTH -> if (isRegisterMode) strings.registrationSubtitle else strings.loginSubtitle
                            PasswordResetStage.EMAIL -> strings.forgotText
                            PasswordResetStage.CODE -> strings.codeText
                        },
                        color = textSecondary,
                        fontSize = 14.sp
                    )
                    // The AUTH stage shows the credential form. Both reset stages share the else
                    // branch, so the email field stays in place from EMAIL into CODE.
                    if (passwordResetStage == PasswordResetStage.AUTH) {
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
                                        strings.shortPassword
                                    } else {
                                        // In register mode the password field shows its own hint.
                                        // Errors are shown on the confirm field instead, so each
                                        // message appears once in either mode.
                                        serverError ?: localError ?: strings.loginHint
                                    },
                                    color = textSecondary
                                )
                            },
                            trailingIcon = {
                                Game4TextButton(onClick = { showPassword = !showPassword }) {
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
                                        confirmPasswordFocusRequester.requestFocus()
                                    } else {
                                        // In login mode there is no confirm field, so Next jumps
                                        // straight to the action button.
                                        registerButtonFocusRequester.requestFocus()
                                    }
                                }
                            )
                        )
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
                        // Switching mode clears errors here as well as through the effect keyed on
                        // isRegisterMode.
                        Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                            Game4TextButton(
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
                                Game4TextButton(
                                    onClick = { onStartPasswordReset(usernameInput.trim()) }
                                ) {
                                    Text(text = strings.forgotPassword, color = accent)
                                }
                            }
                        }
                    } else {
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
                                        // Errors appear here only in the EMAIL stage. In the CODE
                                        // stage they appear under the confirm-new-password field,
                                        // the last field of that form.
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
                        // The email field stays editable in this stage, and its trimmed value is
                        // what onConfirmPasswordReset receives.
                        if (passwordResetStage == PasswordResetStage.CODE) {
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
                                        if (newPasswordInput != confirmNewPasswordInput) {
                                            localError = strings.passwordsDoNotMatch
                                        } else {
                                            keyboardController?.hide()
                                            onConfirmPasswordReset(resetEmailInput.trim(), resetCodeInput.trim(), newPasswordInput)
                                        }
                                    }
                                )
                            )
                        }
                        Game4TextButton(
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
        // The button sits outside the scrolling column, pinned to the bottom of the Box. Because
        // of the Box's imePadding, it rides above the soft keyboard instead of scrolling away.
        Game4Button(
            onClick = {
                if (passwordResetStage == PasswordResetStage.EMAIL) {
                    keyboardController?.hide()
                    // The email is sent after trimming, with no check here. Empty or malformed
                    // input is left to onRequestPasswordReset and surfaces as serverError.
                    onRequestPasswordReset(resetEmailInput.trim())
                    return@Game4Button
                }
                if (passwordResetStage == PasswordResetStage.CODE) {
                    // A new password made only of whitespace is rejected, but the reset code
                    // itself is not validated before sending.
                    if (newPasswordInput.isBlank()) {
                        localError = strings.shortPassword
                        return@Game4Button
                    }
                    if (newPasswordInput != confirmNewPasswordInput) {
                        localError = strings.passwordsDoNotMatch
                        return@Game4Button
                    }
                    keyboardController?.hide()
                    // Clearing focus together with hiding the keyboard stops a focused field from
                    // reopening the keyboard while the request runs.
                    focusManager.clearFocus()
                    onConfirmPasswordReset(resetEmailInput.trim(), resetCodeInput.trim(), newPasswordInput)
                    return@Game4Button
                }
                val normalizedUsername = usernameInput.trim()
                if (normalizedUsername.isBlank()) {
                    localError = strings.invalidEmail
                    return@Game4Button
                }
                if (passwordInput.isBlank()) {
                    localError = strings.shortPassword
                    return@Game4Button
                }
                if (isRegisterMode && passwordInput != confirmPasswordInput) {
                    localError = strings.passwordsDoNotMatch
                    return@Game4Button
                }
                keyboardController?.hide()
                focusManager.clearFocus()
                localError = null
                onClearServerError()
                onAuthSuccess(usernameInput, passwordInput, isRegisterMode)
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .widthIn(max = 430.dp)
                .fillMaxWidth()
                .height(52.dp)
                .focusRequester(registerButtonFocusRequester)
                .focusProperties {
                    // Moving focus up from the button lands on the last visible credential field:
                    // the confirm field when registering, the password field when logging in.
                    up = if (isRegisterMode) confirmPasswordFocusRequester else passwordFocusRequester
                },
            enabled = !isLoading,
            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.Black)
        ) {
            Text(
                text = when {
                    // While loading, the loading label takes precedence over every stage and mode,
                    // and the button is disabled.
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

enum class PasswordResetStage { AUTH, EMAIL, CODE }

/** The language chosen on the sign-in screen, kept in the talderix_ui preferences. */
class LocalizationStore(private val context: Context) {
    /** The saved code, or null when none of the supported ones is saved. */
    fun readLanguageCode(): String? =
        context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE).getString("language", null)
            ?.takeIf { it == "ru" || it == "en" }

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
    if (language == current) return
    LocalizationStore(context).saveLanguageCode(language)
    PushManager.updateLanguage(context, language)
    setLanguage(language)
    setLocalError(null)
    onClearServerError()
}

// The saved language if it is supported, otherwise Russian for Russian devices and English for the rest.
private fun loadLanguage(context: Context): String {
    // The file name and key must match saveLanguage, or a saved choice will not be read back.
    val prefs = context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE)
    val savedLanguage = prefs.getString("language", null)
    // Only "en" or "ru" is accepted. Null on first run, or any other stored value, falls back to
    // the device locale.
    return if (savedLanguage == "en" || savedLanguage == "ru") {
        savedLanguage
    } else {
        // Lowercasing with Locale.ROOT avoids locale-specific case rules changing the comparison.
        val deviceLanguage = Locale.getDefault().language.lowercase(Locale.ROOT)
        if (deviceLanguage == "ru") "ru" else "en"
    }
}

/**
 * apply() writes to disk asynchronously, but later reads in the same process see the new value at
 * once.
 */
private fun saveLanguage(context: Context, language: String) {
    context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE)
        .edit()
        .putString("language", language)
        .apply()
}

/**
 * Only "ru" selects Russian; any other value gives English. The 7-day trial, 6-character minimum,
 * six-digit code and 10-minute figures appear in both languages and must be changed together.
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
