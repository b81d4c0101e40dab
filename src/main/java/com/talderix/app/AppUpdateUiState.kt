/*
 * The closed set of update screen states: Available and Ready carry a version string, and
 * Downloading carries an optional percent.
 */
package com.talderix.app

sealed interface AppUpdateUiState {
    data object Idle : AppUpdateUiState
    data object Checking : AppUpdateUiState
    data class Available(val version: String) : AppUpdateUiState
    data class Downloading(val percent: Int?) : AppUpdateUiState
    data class Ready(val version: String) : AppUpdateUiState
}
