/*
 * Holds reusable composable lambdas for the account screens: an empty slot and a one-character
 * glyph in Accent at 20 sp.
 */
package com.talderix.app.ui.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAccountScreensKt {
    /**
     * Draws nothing, for slots that must be filled but stay blank.
     */
    internal var emptyContent: @Composable () -> Unit = {  }
    /**
     * A RowScope receiver, so it can only be called inside a Row.
     */
    internal var infoIcon: @Composable RowScope.() -> Unit = {
        Text("\u24d8", color = Accent, fontSize = 20.sp)
    }
}
