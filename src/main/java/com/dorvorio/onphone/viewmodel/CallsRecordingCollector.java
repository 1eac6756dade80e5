package com.dorvorio.onphone.viewmodel;

import com.dorvorio.onphone.domain.analytic.event.CallRecButtonClicked;
import com.dorvorio.onphone.domain.model.response.UserNumberResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallsRecordingCollector<T> implements FlowCollector {
    public final CallsViewModel viewModel;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        UserNumberResponse response = (UserNumberResponse)value;
        MutableStateFlow<CallsViewModel.UiState> uiState = this.viewModel.uiState;
        CallsViewModel.UiState state = uiState.getValue();
        // The analytics event is logged only when recording is enabled. The UI state is updated
        // either way.
        if (response.isRecordingEnabled())
            viewModel.analyticTracker.log(CallRecButtonClicked.INSTANCE);
        // The state is read once before the update, and the new value is a copy of that snapshot.
        uiState.setValue(CallsViewModel.UiState.copy$default(state, null, response.isRecordingEnabled(), false, 0, 59));
        return Unit.INSTANCE;
    }

    public CallsRecordingCollector(CallsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
