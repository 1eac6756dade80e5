/*
 * Collects contact events from the select-contact view model. A phone-selected event is sent back
 * through the dialog's ResultReceiver as RESULT_OK with the phone under the key "SelectedPhone",
 * and the dialog is then dismissed. Every other event type is ignored.
 */
package com.dorvorio.onphone.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.dorvorio.onphone.viewmodel.SelectContactViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelectContactResultCollector<T> implements FlowCollector {
    public final SelectContactDialog dialog;

    public SelectContactResultCollector(SelectContactDialog selectContactDialog) {
        this.dialog = selectContactDialog;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SelectContactViewModel.ContactEvent contactEvent = (SelectContactViewModel.ContactEvent) value;
        if (contactEvent instanceof SelectContactViewModel.ContactEvent.PhoneSelected) {
            ResultReceiver resultReceiver = dialog.getResultReceiver();
            // Without a receiver, the chosen phone is discarded, yet the dialog still closes.
            if (resultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString("SelectedPhone", ((SelectContactViewModel.ContactEvent.PhoneSelected) contactEvent).getPhone());
                resultReceiver.send(Activity.RESULT_OK, bundle);
            }
            // Dismissal happens on every phone-selected event, whether or not a result was sent.
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
