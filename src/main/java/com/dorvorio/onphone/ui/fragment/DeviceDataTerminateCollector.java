/*
 * Collects view events from the device data-and-storage view model. For each terminate-device
 * event it builds a new TerminateDeviceBottomSheet, gives it a selection callback and the event's
 * deviceId, and shows it in the fragment's child fragment manager. Every other event type is
 * ignored.
 */
package com.dorvorio.onphone.ui.fragment;

import com.dorvorio.onphone.ui.dialog.TerminateDeviceBottomSheet;
import com.dorvorio.onphone.viewmodel.DeviceDataAndStorageViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DeviceDataTerminateCollector<T> implements FlowCollector {
    public final DeviceDataAndStorageFragment fragment;

    public DeviceDataTerminateCollector(DeviceDataAndStorageFragment deviceDataAndStorageFragment) {
        this.fragment = deviceDataAndStorageFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        DeviceDataAndStorageViewModel.ViewEvent viewEvent = (DeviceDataAndStorageViewModel.ViewEvent) value;
        if (viewEvent instanceof DeviceDataAndStorageViewModel.ViewEvent.TerminateDeviceDialogEvent) {
            // A new sheet is built on every event, so two events in a row show two sheets.
            TerminateDeviceBottomSheet terminateDeviceBottomSheet = new TerminateDeviceBottomSheet();
            // The callback and the deviceId are set before show() so they are already in place
            // when the sheet is displayed.
            terminateDeviceBottomSheet.onSelected = new DeviceDataAndStorageFragment$initObservers$1$5$1$1(terminateDeviceBottomSheet, this.fragment);
            terminateDeviceBottomSheet.selectedIndex = ((DeviceDataAndStorageViewModel.ViewEvent.TerminateDeviceDialogEvent) viewEvent).deviceId;
            // With a null tag, findFragmentByTag cannot find this sheet later.
            terminateDeviceBottomSheet.show(this.fragment.getChildFragmentManager(), null);
        }
        return Unit.INSTANCE;
    }
}
