package com.dorvorio.onphone.ui.fragment.main;

import android.view.View;

/**
 * Has no state, so one instance can serve any number of views.
 */
public final class CallsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // A plain click does nothing.
    }
}
