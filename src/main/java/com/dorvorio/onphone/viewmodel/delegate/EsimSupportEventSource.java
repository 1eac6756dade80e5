/*
 * Exposes the shared flow of eSIM support navigation events.
 */
package com.dorvorio.onphone.viewmodel.delegate;

import kotlinx.coroutines.flow.SharedFlow;

public interface EsimSupportEventSource {
   SharedFlow<EsimSupportDelegateImpl.NavigationEvent> getEsimSupportEvents();
}
