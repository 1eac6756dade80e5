/*
 * Holds direct references to the button and text views of the item_popup layout. inflate builds
 * the view tree and hands the root to bind. bind looks up each required child by id and either
 * returns a binding holding all of them or throws naming the first one that is missing. The root
 * must be a FrameLayout for the cast in bind to succeed.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemPopupBinding implements ViewBinding {

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final TextView textView;
    @NonNull
    public final MaterialTextView detailText;
    @NonNull
    public final MaterialTextView messageText;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView titleText;

    public ItemPopupBinding(@NonNull FrameLayout rootLayout, @NonNull MaterialButton button,
                             @NonNull TextView textView, @NonNull MaterialTextView detailText,
                             @NonNull MaterialTextView messageText, @NonNull MaterialTextView subtitleText,
                             @NonNull MaterialTextView titleText) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.textView = textView;
        this.detailText = detailText;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params from it without
        // attaching. The view is added afterwards only when attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPopupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id first, so a break leaves id naming the view that was not
        // found. The lookups stop at the first miss.
        missingId: {
            id = R.id.button;
            // findChildViewById searches below rootView, so a match on rootView itself does not
            // count.
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.detailText;
            MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.messageText;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. A root that is not a FrameLayout throws
            // ClassCastException here.
            return new ItemPopupBinding((FrameLayout) rootView, button, textView, detailText, messageText, subtitleText, titleText);
        }
        // getResourceName gives the package:type/entry form; for example, a missing subtitleText
        // puts its entry name after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
