/*
 * Shows or hides the my-numbers container as boolean values arrive from a flow.
 */
package com.dorvorio.onphone.ui.fragment.main;

import android.view.View;

import com.dorvorio.onphone.databinding.MyNumbersBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MyNumbersVisibilityCollector<T> implements FlowCollector {
    public final MyNumbersFragment fragment;

    public MyNumbersVisibilityCollector(MyNumbersFragment myNumbersFragment) {
        this.fragment = myNumbersFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Unboxing assumes the flow never emits null.
        boolean isVisible = (Boolean) value;
        MyNumbersBinding myNumbersBinding = this.fragment.getBinding();
        // A null binding, as after the view is destroyed, turns the value into a no-op.
        View container = myNumbersBinding != null ? myNumbersBinding.container : null;
        if (container != null) {
            // GONE, not INVISIBLE, so hiding also frees the space.
            container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return Unit.INSTANCE;
    }
}
