/*
 * Forwards each ServiceState it collects into the manager's serviceStateFlow, so observers of that
 * flow get every state produced by the upstream source.
 */
package com.dorvorio.onphone.data.managers.call;

import com.dorvorio.onphone.service.ServiceState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ServiceStateCollector<T> implements FlowCollector<ServiceState> {
  public final VideoCallServiceManager manager;

  public ServiceStateCollector(VideoCallServiceManager videoCallServiceManager) {
    this.manager = videoCallServiceManager;
  }

  @Override
  public final Object emit(ServiceState state, Continuation<? super Unit> continuation) {
    // The suspension marker is returned unchanged so the caller suspends; a finished emit ends
    // with Unit.
    Object result = this.manager.serviceStateFlow.emit(state, continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result
        : Unit.INSTANCE;
  }
}
