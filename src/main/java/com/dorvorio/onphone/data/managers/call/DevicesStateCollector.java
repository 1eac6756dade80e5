/*
 * Relays each DevicesState it collects into the manager's devicesStateFlow, so subscribers of that
 * flow see every state the upstream source produces.
 */
package com.dorvorio.onphone.data.managers.call;

import com.dorvorio.onphone.domain.model.call.DevicesState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class DevicesStateCollector<T> implements FlowCollector<DevicesState> {
  public final VideoCallServiceManager manager;

  public DevicesStateCollector(VideoCallServiceManager videoCallServiceManager) {
    this.manager = videoCallServiceManager;
  }

  @Override
  public final Object emit(DevicesState devicesState, Continuation<? super Unit> continuation) {
    // If the downstream emit suspends, the marker is returned and this collector suspends as well;
    // otherwise it finishes with Unit.
    Object result = this.manager.devicesStateFlow.emit(devicesState, continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result
        : Unit.INSTANCE;
  }
}
