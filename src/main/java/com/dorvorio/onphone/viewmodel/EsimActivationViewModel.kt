/*
 * Exposes a read-only view state holding one nullable eid, which starts as null, from a private
 * mutable flow.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EsimActivationViewModel : BaseViewModel() {

    data class ViewState(val eid: String? = null)

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState
}
