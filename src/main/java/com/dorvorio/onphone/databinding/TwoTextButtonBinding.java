package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for a ConstraintLayout root holding two text views.
 */
public final class TwoTextButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Arguments are expected non-null and are stored without checks.
     */
    public TwoTextButtonBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView secondText,
            @NonNull final MaterialButton button, @NonNull final TextView thirdText) {
        this.rootView = rootView;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
