/*
 * A click listener whose handler does nothing, so any click it receives has no effect.
 */
package com.dorvorio.onphone.ui.fragment.profile;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
