/*
 * Sets up Firebase from built-in options only when isConfigured accepts them, and subscribes the
 * device to one of two language topics while leaving the other. updateLanguage calls initialize
 * first, so topic changes do nothing until configuration passes. initialize reuses any existing
 * FirebaseApp instead of creating another.
 */
package com.talderix.app.push

import android.content.Context
import com.talderix.app.diagnostics.DiagnosticLog
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging

object PushManager {
    private const val TOPIC_RU = "gamefor_android_ru"
    private const val TOPIC_EN = "gamefor_android_en"

    fun isConfigured(): Boolean = listOf(
        "",
        "",
        "",
        "",
    ).all { it.isNotBlank() }

    fun initialize(context: Context): Boolean {
        if (!isConfigured()) {
            DiagnosticLog.info("Push", "Firebase configuration is not installed")
            return false
        }
        // Returning early avoids a second default-app initialization, which Firebase rejects with
        // an exception.
        if (FirebaseApp.getApps(context).isNotEmpty()) return true
        return try {
            val options = FirebaseOptions.Builder()
                .setProjectId("")
                .setApplicationId("")
                .setApiKey("")
                .setGcmSenderId("")
                .build()
            FirebaseApp.initializeApp(context.applicationContext, options) != null
        } catch (error: Exception) {
            DiagnosticLog.warning("Push", "Firebase initialization failed: ${error.javaClass.simpleName}")
            false
        }
    }

    fun updateLanguage(context: Context, language: String) {
        if (!initialize(context)) return
        val target = if (language == "") TOPIC_RU else TOPIC_EN
        // The inactive topic is whichever one was not chosen, so a language switch moves the
        // subscription instead of adding a second.
        val inactive = if (target == TOPIC_RU) TOPIC_EN else TOPIC_RU
        // The unsubscribe result is not observed; only the subscribe outcome is logged.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(inactive)
        FirebaseMessaging.getInstance().subscribeToTopic(target)
            .addOnSuccessListener { DiagnosticLog.info("Push", "Push topic selected for current UI language") }
            .addOnFailureListener { error ->
                DiagnosticLog.warning("Push", "Topic subscription failed: ${error.javaClass.simpleName}")
            }
    }
}
