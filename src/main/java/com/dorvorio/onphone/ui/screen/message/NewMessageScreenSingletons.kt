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
import com.dorvorio.onphone.ui.model.ContactSelection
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
     * Renders NewMessageScreenContent from fixed sample data, with no view model behind it: a
     * sender on the ic_sim1 icon, a recipient on ic_sim2, and a default
     * SelectUserNumberViewModel.UiState wrapped in a MutableStateFlow. Contacts and UI events come
     * from empty PagingData flows, so both lists collect zero items. The onEvent and onBackClicked
     * callbacks do nothing, so clicks and back presses change no state.
     */
    val previewLambda: @Composable () -> Unit = {
        val user = MutableStateFlow(
            SelectUserNumberViewModel.UiState()
        )
        val uiState = NewMessageViewModelV2.UiState(
            sender = NewMessageViewModelV2.PhoneNumberInfo("+135235345", icon = R.drawable.ic_sim1),
            recipient = ContactInfo("1", "+24354354", R.drawable.ic_sim2),
        )
        val contacts= flowOf(PagingData.empty<ContactSelection>()).collectAsLazyPagingItems()
        val uiEvents = flowOf(PagingData.empty<NewMessageViewModelV2.UiEvent>()).collectAsLazyPagingItems()

        NewMessageScreenContent(
            uiState = uiState,
            uiEvents = uiEvents,
            contacts = contacts,
            selectUserNumberState = user,
            onEvent = {},
            onBackClicked = {}
        )
    }
}
