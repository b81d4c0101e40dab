/*
 * Pure helpers for notice deduplication: a SHA-256 hex key per message, and the rule that allows
 * one reminder per day.
 */
package com.talderix.app.background

import java.security.MessageDigest

object NoticePolicy {
    fun messageKey(id: String, title: String, body: String): String {
        // A blank or "active" id falls back to hashing the title and body joined by a NUL, so
        // edited content yields a new key.
        val identity = if (id.isBlank() || id == "active") {
            "content:$title\u0000$body"
        } else {
            "id:$id"
        }
        return MessageDigest.getInstance("SHA-256")
            .digest(identity.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    fun reminderDue(
        nowSeconds: Long,
        expiresAt: Long,
        lifetime: Boolean,
        today: Long,
        lastDay: Long
    ): Boolean =
        !lifetime &&
            expiresAt > 0 &&
            expiresAt - nowSeconds <= 3 * 86_400L &&
            lastDay != today
}
