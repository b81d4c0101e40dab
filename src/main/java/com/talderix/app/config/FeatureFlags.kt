package com.talderix.app.config

/*
 * Флаги доступности разделов приложения.
 */
object FeatureFlags {
    /*
     * Разделение трафика по территории.
     */
    const val RU_DIRECT_ROUTING_AVAILABLE: Boolean = true

    /*
     * Распространение через Google Play.
     */
    const val GOOGLE_PLAY_DISTRIBUTION_AVAILABLE: Boolean = false
}
