/*
 * Builds the Material 3 top bar of the contact editor, with a title that reads edit or new
 * contact, a round close button on the left and a Done button on the right. Done sends the names
 * and phone list exactly as they were given to the constructor, so the caller must recreate the
 * bar whenever those values change, or Done will submit old ones. The enabled flag controls both
 * whether Done can be tapped and the colour of its text. The close button is always active.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

internal class EditContactTopBar(
    private val isEdit: Boolean,
    private val onBack: () -> Unit,
    private val enabled: Boolean,
    private val onSave: (String, String, List<PhoneFieldState>) -> Unit,
    private val firstName: String,
    private val lastName: String,
    private val phoneFields: ArrayList<PhoneFieldState>
) : @Composable () -> Unit {
    /**
     * TopAppBar is marked experimental in Material 3, so this opt-in is needed for the call to
     * compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        TopAppBar(
            title = {
                Text(
                    text = stringResource(if (isEdit) R.string.edit else R.string.new_contact),
                    style = typography.headlineSmall,
                    color = AppColors.textPrimary,
                    fontSize = 19.sp
                )
            },
            navigationIcon = {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .size(34.dp)
                        .clip(CircleShape)
                        .background(AppColors.buttonBackground)
                        .clickable { onBack() },
                    contentAlignment = Alignment.Center
                ) {
                    // Drawn at 15dp inside the 34dp circle and moved 2dp left of centre; because
                    // contentDescription is null, accessibility services announce no label for
                    // this button.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        tint = AppColors.textPrimary,
                        modifier = Modifier
                            .size(15.dp)
                            .offset(x = (-2).dp)
                    )
                }
            },
            actions = @Composable {
                // Modifier order sets the layout: the outer 16dp padding lies outside the clipped
                // pill and its tap area, while the final 12dp by 6dp padding lies inside it. The
                // pill is therefore the text width plus 24dp wide and a fixed 34dp tall.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .height(34.dp)
                        .clip(CircleShape)
                        .background(AppColors.buttonBackground)
                        .clickable(enabled = enabled) {
                            onSave(firstName, lastName, phoneFields)
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(R.string.done),
                        style = typography.titleLarge,
                        color = if (enabled) AppColors.textPrimary else AppColors.textDisabled,
                        fontSize = 14.sp
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.topBarBackground)
        )
    }
}
