/*
 * Immutable home-screen message record; enabled defaults to true when omitted.
 */
package com.talderix.app.ui.home

data class HomeMessage(
    val id: String,
    val title: String,
    val text: String,
    val enabled: Boolean = true,
)
