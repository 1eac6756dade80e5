package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.model.ContactInfo
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2
import com.dorvorio.onphone.viewmodel.SelectUserNumberViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

// Singleton holder to avoid recreating lambda expressions on every invocation
object NewMessageScreenSingletons {
    // Placeholder text - stable, never recreated
    val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.search_hint),
            color = MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = 0.2f),
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
    }

    // Contacts icon - stable, never recreated
    val contactsIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_contacts),
            contentDescription = stringResource(R.string.desc_contacts),
            modifier = Modifier
                .size(23.dp)
        )
    }

    /**
     * Renders NewMessageScreen from fixed sample data, with no view model behind it: a typed
     * number on the ic_sim1 icon, a sending number on ic_sim2, and a default
     * SelectUserNumberViewModel.UiState wrapped in a MutableStateFlow. Both contact lists come from
     * an empty PagingData flow, so they collect zero items. The callbacks do nothing, so clicks and
     * back presses change no state.
     */
    val previewLambda: @Composable () -> Unit = {
        val user = MutableStateFlow(
            SelectUserNumberViewModel.UiState()
        )
        val uiState = NewMessageViewModelV2.UiState(
            phoneNumberInfo = NewMessageViewModelV2.PhoneNumberInfo("+135235345", flagRes = R.drawable.ic_sim1),
            selectedUserNumberInfo = ContactInfo("1", "+24354354", R.drawable.ic_sim2),
        )
        val contacts = flowOf(PagingData.empty<ContactNumberItem>()).collectAsLazyPagingItems()
        NewMessageScreen(
            uiState = uiState,
            phoneContactsPagingItems = contacts,
            appContactsPagingItems = contacts,
            selectNumberUiStateFlow = user,
            onUiEvent = {},
            onSelectNumber = {}
        )
    }
}
