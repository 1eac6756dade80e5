/*
 * Exposes the shared flow of call events to observers.
 */
package com.dorvorio.onphone.viewmodel.delegate;

import kotlinx.coroutines.flow.SharedFlow;

public interface CallsEventSource {
   SharedFlow<CallsDelegateImpl.CallEvent> getCallEvents();
}
