/*
 * Renders the promo-code screen from one view-model UI state and sends every user action back as a
 * UiEvent. PromoCodesScreen collects the state and passes it to PromoCodesScreenContent, which
 * picks one body per state: a loading indicator, the add-code form or the list of codes. In the
 * add-promo state, the first queued result dialog is drawn on top, and dismissing it reports
 * DialogConsumed. The isLoading extension drives a centered overlay while an add request is in
 * flight.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.appTopBarActionRoundIcon
import com.dorvorio.onphone.ui.components.onPhoneBackAppTopBar
import com.dorvorio.onphone.ui.components.base.LoadingIndicator
import com.dorvorio.onphone.ui.screen.profile.promocode.components.AddPromoCodeForm
import com.dorvorio.onphone.ui.screen.profile.promocode.components.AddPromoFailureDialog
import com.dorvorio.onphone.ui.screen.profile.promocode.components.AddPromoSuccessDialog
import com.dorvorio.onphone.ui.screen.profile.promocode.components.PromoCodeList
import com.dorvorio.onphone.viewmodel.profile.PromoCodesViewModel
import kotlinx.coroutines.launch

@Composable
fun PromoCodesScreenContent(
    uiState: PromoCodesViewModel.UiState,
    onEvent: (PromoCodesViewModel.UiEvent) -> Unit,
) {
    // The controller is nullable and is only used when the failure dialog closes, to bring the
    // soft keyboard back.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Gives the failure dialog's dismiss callback a scope tied to this composition in which to
    // launch the keyboard call.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            onPhoneBackAppTopBar(
                title = stringResource(id = R.string.promo_titile),
                onBack = { onEvent(PromoCodesViewModel.UiEvent.Back) },
                actions = {
                    if (uiState is PromoCodesViewModel.UiState.PromoList) {
                        // The add action appears only in the PromoList state, so the form cannot
                        // be opened from the loading or add-promo states.
                        appTopBarActionRoundIcon(
                            icon = R.drawable.add_24px,
                            contentDescription = R.string.add_promo_title,
                            iconSize = DpSize(15.dp, 15.dp),
                            onClick = { onEvent(PromoCodesViewModel.UiEvent.ShowAddPromo) },
                        )
                    }
                }
            )
        }

    ) {
        // Box stacks its children in order, so the overlay and dialogs declared later are drawn
        // above the body. imePadding keeps the form clear of the keyboard.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .imePadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            HorizontalDivider(
                color = MaterialTheme.colorScheme.surfaceContainerLow,
            )
            // Loading is matched by equality and the other two states by type. Any other state
            // matches no branch and leaves only the divider.
            when {

                // **** UI STATES ****
                uiState == PromoCodesViewModel.UiState.Loading -> {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }

                uiState is PromoCodesViewModel.UiState.AddPromo -> {
                    // Submissions are dropped while inProgress is true, so a second Send cannot be
                    // emitted while a request is running.
                    AddPromoCodeForm(
                        onValueChange = { code ->
                            if (!uiState.inProgress) onEvent(PromoCodesViewModel.UiEvent.Send(code))
                        },

                        )


                }

                uiState is PromoCodesViewModel.UiState.PromoList -> {

                    PromoCodeList(
                        promoCodes = uiState.items,
                        onTopUpBalance = { onEvent(PromoCodesViewModel.UiEvent.TopUpBalance) }
                    )

                }

            }

            // ---- OVERLAY: loading indicator ----
            if (uiState.isLoading()) {
                // This can render on top of the add form, because the form branch above stays
                // composed while inProgress is true.
                LoadingIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // ---- DIALOG: Add promo code results ----
            val firstResult = (uiState as? PromoCodesViewModel.UiState.AddPromo)
                ?.dialogs?.firstOrNull()


            // Only the head of the dialog queue is shown. firstResult is null outside AddPromo or
            // when the queue is empty, so the else branch applies.
            when (firstResult) {
                is PromoCodesViewModel.Dialog.AddSuccessDialog ->
                    AddPromoSuccessDialog(
                        discount = firstResult.promo.discount,
                        onDismiss = { onEvent(PromoCodesViewModel.UiEvent.DialogConsumed()) },
                        onAction = { onEvent(PromoCodesViewModel.UiEvent.SuccessDialogTopUpBalance) },
                    )

                // Closing this dialog passes true to DialogConsumed, unlike the success dialog,
                // and then asks the controller to show the keyboard again.
                PromoCodesViewModel.Dialog.AddFailureDialog -> {
                    AddPromoFailureDialog(
                        onDismiss = {
                            onEvent(PromoCodesViewModel.UiEvent.DialogConsumed(true))
                            coroutineScope.launch { keyboardController?.show() }
                        },
                    )
                }

                else -> Unit
            }
        }

    }
}

@Composable
fun PromoCodesScreen(viewModel: PromoCodesViewModel) {
    // The collection stops while the lifecycle is below STARTED and resumes afterward, delivering
    // the latest state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The content composable takes only a plain state and a callback, so it can be rendered with
    // any UiState value.
    PromoCodesScreenContent(uiState = uiState, onEvent = viewModel::onUiEvent)
}

/**
 * Only the add-promo state carries a request in flight; every other state counts as not loading.
 */
fun PromoCodesViewModel.UiState.isLoading() = (this as? PromoCodesViewModel.UiState.AddPromo)?.inProgress ?: false
