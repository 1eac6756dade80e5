/*
 * Inflates the dialog_number_action layout and wraps its title, action button, value and subtitle
 * views. A single inflate method does both the inflation and the lookups, with one nested check
 * per view. All five children looked up must be present before the object is built, otherwise a
 * NullPointerException names the first missing id.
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

public final class PlanSelectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    public PlanSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull MaterialButton actionButton, @NonNull TextView valueText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so no parent layout params apply and the caller must attach the
        // returned root itself.
        View root = inflater.inflate(R.layout.dialog_number_action, null, false);
        // id tracks the lookup in progress and is updated before each findChildViewById call.
        // Whichever branch fails, the value left behind is the id that was not found; for example,
        // it is R.id.valueText when only that view is missing.
        int id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(root, R.id.titleText);
        if (titleText != null) {
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(root, R.id.actionButton);
            if (actionButton != null) {
                id = R.id.iconView;
                ImageView iconView = ViewBindings.findChildViewById(root, R.id.iconView);
                if (iconView != null) {
                    id = R.id.valueText;
                    TextView valueText = ViewBindings.findChildViewById(root, R.id.valueText);
                    if (valueText != null) {
                        id = R.id.subtitleText;
                        TextView subtitleText = ViewBindings.findChildViewById(root, R.id.subtitleText);
                        if (subtitleText != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new PlanSelectionBinding((ConstraintLayout) root, titleText, actionButton, valueText,
                                    subtitleText);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
