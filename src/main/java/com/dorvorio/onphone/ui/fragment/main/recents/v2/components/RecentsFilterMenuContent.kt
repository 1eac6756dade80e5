/*
 * Renders a fixed, ordered set of recents filter entries as a composable lambda, one
 * FilterMenuItem per filter. Each entry pairs a filter with an icon and a label resource, and the
 * entry equal to the stored selected filter is flagged as selected. Clicking an entry reports its
 * filter and then asks the menu to close.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.RecentsFilter

internal class RecentsFilterMenuContent(
    private val selectedFilter: RecentsFilter,
    private val onFilterSelected: (RecentsFilter) -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This remember has no keys, so the list is built on first composition and reused on every
        // recomposition.
        val filters = remember {
            listOf(
                Triple(RecentsFilter.AllRecents, R.drawable.ic_recents_tab, R.string.all_calls),
                Triple(
                    RecentsFilter.MissingCalls,
                    R.drawable.ic_remind_me,
                    R.string.miss
                ),
                Triple(
                    RecentsFilter.IncomingCalls,
                    R.drawable.ic_incoming,
                    R.string.incoming_calls
                ),
                Triple(RecentsFilter.OutgoingCalls, R.drawable.ic_outgoing, R.string.outgoing_calls),
                Triple(RecentsFilter.Voicemail, R.drawable.ic_voicemail, R.string.voicemail),
                Triple(
                    RecentsFilter.CallRecorder,
                    R.drawable.ic_recorder,
                    R.string.call_recorder
                )
            )
        }

        filters.forEach { (filter, iconRes, labelRes) ->
            val selected = selectedFilter == filter
            // Keyed on both callbacks and the filter, so each item gets the same click lambda
            // across recompositions until one of these changes.
            val onClick = remember(onFilterSelected, filter, onDismiss) {
                {
                    // Selection is reported before onDismiss runs, so the new filter is already
                    // delivered when the menu is told to close.
                    onFilterSelected(filter)
                    onDismiss()
                }
            }
            FilterMenuItem(
                selected,
                onClick,
                iconRes,
                labelRes
            )
        }
    }
}
