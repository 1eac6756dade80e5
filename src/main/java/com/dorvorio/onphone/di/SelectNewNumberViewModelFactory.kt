/*
 * Koin definition that builds a SelectNewNumberViewModel, filling five positional constructor
 * arguments by type from the container.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import org.koin.core.definition.Definition

val selectNewNumberViewModelFactory: Definition<SelectNewNumberViewModel> = {
    SelectNewNumberViewModel(get(), get(), get(), get(), get())
}
