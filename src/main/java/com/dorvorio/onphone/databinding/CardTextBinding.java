package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding for a ConstraintLayout root with a MaterialCardView and two text views; the
 * constructor stores all four without checks.
 */
public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public CardTextBinding(@NonNull final ConstraintLayout rootView, @NonNull final MaterialCardView card,
            @NonNull final TextView firstText, @NonNull final TextView secondText) {
        this.rootView = rootView;
        this.card = card;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
