/*
 * Inflates the item_action layout without a parent and wraps it in a binding that exposes the
 * action button and the message text. The static inflate checks three required children in turn
 * and throws a NullPointerException naming the first id that is missing. getRoot returns the
 * ConstraintLayout so the caller can attach it.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

public final class ItemActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView messageText;

    /**
     * Takes views that have already been found and performs no checks of its own.
     */
    public ItemActionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams, and attaching
        // the view is left to the caller.
        View root = inflater.inflate(R.layout.item_action, null, false);
        MaterialButton actionButton = ViewBindings.findChildViewById(root, R.id.actionButton);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.actionButton));
        }
        // required by the layout, but not kept as a field
        ImageView icon = ViewBindings.findChildViewById(root, R.id.imageView2);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.imageView2));
        }
        TextView messageText = ViewBindings.findChildViewById(root, R.id.messageText);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.messageText));
        }
        // The cast throws ClassCastException if the root of the layout is not a ConstraintLayout.
        return new ItemActionBinding((ConstraintLayout) root, actionButton, messageText);
    }
}
