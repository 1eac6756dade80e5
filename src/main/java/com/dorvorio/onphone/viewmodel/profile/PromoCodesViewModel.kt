/*
 * Drives a promo-code screen that switches between a loading view, a list of promo codes and an
 * add-promo form. A private user-input state flow is combined with the list flow from
 * GetPromoCodes into one UiState that is shared while subscribed. Init starts a refresh and, once
 * that coroutine finishes in any way, marks loading as done, so an empty list then shows the form
 * instead of loading. onUiEvent either changes the input state or emits one-shot navigation
 * events. Dialogs queue in the input state and are removed from the front as the UI consumes them.
 */
package com.dorvorio.onphone.viewmodel.profile

import androidx.compose.runtime.Immutable
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.domain.model.payment.PromoCodeModel
import com.dorvorio.onphone.domain.usecase.GetPromoCodes
import com.dorvorio.onphone.utils.flow.SharingPolicy
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class PromoCodesViewModel(
    private val getPromoCodes: GetPromoCodes
) : BaseViewModel() {

    sealed interface UiEvent {
        data object Back : UiEvent
        data object TopUpBalance : UiEvent
        data object SuccessDialogTopUpBalance : UiEvent
        /**
         * forceAddPromo becomes the new forced-form flag once the front dialog is removed.
         */
        data class DialogConsumed(val forceAddPromo: Boolean = false) : UiEvent
        data class Send(val promoCode: String) : UiEvent
        data object ShowAddPromo : UiEvent
    }

    sealed class PromoCodesEvent {
        data object Back : PromoCodesEvent()
        data object TopUpBalance : PromoCodesEvent()
    }

    @Immutable
    sealed interface UiState {
        data object Loading : UiState
        data class PromoList(val items: ImmutableList<PromoCodeModel>) : UiState
        data class AddPromo(
            val inProgress: Boolean = false,
            val existsPromos: Boolean = true,
            val dialogs: ImmutableList<Dialog> = persistentListOf()
        ) : UiState
    }

    sealed interface Dialog {
        data class AddSuccessDialog(val promo: PromoCodeModel) : Dialog
        data object AddFailureDialog : Dialog
    }

    /**
     * promoCodesLoaded separates "still loading" from "loaded and empty", which an empty list
     * alone cannot tell apart.
     */
    private data class UserInputState(
        val forceAddPromo: Boolean = false,
        val promoCodesLoaded: Boolean = false,
        val inProgress: Boolean = false,
        val dialogs: ImmutableList<Dialog> = persistentListOf()
    )

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val mutableEvents = MutableSharedFlow<PromoCodesEvent>()
    val events: SharedFlow<PromoCodesEvent> = mutableEvents.asSharedFlow()

    private val mutableUserInput = MutableStateFlow(UserInputState())

    private val promoCodes: Flow<ImmutableList<PromoCodeModel>> = getPromoCodes()

    // The add-promo screen is shown when forced or when loading finished with no promo codes
    val uiState: StateFlow<UiState> = combine(mutableUserInput, promoCodes) { userInput, promoCodesLoaded ->
        if (userInput.forceAddPromo || (promoCodesLoaded.isEmpty() && userInput.promoCodesLoaded)) {
            // existsPromos is false only when the list is empty; Back uses it to choose between
            // leaving the screen and returning to the list.
            UiState.AddPromo(userInput.inProgress, promoCodesLoaded.isNotEmpty(), userInput.dialogs)
        } else if (promoCodesLoaded.isEmpty() && !userInput.promoCodesLoaded) {
            // Reached only when the list is empty and the refresh has not completed yet.
            UiState.Loading
        } else {
            UiState.PromoList(promoCodesLoaded)
        }
    }.stateIn(viewModelScope, SharingPolicy.WhileSubscribed, UiState.Loading)

    init {
        viewModelScope.launch(createExceptionHandler()) {
            getPromoCodes.update()
        }.invokeOnCompletion {
            mutableUserInput.update {
                it.copy(promoCodesLoaded = true)
            }
        }
    }

    fun onUiEvent(event: UiEvent) {
        when (event) {

            UiEvent.Back -> viewModelScope.launch {
                // For example, a forced form over three codes returns to the list on Back, while a
                // form over zero codes emits Back and leaves.
                when (val state = uiState.value) {
                    is UiState.AddPromo -> if (!state.existsPromos) {
                        mutableEvents.emit(PromoCodesEvent.Back)
                    } else {
                        mutableUserInput.update {
                            it.copy(forceAddPromo = false)
                        }
                    }

                    else -> mutableEvents.emit(PromoCodesEvent.Back)
                }

            }

            UiEvent.TopUpBalance -> viewModelScope.launch {
                mutableEvents.emit(PromoCodesEvent.TopUpBalance)
            }

            UiEvent.SuccessDialogTopUpBalance -> {
                // Clears the forced flag while removing the success dialog, so the list shows
                // before navigating to top-up.
                consumeDialog(false)
                viewModelScope.launch {
                    mutableEvents.emit(PromoCodesEvent.TopUpBalance)
                }
            }

            is UiEvent.Send -> viewModelScope.launch(createExceptionHandler()) {
                // Forcing the form keeps it visible even if the new promo code makes the list
                // non-empty before the dialog is seen.
                mutableUserInput.update {
                    it.copy(forceAddPromo = true, inProgress = true)
                }
                try {
                    val promoModel = getPromoCodes.apply(event.promoCode)
                    mutableUserInput.update {
                        it.copy(
                            inProgress = false,
                            dialogs = (it.dialogs + Dialog.AddSuccessDialog(promoModel)).toImmutableList()
                        )
                    }
                } catch (noInternetEx: NoInternetConnectionException) {
                    // No-internet errors propagate out of the coroutine and cancellation is
                    // rethrown, so neither queues a failure dialog; every other throwable does.
                    throw noInternetEx
                } catch (ce: CancellationException) {
                    throw ce
                } catch (throwable: Throwable) {
                    mutableUserInput.update {
                        it.copy(
                            inProgress = false,
                            dialogs = (it.dialogs + Dialog.AddFailureDialog).toImmutableList()
                        )
                    }
                }
            }

            is UiEvent.DialogConsumed -> consumeDialog(event.forceAddPromo)
            UiEvent.ShowAddPromo -> mutableUserInput.update { it.copy(forceAddPromo = true) }

        }
    }

    /**
     * drop(1) removes the oldest dialog, so dialogs appear in the order added; on an empty queue
     * it leaves an empty list.
     */
    private fun consumeDialog(forceAddPromo: Boolean) {
        mutableUserInput.update {
            it.copy(
                dialogs = it.dialogs.drop(1).toImmutableList(),
                forceAddPromo = forceAddPromo
            )
        }
    }
}
