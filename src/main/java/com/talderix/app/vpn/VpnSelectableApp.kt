/*
 * Describes an installed app by package name, label, and system and launchable flags.
 */
package com.talderix.app.vpn

data class VpnSelectableApp(
    val packageName: String,
    val label: String,
    val isSystem: Boolean,
    val isLaunchable: Boolean,
)
