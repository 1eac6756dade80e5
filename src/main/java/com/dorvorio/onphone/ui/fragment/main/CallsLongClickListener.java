/*
 * A long press sets the calls view model's phone number to a lone "+", replacing any typed digits,
 * and returns true to consume the event.
 */
package com.dorvorio.onphone.ui.fragment.main;

import android.view.View;

public final class CallsLongClickListener implements View.OnLongClickListener {
    public final CallsFragment fragment;

    public CallsLongClickListener(CallsFragment callsFragment) {
        this.fragment = callsFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        this.fragment.getViewModel().getPhoneNumber().setValue("+");
        return true;
    }
}
