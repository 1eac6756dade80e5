/*
 * Chooses which floating action button the recents screen shows, based on the current tab and
 * whether the screen is expanded. The tab is read from a shared Ref.IntRef during composition. A
 * plain ref is not Compose state, so writing to it does not recompose this lambda, and a new value
 * is seen only on the next composition.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.PrimaryFab
import com.dorvorio.onphone.ui.screen.newMessageFab
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import kotlin.jvm.internal.Ref

internal class RecentsScreenFabLambda(
    private val tabIndex: Ref.IntRef,
    private val isExpanded: Boolean,
    private val onMessageAction: (DialoguesViewModelV2.UiEvent) -> Unit,
    private val holder: RecentsScreenHolder,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Tab 0 shows the calls FAB, tab 1 the new-message FAB; other tabs have none.
        when (tabIndex.element) {
            0 -> {
                // Expanded shows an icon-only add button, and collapsed shows the get-a-number
                // button with a text label; both click handlers hold only the holder, so the view
                // model is looked up at tap time.
                if (isExpanded) {
                    PrimaryFab(
                        iconRes = R.drawable.add_line,
                        shadowColor = AppColors.fabContainerColor,
                        onClick = RecentsScreenAddFabLambda(holder)
                    )
                } else {
                    PrimaryFab(
                        iconRes = R.drawable.onphone_get_nmber,
                        label = stringResource(R.string.get_a_number_title),
                        shadowColor = AppColors.fabContainerColor,
                        onClick = RecentsScreenNewFabLambda(holder)
                    )
                }
            }

            1 -> {
                // Message actions go to the callback supplied by the caller, not to the holder's
                // view model.
                newMessageFab(onMessageAction)
            }
        }
    }
}
