/*
 * Holds the root ConstraintLayout and two TextViews of a small layout as a ViewBinding, with
 * getRoot returning the root; it has no inflate or bind method.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class TextPairBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * firstText and secondText share a type and are assigned by position, so swapping them at a
     * call site compiles.
     */
    public TextPairBinding(@NonNull TextView firstText, @NonNull TextView secondText,
                            @NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
