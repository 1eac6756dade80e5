/*
 * Stores each emitted list of regional plans in the view model's itemsLive holder, replacing its
 * previous value.
 */
package com.dorvorio.onphone.viewmodel.esim;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RegionalPlanCollector<T> implements FlowCollector {
   public final EsimRegionalPlanViewModel viewModel;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // The list is stored as received, with no copy and no check of its elements.
      List plans = (List)value;
      this.viewModel.getItemsLive().setValue(plans);
      return Unit.INSTANCE;
   }

   public RegionalPlanCollector(EsimRegionalPlanViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
