/*
 * Copies each emitted number into the view model's mutableCredits as an int.
 */
package com.dorvorio.onphone.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelectedPriceCollector<T> implements FlowCollector {
   public final SelectPriceViewModel viewModel;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // intValue drops any fractional part, so an emitted 12.9 would be stored as 12.
      int credits = ((Number)value).intValue();
      this.viewModel.mutableCredits.setValue(new Integer(credits));
      return Unit.INSTANCE;
   }

   public SelectedPriceCollector(SelectPriceViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
