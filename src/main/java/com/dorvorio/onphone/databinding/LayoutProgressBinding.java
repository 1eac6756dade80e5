/*
 * Wraps a layout whose root is itself the ProgressBar, so rootView and progressBar point to the
 * same view. bind checks for null, casts, and passes that one view twice.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutProgressBinding implements ViewBinding {
    @NonNull
    public final ProgressBar rootView;

    @NonNull
    public final ProgressBar progressBar;

    public LayoutProgressBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so this check gives a NullPointerException that
        // names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ProgressBar throws ClassCastException here.
        ProgressBar progressBar = (ProgressBar) rootView;

        return new LayoutProgressBinding(progressBar, progressBar);
    }
}
