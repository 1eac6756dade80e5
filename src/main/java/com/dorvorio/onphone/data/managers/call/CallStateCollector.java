/*
 * Copies each VideoCallState it collects into the manager's callStateFlow, so the shared state
 * flow follows whatever upstream source is collected into it.
 */
package com.dorvorio.onphone.data.managers.call;

import com.dorvorio.onphone.domain.model.call.VideoCallState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class CallStateCollector<T> implements FlowCollector<VideoCallState> {
  public final VideoCallServiceManager manager;

  public CallStateCollector(VideoCallServiceManager videoCallServiceManager) {
    this.manager = videoCallServiceManager;
  }

  @Override
  public final Object emit(VideoCallState videoCallState, Continuation<? super Unit> continuation) {
    // A suspended emit hands back the suspension marker so the caller waits; any other result
    // becomes Unit.
    Object result = this.manager.callStateFlow.emit(videoCallState, continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result
        : Unit.INSTANCE;
  }
}
