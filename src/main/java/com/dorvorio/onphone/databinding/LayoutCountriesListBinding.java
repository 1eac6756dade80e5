/*
 * Holds the views of the countries-list layout and builds that holder either by inflating the
 * layout or by wrapping an existing view tree. Both inflate overloads end in bind. bind looks up
 * each required child by id in a fixed order and stops at the first one missing. Any returned
 * object therefore has all five children set, and the root must be a ConstraintLayout or the cast
 * throws.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

import com.google.android.material.button.MaterialButton;

public final class LayoutCountriesListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final Toolbar toolbar;

    public LayoutCountriesListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull TextView titleText, @NonNull RecyclerView list, @NonNull TextView emptyText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.list = list;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCountriesListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's params are not resolved against a parent
        // and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCountriesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with false and added by hand, so inflate returns the layout root
        // (which bind needs) rather than the parent. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_countries_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCountriesListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the id that was not found.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new LayoutCountriesListBinding((ConstraintLayout) rootView, button, titleText, list, emptyText, toolbar);
        }
        // getResourceName gives the package:type/entry form of the missing id, so the message
        // names the exact child absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
