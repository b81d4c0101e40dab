package com.talderix.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheSignInScreenAndSwitchesLanguage() {
        compose.onNodeWithText("GameFor 2.8.1 · by North Pier Studio").assertIsDisplayed()
        compose.onNodeWithText("SIGN IN").assertIsDisplayed()
        compose.onNodeWithText("RU").performClick()
        compose.onNodeWithText("ВОЙТИ").assertIsDisplayed()
    }
}
