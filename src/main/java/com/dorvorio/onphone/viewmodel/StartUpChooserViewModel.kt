/*
 * Keeps the chosen start screen in shared preferences under one key and mirrors it into a state
 * flow. On creation the stored enum name is read into the state, and each click writes the new
 * name, then publishes it.
 */
package com.dorvorio.onphone.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.dorvorio.onphone.data.prefs.AppPrefs
import kotlinx.coroutines.CoroutineExceptionHandler

class StartUpChooserViewModel(private val preferenceStore: AppPrefs) : BaseViewModel() {

    enum class StartAppOption {
        Calls,
        Messages,
        Esims
    }

    private val uiState = MutableStateFlow(StartUpChooserUiState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        viewModelScope.launch(ViewModelExceptionHandler(CoroutineExceptionHandler, this)) {
            val startUpOption = preferenceStore.prefs.getString("STARTUP_OPTION", "Calls")
            // A stored string that names no constant makes valueOf throw, which ends this
            // coroutine and leaves uiState unchanged.
            val startAppOption = StartAppOption.valueOf(startUpOption ?: "Calls")
            uiState.value = uiState.value.copy(startUpOption = startAppOption)
        }
    }

    fun onStartUpOptionClick(startAppOption: StartAppOption) {
        viewModelScope.launch(ViewModelExceptionHandler(CoroutineExceptionHandler, this)) {
            // By default edit applies the change without committing, so the disk write may finish
            // after the state below is updated.
            preferenceStore.prefs.edit {
                putString("STARTUP_OPTION", startAppOption.name)
            }
            uiState.value = uiState.value.copy(startUpOption = startAppOption)
        }
    }
}
