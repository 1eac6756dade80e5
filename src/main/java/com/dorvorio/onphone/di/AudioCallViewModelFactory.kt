/*
 * Koin definition that builds an AudioCallViewModel, resolving all five named constructor
 * arguments from the container whenever it runs.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.AudioCallViewModel
import org.koin.core.definition.Definition

val audioCallViewModelFactory: Definition<AudioCallViewModel> = {
    AudioCallViewModel(
        getContactNameFromNumber = get(),
        callServiceManager = get(),
        audioCallStatusProvider = get(),
        getSdkTokenUseCase = get(),
        getSelectedNumber = get(),
    )
}
