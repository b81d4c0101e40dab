/*
 * Plain JVM checks of NoticePolicy's expiry-reminder rule and its message key, with no Android
 * runner.
 */
package com.talderix.app.background

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NoticePolicyTest {
    /**
     * A fixed clock in epoch seconds keeps every case deterministic.
     */
    private val now = 1_800_000_000L

    @Test
    fun reminderFromThreeDaysBeforeExpiryOncePerDayNeverForLifetime() {
        // Cases: exactly three days ahead is due, and already expired is due. One second past
        // three days is not due, a reminder already sent today is not due, and a lifetime account
        // is never due. An expiry of 0 is not due.
        assertTrue(NoticePolicy.reminderDue(now, now + 3 * 86_400L, lifetime = false, today = 5, lastDay = 4))
        assertTrue(NoticePolicy.reminderDue(now, now - 10, lifetime = false, today = 5, lastDay = 4))
        assertFalse(NoticePolicy.reminderDue(now, now + 3 * 86_400L + 1, lifetime = false, today = 5, lastDay = 4))
        assertFalse(NoticePolicy.reminderDue(now, now + 60, lifetime = false, today = 5, lastDay = 5))
        assertFalse(NoticePolicy.reminderDue(now, now + 60, lifetime = true, today = 5, lastDay = 4))
        assertFalse(NoticePolicy.reminderDue(now, 0, lifetime = false, today = 5, lastDay = 4))
    }

    /**
     * A real id decides the key whatever the texts are. A blank id and "active" give the same key
     * for the same texts, and that key changes when the text changes.
     */
    @Test
    fun messageKeyUsesIdUnlessBlankOrActive() {
        assertEquals(NoticePolicy.messageKey("m1", "a", "b"), NoticePolicy.messageKey("m1", "c", "d"))
        assertEquals(NoticePolicy.messageKey("", "a", "b"), NoticePolicy.messageKey("active", "a", "b"))
        assertNotEquals(NoticePolicy.messageKey("active", "a", "b"), NoticePolicy.messageKey("active", "a", "c"))
    }
}
