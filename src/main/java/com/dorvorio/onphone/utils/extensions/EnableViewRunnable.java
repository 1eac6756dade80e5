/*
 * A Runnable that sets its captured view enabled each time it runs; it never disables the view.
 */
package com.dorvorio.onphone.utils.extensions;

import android.view.View;

public final class EnableViewRunnable implements Runnable {

    public final View view;

    public EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }

}
