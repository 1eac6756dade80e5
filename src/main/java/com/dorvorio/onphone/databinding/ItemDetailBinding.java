/*
 * Binds the item_detail layout to typed fields: an icon, an action button and five text views
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up each child by
 * id in a fixed order and fails on the first one that is absent. The instance is therefore only
 * built when every view is present.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView noteText;

    public ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
                             @NonNull MaterialButton actionButton, @NonNull TextView titleText,
                             @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView statusText,
                             @NonNull TextView noteText) {
        this.root = rootView;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The convenience overload inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The layout is always inflated detached and is then added manually. If attachToParent is
        // true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up. When any step fails, id names the missing view.
        int id = R.id.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.subtitleText;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.detailText;
                        TextView detailText = ViewBindings.findChildViewById(rootView, id);
                        if (detailText != null) {
                            id = R.id.statusText;
                            TextView statusText = ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                                id = R.id.noteText;
                                TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                if (noteText != null) {
                                    // The root is cast to ConstraintLayout, so passing a root of
                                    // another type throws ClassCastException.
                                    return new ItemDetailBinding((ConstraintLayout) rootView, iconImage, actionButton,
                                            titleText, subtitleText, detailText, statusText, noteText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if iconImage and actionButton are found but titleText is not, the nesting
        // falls through with id equal to R.id.titleText. The exception message then names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
