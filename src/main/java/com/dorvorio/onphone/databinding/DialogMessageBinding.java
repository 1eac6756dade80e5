/*
 * Wraps the dialog_message layout, whose FrameLayout root is the only view it holds. inflate
 * creates the layout without attaching it, adds it to the parent when asked, and wraps the root
 * directly, since there is no child view to look up.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvorio.onphone.R;

/**
 * View binding of dialog_message, whose only view is its root.
 */
public final class DialogMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DialogMessageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // There is no bind step here: the root is cast straight to FrameLayout, and the cast
        // throws ClassCastException if the layout root has another type.
        return new DialogMessageBinding((FrameLayout) root);
    }
}
