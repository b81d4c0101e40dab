/*
 * Holds a single Text for an auth tab label, taking the caller's text and colour. It is declared
 * on RowScope, so it can only be used inside a Row.
 */
package com.talderix.app.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The RowScope receiver means this can only be called inside a Row.
 */
@Composable
private fun RowScope.AuthTabText(
    text: String,
    color: Color,
) {
    // Only text and colour are set. Font, size and weight come from the ambient LocalTextStyle, so
    // a tab label follows the surrounding typography.
    Text(
        text = text,
        color = color,
    )
}

