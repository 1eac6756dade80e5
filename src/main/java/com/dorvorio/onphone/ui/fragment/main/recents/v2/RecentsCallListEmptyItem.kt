/*
 * Lazy-list item that shows the empty state, with the label passed as its filter text.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RecentsCallListEmptyItem(
    private val label: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Full-width box that puts a 24 dp gap above the empty state.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The fixed 260 dp height is needed because a lazy list item gets no bounded maximum
            // height, so fill-height sizing would not work here.
            DefaultEmptyState(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp),
                filterText = label,
            )
        }
    }
}
