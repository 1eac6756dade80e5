/*
 * Wraps the dialog_info_button layout so callers reach its button and label through typed fields
 * instead of repeated id lookups. inflate builds the view tree with no parent and checks that the
 * three expected children exist. It then returns a binding rooted at the layout's
 * ConstraintLayout, which getRoot hands back for use as dialog content.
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

public final class ButtonTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView label;

    public ButtonTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
                             @NonNull TextView label) {
        this.rootView = rootView;
        this.button = button;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToParent false, so XML layout params are not resolved
        // against any container and the caller must add the root view itself.
        View root = inflater.inflate(R.layout.dialog_info_button, null, false);
        // id is reassigned before each lookup, so a failed lookup reports the view that was
        // absent; for example, a null label gives a message naming tvSubtitle.
        int id = R.id.button;
        MaterialButton button = ViewBindings.findChildViewById(root, id);
        if (button != null) {
            id = R.id.imageView2;
            // imageView2 is only checked for presence; it is not kept on the binding.
            ImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon != null) {
                id = R.id.tvSubtitle;
                TextView label = ViewBindings.findChildViewById(root, id);
                if (label != null) {
                    return new ButtonTextBinding((ConstraintLayout) root, button, label);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
