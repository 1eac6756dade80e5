/*
 * Passes each Boolean it collects straight into the manager's cameraOffFlow, making this collector
 * a bridge from an upstream flow.
 */
package com.dorvorio.onphone.data.managers.call;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class CameraOffCollector<T> implements FlowCollector<Boolean> {
  public final VideoCallServiceManager manager;

  public CameraOffCollector(VideoCallServiceManager videoCallServiceManager) {
    this.manager = videoCallServiceManager;
  }

  @Override
  public final Object emit(Boolean value, Continuation<? super Unit> continuation) {
    // The suspension marker is passed through so backpressure reaches the caller; otherwise Unit
    // is returned.
    Object result = this.manager.cameraOffFlow.emit(value, continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result
        : Unit.INSTANCE;
  }
}
