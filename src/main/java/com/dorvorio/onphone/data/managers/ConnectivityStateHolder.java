/*
 * Holds the shared connectivity state as a mutable state flow whose first value is a
 * ConnectivityState built with true.
 */
package com.dorvorio.onphone.data.managers;

import com.dorvorio.onphone.domain.model.ConnectivityState;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConnectivityStateHolder {

  public final MutableStateFlow<ConnectivityState> connectivityState = StateFlowKt.MutableStateFlow(new ConnectivityState(true));
}
