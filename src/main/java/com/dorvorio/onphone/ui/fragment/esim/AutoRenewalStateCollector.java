/*
 * Mirrors each auto-renewal UI state into the toggle settings screen. The size is shown with the
 * megabyte unit label and is also stored as the fragment's selected value.
 */
package com.dorvorio.onphone.ui.fragment.esim;

import android.widget.TextView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.databinding.ToggleSettingsBinding;
import com.dorvorio.onphone.viewmodel.esim.AutoRenewalViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AutoRenewalStateCollector<T> implements FlowCollector {
    public final AutoRenewalFragment fragment;

    public AutoRenewalStateCollector(AutoRenewalFragment autoRenewalFragment) {
        this.fragment = autoRenewalFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        AutoRenewalViewModel.UiState state = (AutoRenewalViewModel.UiState) value;
        TextView textView = null;
        ToggleSettingsBinding toggleSettingsBinding = this.fragment.getBinding();
        // The binding may be null once the view is gone; then only the selected value is updated.
        if (toggleSettingsBinding != null) {
            textView = toggleSettingsBinding.valueText;
        }
        if (textView != null) {
            // For example, a size of 500 shows as "500 " followed by the localized mb string.
            textView.setText(state.getAutoRenewalSize() + " " + this.fragment.getString(R.string.mb));
        }
        this.fragment.setSelectedValue(state.getAutoRenewalSize());
        return Unit.INSTANCE;
    }
}
