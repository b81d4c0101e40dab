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
import com.talderix.app.ui.common.Game4TextButton
import java.util.Locale

/**
 * Stateless field group: every value and toggle comes from the caller and is reported back through
 * the callbacks. While busy is true, all fields are disabled.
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
    // Clearing focus first closes the keyboard and leaves no field focused before the submit
    // handler runs.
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
                // Explicit directional focus for key navigation moves from email to password,
                // independent of layout order.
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

    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(passwordFocusRequester)
            .focusProperties {
                up = emailFocusRequester
                // The password field gets a downward target only in sign-up mode, because the
                // repeat field exists only then. Otherwise the default focus search applies.
                if (isSignUp) down = repeatPasswordFocusRequester
            },
        enabled = !busy,
        singleLine = true,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            // The show/hide toggle is skipped by focus navigation.
            Game4TextButton(
                onClick = { onTogglePasswordVisibility(!passwordVisible) },
                modifier = Modifier.focusProperties { canFocus = false },
            ) {
                // The toggle label shows the action it will perform: Hide while visible, Show
                // while masked.
                Text(
                    text = if (passwordVisible) strings.hidePassword else strings.showPassword,
                    color = textMuted,
                    fontSize = 12.sp,
                )
            }
        },
        keyboardOptions = KeyboardOptions(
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

    if (isSignUp) {
        // The repeat requester is attached only while this field is composed. Outside sign-up mode
        // nothing is attached to it.
        OutlinedTextField(
            value = repeatPassword,
            onValueChange = onRepeatPasswordChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(repeatPasswordFocusRequester)
                .focusProperties {
                    up = passwordFocusRequester
                    // Down from the last field goes straight to the submit control, so the chain
                    // runs email, password, repeat, submit.
                    down = submitFocusRequester
                },
            enabled = !busy,
            singleLine = true,
            visualTransformation = if (passwordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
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

/**
 * Shared colors so all auth fields look the same. Only the unfocused border uses a fixed color
 * that the parameters do not change.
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
        heroTitle = "Вход",
        heroSignUpTitle = "Создание аккаунта",
        heroSubtitle = "Войди в аккаунт, чтобы продолжить.",
        heroSignUpSubtitle = "Создай аккаунт и получи полный доступ на 7 дней.",
        loginTab = "Войти",
        signUpTab = "Регистрация",
        email = "Email",
        password = "Пароль",
        repeatPassword = "Повторите пароль",
        showPassword = "Показать",
        hidePassword = "Скрыть",
        loginButton = "ВОЙТИ",
        signUpButton = "СОЗДАТЬ АККАУНТ",
        noteText = "После регистрации доступен полный пробный период 7 дней.",
        invalidEmail = "Введите правильный Email.",
        invalidPassword = "Пароль должен содержать минимум 6 символов.",
        passwordsDoNotMatch = "Пароли не совпадают.",
        forgotPasswordLink = "Забыли пароль?",
        resetTitle = "Восстановление пароля",
        resetSubtitle = "Укажи email аккаунта. Мы отправим шестизначный код.",
        resetConfirmTitle = "Код и новый пароль",
        resetConfirmSubtitle = "Введи код из письма и задай новый пароль.",
        resetCode = "Шестизначный код",
        newPassword = "Новый пароль",
        repeatNewPassword = "Повторите новый пароль",
        sendCodeButton = "ОТПРАВИТЬ КОД",
        resetPasswordButton = "ИЗМЕНИТЬ ПАРОЛЬ",
        sendCodeAgain = "Отправить код ещё раз",
        backToLogin = "Назад ко входу",
        goToLoginButton = "ПЕРЕЙТИ КО ВХОДУ",
        invalidCode = "Введите шестизначный код из письма.",
        resetCodeNote = "Код действует 10 минут.",
        passwordChangedTitle = "Пароль изменён",
        passwordChangedSubtitle = "Новый пароль сохранён. Теперь можно войти в аккаунт.",
        passwordChangedNote = "Email и новый пароль будут подставлены на экран входа.",
    )
} else {
    AuthStrings(
        heroTitle = "Sign in",
        heroSignUpTitle = "Create account",
        heroSubtitle = "Sign in to continue.",
        heroSignUpSubtitle = "Create an account and get full access for 7 days.",
        loginTab = "Sign in",
        signUpTab = "Register",
        email = "Email",
        password = "Password",
        repeatPassword = "Repeat password",
        showPassword = "Show",
        hidePassword = "Hide",
        loginButton = "SIGN IN",
        signUpButton = "CREATE ACCOUNT",
        noteText = "Full access is available during the 7-day free trial.",
        invalidEmail = "Enter a valid email address.",
        invalidPassword = "Password must contain at least 6 characters.",
        passwordsDoNotMatch = "Passwords do not match.",
        forgotPasswordLink = "Forgot password?",
        resetTitle = "Password recovery",
        resetSubtitle = "Enter the account email. We will send a six-digit code.",
        resetConfirmTitle = "Code and new password",
        resetConfirmSubtitle = "Enter the code from the email and choose a new password.",
        resetCode = "Six-digit code",
        newPassword = "New password",
        repeatNewPassword = "Repeat new password",
        sendCodeButton = "SEND CODE",
        resetPasswordButton = "CHANGE PASSWORD",
        sendCodeAgain = "Send code again",
        backToLogin = "Back to sign in",
        goToLoginButton = "CONTINUE TO SIGN IN",
        invalidCode = "Enter the six-digit code from the email.",
        resetCodeNote = "The code is valid for 10 minutes.",
        passwordChangedTitle = "Password changed",
        passwordChangedSubtitle = "Your new password is saved. You can now sign in.",
        passwordChangedNote = "Your email and new password will be filled in for sign-in.",
    )

}
