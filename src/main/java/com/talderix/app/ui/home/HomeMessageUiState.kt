/*
 * UI state of the home message area: loading, loaded (message possibly absent), or failed.
 */
package com.talderix.app.ui.home

sealed interface HomeMessageUiState {
    data object Loading : HomeMessageUiState

    data class Loaded(
        val message: HomeMessage?,
    ) : HomeMessageUiState

    data object Error : HomeMessageUiState
}
