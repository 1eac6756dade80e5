/*
 * Bundles a MaterialCardView with the title text and action button inside it, and the card is what
 * getRoot returns. There is no inflate or bind method, so the caller must pass three views that
 * already belong to one laid-out hierarchy.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardActionBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    public CardActionBinding(@NonNull MaterialCardView rootView, @NonNull MaterialTextView titleText,
                             @NonNull MaterialButton actionButton) {
        this.root = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
