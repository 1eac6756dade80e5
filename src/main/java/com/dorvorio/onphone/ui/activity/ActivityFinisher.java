/*
 * Collects a flow of booleans and finishes the wake-up call activity as soon as a true value
 * arrives. False values are ignored, and collection continues.
 */
package com.dorvorio.onphone.ui.activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityFinisher implements FlowCollector<Boolean> {
    public final CallWakeUpActivity activity;

    public ActivityFinisher(CallWakeUpActivity callWakeUpActivity) {
        this.activity = callWakeUpActivity;
    }

    @Override
    public final Object emit(Boolean obj, Continuation continuation) {
        if (obj.booleanValue()) {
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
