/*
 * Reacts to connectivity states from a flow. When a state reports connected, it tells the view
 * model the connection is back and dismisses the activity's snackbar if one exists. Disconnected
 * states change nothing.
 */
package com.dorvorio.onphone.ui.activity;

import com.dorvorio.onphone.domain.model.ConnectivityState;
import com.dorvorio.onphone.viewmodel.BaseViewModel;
import com.dorvorio.onphone.viewmodel.MainViewModel;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConnectivityCollector<T> implements FlowCollector {
    public final T viewModel;
    public final BaseActivity activity;

    public ConnectivityCollector(MainViewModel mainViewModel, BaseActivity baseActivity) {
        this.viewModel = (T) mainViewModel;
        this.activity = baseActivity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Values must be ConnectivityState objects, and the stored view model must extend
        // BaseViewModel, otherwise the casts throw.
        if (((ConnectivityState) value).isConnected()) {
            ((BaseViewModel) this.viewModel).onConnectionEnabled();
            Snackbar snackbar = this.activity.getSnackbar();
            if (snackbar != null) {
                snackbar.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
