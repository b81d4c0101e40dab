/*
 * Keeps the app's fixed addresses and derives the variable ones: the update site by region, the
 * payment page with plan and email query parameters, and a check for the payment-success deep
 * link.
 */
package com.talderix.app.config

import android.net.Uri

/*
 * Централизованные ссылки приложения.
 */
object AppLinks {
    const val MAIN_SITE_URL = "https://www.vpnsite.example/"
    private const val STORE_PAYMENT_URL = "https://www.vpnsite.example/payment/"

    const val PAYMENT_SUCCESS_DEEP_LINK = "talderix://payment/success"
    const val RELEASES_CATALOG_URL = "https://api.vpnsite.example/releases/latest"
    const val WINDOWS_DOWNLOAD_URL = "https://downloads.vpnsite.example/releases/windows/app-setup-1.4.1.exe"
    const val RUSSIA_SITE_URL = "https://mirror.vpnsite.example/"

    fun updateSiteUrl(userInsideRussia: Boolean): String =
        if (userInsideRussia) RUSSIA_SITE_URL else MAIN_SITE_URL

    /**
     * Uri.Builder percent-encodes each value, so an email of "a+b@x" is sent as "a%2Bb%40x".
     */
    fun paymentUrl(storePlanId: String, email: String): String {
        return Uri.parse(STORE_PAYMENT_URL)
            .buildUpon()
            .appendQueryParameter("plan", storePlanId)
            .appendQueryParameter("email", email)
            .build()
            .toString()
    }

    /**
     * A null URI gives false; scheme and host ignore case, but the path must equal "/success"
     * exactly.
     */
    fun isPaymentSuccessLink(uri: Uri?): Boolean {
        return uri?.scheme.equals("talderix", ignoreCase = true) &&
            uri?.host.equals("payment", ignoreCase = true) &&
            uri?.path == "/success"
    }
}
