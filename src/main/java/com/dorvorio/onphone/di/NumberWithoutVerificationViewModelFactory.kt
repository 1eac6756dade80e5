/*
 * Koin definition that builds a NumberWithoutVerificationViewModel, filling its four positional
 * arguments by type from the container.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.NumberWithoutVerificationViewModel
import org.koin.core.definition.Definition

val numberWithoutVerificationViewModelFactory: Definition<NumberWithoutVerificationViewModel> = {
    NumberWithoutVerificationViewModel(get(), get(), get(), get())
}
