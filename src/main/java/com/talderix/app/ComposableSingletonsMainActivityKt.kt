/*
 * Holds two prebuilt composable row-slot lambdas that draw the same person emoji as text, at 20 sp
 * and 18 sp.
 */
package com.talderix.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * The suppression covers the RowScope receiver, which neither lambda uses.
 */
@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsMainActivityKt {
    @JvmField
    val accountIcon: @Composable (RowScope.() -> Unit) = { Text("👤", fontSize = 20.sp) }
    @JvmField
    val smallAccountIcon: @Composable (RowScope.() -> Unit) = { Text("👤", fontSize = 18.sp) }
}
