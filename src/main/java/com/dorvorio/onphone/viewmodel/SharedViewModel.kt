package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * What the recents screen of the compose version shares with the lists under it: the selected own
 * number and the search query.
 */
interface SharedViewModel {
    fun getSelectedNumberFlow(): Flow<RecentsVersionTwoViewModel.SelectedNumber>

    fun getSearchQueryFlow(): Flow<String>
}
