/*
 * Holds a LinearLayout root and one TextView for a single-text row; it only stores the views it is
 * given and does no lookup of its own.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    /**
     * Both views must arrive already resolved, because the binding does no lookup of its own.
     */
    public SimpleTextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
