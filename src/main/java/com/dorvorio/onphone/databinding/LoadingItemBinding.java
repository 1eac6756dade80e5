package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View-binding holder for a loading row with a progress bar, four text views and a divider. Its
 * fields are set once in the constructor and never reassigned.
 */
public final class LoadingItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View divider;

    /**
     * All nine views come from the caller. No lookup or null check happens here.
     */
    public LoadingItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
                              @NonNull ImageView image, @NonNull ProgressBar progressBar, @NonNull TextView titleText,
                              @NonNull TextView messageText, @NonNull TextView hintText, @NonNull TextView statusText,
                              @NonNull View divider) {
        this.root = rootView;
        this.frame = frame;
        this.image = image;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout passed as rootView.
        return root;
    }

}
