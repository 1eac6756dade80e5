package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * What the recents screen of the compose version shares with the lists under it: the selected own
 * number and the search query.
 */
interface SharedViewModel {
    fun getSelectedNumberFlow(): Flow<RecentsVersionTwoViewModel.SelectedNumber>

    fun getSearchQueryFlow(): Flow<String>

    /** The selected own number, as the dialogue list reads it. */
    fun selectedNumberFlow(): Flow<RecentsVersionTwoViewModel.SelectedNumber> = getSelectedNumberFlow()

    /** The id of the selected own number, once one is selected. */
    fun selectedNumberIdFlow(): Flow<String> =
        getSelectedNumberFlow().mapNotNull { it.selectedPhoneNumberId }.distinctUntilChanged()
}

/** The slot of the selected number: the account's own numbers are slot 0, the only slot here. */
val RecentsVersionTwoViewModel.SelectedNumber.slot: Int get() = 0

/** The selected number's text, null while none is selected. */
val RecentsVersionTwoViewModel.SelectedNumber.phoneNumber: String? get() = selectedNumberValue
