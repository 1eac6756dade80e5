/*
 * Forwards each call Event it collects into the manager's callEventFlow, so an upstream event
 * stream feeds that shared flow.
 */
package com.dorvorio.onphone.data.managers.call;

import com.dorvorio.onphone.domain.model.call.Event;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class CallEventCollector<T> implements FlowCollector<Event> {
  public final VideoCallServiceManager manager;

  public CallEventCollector(VideoCallServiceManager videoCallServiceManager) {
    this.manager = videoCallServiceManager;
  }

  @Override
  public final Object emit(Event event, Continuation<? super Unit> continuation) {
    // When the downstream emit suspends, its marker is returned so this collector suspends too;
    // otherwise the call completes with Unit.
    Object result = this.manager.callEventFlow.emit(event, continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result
        : Unit.INSTANCE;
  }
}
