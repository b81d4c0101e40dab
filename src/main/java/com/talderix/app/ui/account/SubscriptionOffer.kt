/*
 * Holds one plan's identifiers, device limit, months covered and integer prices in dollars and
 * baht.
 */
package com.talderix.app.ui.account

data class SubscriptionOffer(
    val id: String,
    val backendPlanId: String,
    val storePlanId: String,
    val billingPeriod: String,
    val deviceLimit: Int,
    val durationMonths: Int,
    val usdPrice: Int,
    val thaiBahtPrice: Int
)
