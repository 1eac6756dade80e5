/*
 * Binds the loading_item layout to a ConstraintLayout root with a frame, an image, a progress bar,
 * four text views and a divider. The inflate overloads inflate the layout detached, optionally add
 * it to a parent, and delegate to bind. bind walks the eight ids in a fixed order inside a labeled
 * block. The first null lookup breaks out, and the failed id is turned into an exception message.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
        return root;
    }


    @NonNull
    public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated with attachToRoot false; attaching is done afterwards by
        // addView. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.loading_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind sees the same root whether or not that root was attached.
        return bind(root);
    }

    @NonNull
    public static LoadingItemBinding bind(@NonNull View rootView) {
        // id is declared outside the block so its last value survives the break and can be
        // reported.
        int id;
        missingId: {
            // Lookups run from frame to divider, and that order decides which id is reported when
            // several views are missing.
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; a root of another type throws
            // ClassCastException.
            return new LoadingItemBinding((ConstraintLayout) rootView, frame, image, progressBar, titleText, messageText, hintText, statusText, divider);
        }
        // For example, if frame, image and progressBar resolve but titleText does not, id is
        // R.id.titleText and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
