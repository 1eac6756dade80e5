/*
 * Koin definition that builds a SelectUSAreaViewModel from a caller-supplied area code, the
 * Android application and one container lookup.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.SelectUSAreaViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

/**
 * The caller must pass the area code as the first parameter, typed Int.
 */
val selectUSAreaViewModelFactory: Definition<SelectUSAreaViewModel> = { (areaCode: Int) ->
    SelectUSAreaViewModel(
        areaCode,
        this.androidApplication(),
        get()
    )
}
