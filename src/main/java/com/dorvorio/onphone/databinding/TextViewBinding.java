/*
 * Wraps a layout whose root is itself a MaterialTextView, so getRoot returns that text view with
 * its specific type. bind rejects a null view and casts it; a root of any other type makes the
 * cast throw ClassCastException.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextViewBinding implements ViewBinding {
    @NonNull
    public final MaterialTextView rootView;

    public TextViewBinding(@NonNull MaterialTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TextViewBinding((MaterialTextView) rootView);
    }
}
