package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

class AddEmailViewModel : BaseViewModel() {
    /** The email as typed so far. */
    val email = MutableStateFlow("")

    fun onEmailChange(value: String) {
        email.value = value
    }
}
