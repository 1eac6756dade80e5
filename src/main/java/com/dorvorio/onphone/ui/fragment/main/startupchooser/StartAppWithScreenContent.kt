/*
 * Draws a screen for choosing among three StartAppOption values. It shows a header row with a back
 * button and title, an uppercase caption, and three option rows separated by indented dividers.
 * The class keeps no state of its own: the option passed in decides which row looks selected. Taps
 * go out through onOptionSelected and onBackClick, so a new selection only shows when the caller
 * builds the content again with a new option.
 */
package com.dorvorio.onphone.ui.fragment.main.startupchooser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.CircleIconButton
import com.dorvorio.onphone.viewmodel.StartUpChooserViewModel

internal class StartAppWithScreenContent(
    private val option: StartUpChooserViewModel.StartAppOption,
    private val onOptionSelected: (StartUpChooserViewModel.StartAppOption) -> Unit,
    private val onBackClick: () -> Unit,
) {
    /**
     * The caller's padding is applied after fillMaxSize, so the surface takes the whole area given
     * to it and insets by those values.
     */
    @Composable
    operator fun invoke(
    paddingValues: PaddingValues,
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        color = AppColors.surface
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            
            // Back Button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back button does nothing itself beyond calling onBackClick, so any
                // navigation is up to the caller.
                CircleIconButton(
                    iconRes = R.drawable.ic_arrow_back,
                    contentDescription = stringResource(R.string.back_arrow_desc),
                    onClick = onBackClick,
                )
                
                Spacer(modifier = Modifier.width(12.dp))
                
                Text(
                    text = stringResource(R.string.start_app_with_header),
                    color = AppColors.onSurface,
                    fontSize = 20.sp,
                    style = typography.headlineSmall
                )
            }
            // Divider line
            
            DividerLine()

            // Section caption
            Text(
                text = stringResource(R.string.start_app_hint).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                color = AppColors.onSurfaceVariant,
                fontSize = 12.sp,
                style = typography.bodyLarge,
    
            )
            
            // The rows are bounded by four dividers, each inset 13 dp from the start. This one
            // opens the list under the caption, and one follows each row.
            DividerLine(modifier = Modifier.padding(start = 13.dp))
            
            val phoneText = stringResource(R.string.phone)
            // Selection comes from equality with the given option. Only the row whose value
            // matches is marked, so an option equal to none of the three marks no row.
            val isPhoneSelected = option == StartUpChooserViewModel.StartAppOption.Calls
            
            // The lambda always reports the row's own fixed value, even when that row is already
            // selected, so re-tapping the current choice still calls onOptionSelected.
            StartAppOptionRow(
                text = phoneText,
                selected = isPhoneSelected,
                onClick = {
                    onOptionSelected(StartUpChooserViewModel.StartAppOption.Calls)
                }
            )
            
            DividerLine(modifier = Modifier.padding(start = 13.dp))
            
            val messagesText = stringResource(R.string.messages)
            val isMessagesSelected = option == StartUpChooserViewModel.StartAppOption.Messages
            
            StartAppOptionRow(
                text = messagesText,
                selected = isMessagesSelected,
                onClick = {
                    onOptionSelected(StartUpChooserViewModel.StartAppOption.Messages)
                }
            )
            
            DividerLine(modifier = Modifier.padding(start = 13.dp))
            
            val esimsText = stringResource(R.string.esim_listing)
            // The operands are written in the reverse order from the other two rows, but the
            // equality check gives the same result.
            val isEsimsSelected = StartUpChooserViewModel.StartAppOption.Esims == option
            
            StartAppOptionRow(
                text = esimsText,
                selected = isEsimsSelected,
                onClick = {
                    onOptionSelected(StartUpChooserViewModel.StartAppOption.Esims)
                }
            )
            
            // This closing divider sits under the last row, so the list ends with a line like
            // every row before it.
            DividerLine(modifier = Modifier.padding(start = 13.dp))
        }
    }
}
}
