/*
 * Builds home message UI states from load results and failures, so content already shown survives
 * a later failed load.
 */
package com.talderix.app.ui.home

fun homeMessageLoaded(message: HomeMessage?): HomeMessageUiState {
    // A null, disabled or blank-text message yields Loaded(null), not an error.
    val visibleMessage = message.takeIf { current ->
        current?.enabled == true && current.text.isNotBlank()
    }
    return HomeMessageUiState.Loaded(visibleMessage)
}

fun homeMessageFailed(current: HomeMessageUiState): HomeMessageUiState {
    return when (current) {
        is HomeMessageUiState.Loaded -> current
        HomeMessageUiState.Error, HomeMessageUiState.Loading -> HomeMessageUiState.Error
    }
}
