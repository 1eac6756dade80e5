/*
 * Forwards each CallConnectionState from a flow to MainViewModel's navigation events as a
 * CallState that holds the connection flag and time.
 */
package com.dorvorio.onphone.viewmodel;

import com.dorvorio.onphone.domain.model.CallConnectionState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ConnectionStateCollector<T> implements FlowCollector {
   public final MainViewModel viewModel;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      CallConnectionState state = (CallConnectionState)value;
      Object result = this.viewModel.navigationEvents.emit(new MainViewModel.NavigationEvent.CallState(state.getConnected(), state.getTime()), continuation);
      // If the navigation emit suspends, its COROUTINE_SUSPENDED marker is passed back so the
      // caller waits; otherwise Unit lets collection continue.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   public ConnectionStateCollector(MainViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
