package com.talderix.app.ui.auth

/**
 * Holds every user-facing text for the login, registration and password-reset screens in a single
 * value. As a data class, two instances with identical texts compare equal and share a hash code.
 */
internal data class AuthStrings(
    val loginTitle: String,
    val registrationTitle: String,
    val loginSubtitle: String,
    val registrationSubtitle: String,
    val loginTab: String,
    val registrationTab: String,
    val email: String,
    val password: String,
    val repeatPassword: String,
    val showPassword: String,
    val hidePassword: String,
    val loginButton: String,
    val createAccount: String,
    val trialText: String,
    val invalidEmail: String,
    val shortPassword: String,
    val passwordsDoNotMatch: String,
    val forgotPassword: String,
    val forgotTitle: String,
    val forgotText: String,
    val codeTitle: String,
    val codeText: String,
    val resetCode: String,
    val newPassword: String,
    val repeatNewPassword: String,
    val sendCode: String,
    val changePassword: String,
    val resendCode: String,
    val backToLogin: String,
    val backToLoginButton: String,
    val invalidCode: String,
    val codeValidity: String,
    val resetCompleteTitle: String,
    val resetCompleteText: String,
    val resetCompleteHint: String,
)
