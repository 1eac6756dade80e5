/*
 * A holder that passes the recents screen's user actions to the fragment's view model and
 * navigation. Every member reads fragment.viewModel on demand rather than keeping its own
 * reference, and several accessors return the holder or the fragment itself. Call details open by
 * navigating to the details destination with arguments built from one recent item.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.main.recents.v2.details.CallDetailsArgs
import com.dorvorio.onphone.ui.fragment.main.recents.v2.details.CallHistoryEntry
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel
import kotlinx.coroutines.flow.update
import unnamed.CallDetailsFragmentArgs

/** The recents screen's actions, taken from its fragment and the fragment's view model. */
class RecentsScreenHolder(val fragment: RecentsVersionTwoFragment) {

    val viewModel: RecentsVersionTwoViewModel get() = fragment.viewModel

    val viewModelProvider: RecentsScreenHolder get() = this

    val sharedViewModel: RecentsScreenHolder get() = this

    val viewModelSource: RecentsVersionTwoFragment get() = fragment

    fun viewModel(): RecentsVersionTwoViewModel = fragment.viewModel

    fun recentsViewModel(): RecentsVersionTwoViewModel = fragment.viewModel

    fun onCallClick(item: RecentItem) = viewModel.call(item.number)

    fun onCloseAdsClick() = viewModel.onCloseNativeAdsClick()

    fun onCloseNativeAdsClick() = viewModel.onCloseNativeAdsClick()

    fun onAddToContact(item: RecentItem) = viewModel.onAddToContactClick(item.number)

    fun onDeleteClick(item: RecentItem) = viewModel.onDeleteClick(item)

    /**
     * Passes the opposite of the current blacklist flag, so one call blocks an unblocked number
     * and unblocks a blocked one.
     */
    fun onBlockClick(item: RecentItem) = viewModel.onBlockClick(item.number, !item.isBlacklisted)

    fun showCallMenu(item: RecentItem) = openCallDetails(item)

    fun openCallDetails(item: RecentItem) {
        // The history passed to the details screen is built from this call alone.
        val args = CallDetailsArgs(
            selectedCallId = item.id,
            number = item.number,
            name = item.title,
            photoUri = item.imageUri,
            isInContacts = item.isInAppContacts,
            isBlocked = item.isBlacklisted,
            history = listOf(
                CallHistoryEntry(item.id, item.time.time, item.type, item.callDirection, item.duration)
            )
        )
        fragment.navController().navigate(R.id.fragmentDetails, CallDetailsFragmentArgs(args).toBundle())
    }

    fun onChangeTabPosition(position: Int) {
        // Selecting the first tab also refreshes call badges before the selection is stored.
        if (position == 0) viewModel.updateCallBadges()
        // update applies the copy atomically, keeping the other uiState fields.
        viewModel.uiState.update { it.copy(selectedTab = position) }
    }

    fun selectRecentsFilter(filter: RecentsVersionTwoViewModel.RecentsFilter) = viewModel.filter(filter)

    /**
     * These four each build a handler around this holder and invoke it at once.
     */
    fun selectPhoneNumber(query: String) = SearchQueryChanged(this)(query)

    fun changeSearchQuery() = ContactsClicked(this)()

    fun onEnableBalanceField() = NumberSelectorClick(this)()

    fun onCreditsRequested() = NumberSelectorTap(this)()

    fun dismissAction(item: RecentItem) = CallItemClicked(this)(item)
}
