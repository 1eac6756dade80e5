/*
 * Applies each user-number response to the calls screen state: the current UiState is copied with
 * only the recording flag replaced. A CallRecButtonClicked event is logged whenever the response
 * has recording enabled.
 */
package com.dorvorio.onphone.viewmodel;

import com.dorvorio.onphone.domain.analytic.event.CallRecButtonClicked;
import com.dorvorio.onphone.domain.model.response.UserNumberResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallsRecordingCollector implements FlowCollector<UserNumberResponse> {
    public final CallsViewModel viewModel;

    @Override
    public final Object emit(UserNumberResponse response, Continuation continuation) {
        MutableStateFlow<CallsViewModel.UiState> uiState = this.viewModel.getUiState();
        // The state is read once and every other field is carried over from it unchanged.
        CallsViewModel.UiState state = uiState.getValue();
        if (response.isRecordingEnabled())
            viewModel.getAnalyticTracker().log(CallRecButtonClicked.INSTANCE);
        uiState.setValue(new CallsViewModel.UiState(state.getContactName(), state.getSelectedNumber(),
                response.isRecordingEnabled(), state.isLoading(), state.isAddAsContactShowing(), state.getFlagRes()));
        return Unit.INSTANCE;
    }

    public CallsRecordingCollector(CallsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
