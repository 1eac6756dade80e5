package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallDirection
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallType
import com.dorvorio.onphone.viewmodel.CallDetailsViewModel
import java.text.DateFormat
import java.util.Date
import unnamed.CallDetailsEvent

/**
 * One number's calls: its name (opens the saved contact), the number, the history, and the
 * actions message, copy, block or unblock, delete, new contact and add to an existing contact.
 */
@Composable
fun CallDetailsScreen(viewModel: CallDetailsViewModel, onBack: () -> Unit) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                CallDetailsEvent.Deleted -> onBack()
                is CallDetailsEvent.Message -> context.open(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${event.number}"))
                )
                is CallDetailsEvent.NewContact -> context.open(
                    Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, event.number)
                )
                is CallDetailsEvent.AddToExistingContact -> context.open(
                    Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, event.number)
                )
                is CallDetailsEvent.OpenContact -> context.open(
                    Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, event.contact.id.toString()))
                )
            }
        }
    }
    val owner = CallDetailsViewModel::class.java
    OnPhoneTheme {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            TextButton(onClick = onBack) {
                Text(stringResource(R.string.call_details_back))
            }
            Text(
                text = state.name ?: state.normalizedName ?: state.number,
                modifier = Modifier.clickable { NameClickAction(0, 0, owner, viewModel, "onNameClick", "onNameClick()V").invoke() }
            )
            Text(state.number)
            if (state.isBlocked) Text(stringResource(R.string.call_details_blocked))
            Row {
                TextButton(onClick = { MessageClickAction(0, 0, owner, viewModel, "onMessageClick", "onMessageClick()V").invoke() }) {
                    Text(stringResource(R.string.message))
                }
                TextButton(onClick = { CopyNumberAction(0, 0, owner, viewModel, "copyNumber", "copyNumber()V").invoke() }) {
                    Text(stringResource(R.string.copy))
                }
                TextButton(onClick = { BlockClickAction(0, 0, owner, viewModel, "onBlockClick", "onBlockClick()V").invoke() }) {
                    Text(stringResource(if (state.isBlocked) R.string.unblock else R.string.block))
                }
                TextButton(onClick = { DeleteClickAction(0, 0, owner, viewModel, "onDeleteClick", "onDeleteClick()V").invoke() }) {
                    Text(stringResource(R.string.delete))
                }
            }
            if (!state.isInContacts) {
                Row {
                    TextButton(onClick = { NewContactClickAction(0, 0, owner, viewModel, "onNewContactClick", "onNewContactClick()V").invoke() }) {
                        Text(stringResource(R.string.new_contact))
                    }
                    TextButton(onClick = {
                        AddToExistingContactClickAction(0, 0, owner, viewModel, "onAddToExistingContactClick", "onAddToExistingContactClick()V").invoke()
                    }) {
                        Text(stringResource(R.string.call_details_add_to_existing_contact))
                    }
                }
            }
            LazyColumn {
                items(state.history, key = { it.id }) { entry -> HistoryRow(entry) }
            }
        }
    }
}

@Composable
private fun HistoryRow(entry: CallHistoryEntry) {
    val kind = when {
        entry.type == CallType.MISSED -> stringResource(R.string.missed_call)
        entry.direction == CallDirection.INCOMING -> stringResource(R.string.incoming_call)
        else -> stringResource(R.string.call_details_outgoing)
    }
    Row(Modifier.padding(vertical = 4.dp)) {
        Text(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(entry.createdAt)))
        Text(kind, Modifier.padding(start = 8.dp))
        Text(DateUtils.formatElapsedTime(entry.duration), Modifier.padding(start = 8.dp))
    }
}

private fun Context.open(intent: Intent) = try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
