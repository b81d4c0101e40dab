package com.talderix.app.ui.account

/**
 * The account screens' labels, built by accountStrings() in AccountScreens.kt.
 */
data class AccountStrings(
    val accountTitle: String,
    val back: String,
    val retry: String,
    val access: String,
    val status: String,
    val daysRemaining: String,
    val validity: String,
    val lifetime: String,
    val devices: String,
    val of: String,
    val myDevices: String,
    val chooseSubscription: String,
    val settings: String,
    val downloadWindows: String,
    val support: String,
    val checkUpdates: String,
    val logout: String,
    val subscriptions: String,
    val tariffHint: String,
    val choose: String,
    val planUnavailable: String,
    val russianSitesDirectly: String,
    val russianSitesDirectlyDescription: String,
    val preparedForFutureUpdate: String,
    val noDevices: String,
    val thisDevice: String,
    val activity: String,
    val deleteDevice: String,
)
