/*
 * Lists the four fixed offers: a monthly and a yearly one for each backend plan, each yearly price
 * being ten times the monthly.
 */
package com.talderix.app.ui.account

object SubscriptionCatalog {
    val offers = listOf(
        SubscriptionOffer("personal_monthly", "basic", "one-month", "monthly", 1, 1, 1, 35),
        SubscriptionOffer("personal_yearly", "basic", "one-year", "yearly", 1, 12, 10, 350),
        SubscriptionOffer("family_monthly", "pro", "five-month", "monthly", 5, 1, 2, 70),
        SubscriptionOffer("family_yearly", "pro", "five-year", "yearly", 5, 12, 20, 700)
    )
}
