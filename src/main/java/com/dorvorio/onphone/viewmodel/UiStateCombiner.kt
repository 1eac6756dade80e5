/*
 * Builds screen state objects. emitUiState turns the positional value array from combinedUiState
 * into a contacts UiState, and combineUiState assembles a dialogues UiState. The contacts
 * permission prompts are derived here from the tab, the permission status and the flags.
 */
package com.dorvorio.onphone.viewmodel

import androidx.paging.PagingData
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.data.state.ContactsPermissionState
import com.dorvorio.onphone.domain.model.NumberCapabilitiesModel
import com.dorvorio.onphone.ui.list.item.ContactListItem
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.model.ContactInfo
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal suspend fun FlowCollector<ContactsViewModelV2.UiState>.emitUiState(
    values: Array<Any?>
) {
    // These casts depend on the array order: paging, tab, selected user, permission state, flags,
    // query. Reordering the flows breaks them.
    val paging = values[0] as PagingData<ContactListItem>
    val tab = values[1] as ContactsViewModelV2.ContactsTab
    val selectedUser = values[2] as ContactInfo?
    val permissionState = values[3] as ContactsPermissionState
    val flags = values[4] as ContactsViewModelV2.PermissionFlags
    val query = values[5] as String

    val showRationale = flags.showRationale
    // The request prompt appears only on the phone tab when the status is not GRANTED, so BLOCKED
    // on the app tab gives false.
    val showPermissionRequest =
        tab == ContactsViewModelV2.ContactsTab.PHONE_CONTACTS &&
            permissionState.status != Status.GRANTED
    // The blocked notice needs both a BLOCKED status and the blocked flag that showPermissions
    // sets.
    val shouldShowBlocked =
        permissionState.status == Status.BLOCKED && flags.blocked

    emit(
        ContactsViewModelV2.UiState(
            selecteduser = selectedUser,
            currenttab = tab,
            contacts = paging,
            showphonepermissionRequest = showPermissionRequest,
            showpermissionrationale = showRationale,
            query = query,
            showphonepermissionblocked = shouldShowBlocked
        )
    )
}

suspend fun combineUiState(
    userInputState: DialoguesViewModelV2.UserInputState,
    numberCapabilities: NumberCapabilitiesModel,
    supportDialog: DialogueListItem?
): DialoguesViewModelV2.UiState {
    // internetEnabledEvent is copied out of the user input state so that the UI state exposes it
    // directly.
    return DialoguesViewModelV2.UiState(
        userInput = userInputState,
        numberCapabilities = numberCapabilities,
        internetEnabledEvent = userInputState.internetEnabledEvent,
        supportDialog = supportDialog
    )
}
