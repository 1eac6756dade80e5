/*
 * Binds the toolbar_switch_list layout: a root ConstraintLayout with a RecyclerView, a
 * SwitchCompat, a MaterialToolbar and two text views. inflate builds the layout, optionally adds
 * it to a parent, and passes it to bind. bind finds the five children in a fixed order and builds
 * the binding. If a child is absent, bind throws a NullPointerException that names it.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarSwitchListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchCompat switchControl;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ToolbarSwitchListBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView,
            @NonNull SwitchCompat switchControl, @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.switchControl = switchControl;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarSwitchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation uses attachToRoot false, with the parent passed only so the root gets matching
        // layout params. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.toolbar_switch_list, parent, false);
        // attachToParent true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // This path runs whether or not the view was attached, so the id lookups in bind see the
        // same tree either way.
        return bind(root);
    }

    @NonNull
    public static ToolbarSwitchListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a lookup returns null the break leaves id naming
        // that view. The order is recyclerView, switchControl, toolbar, titleText, subtitleText,
        // so only the first missing view is reported.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.switchControl;
            SwitchCompat switchControl = ViewBindings.findChildViewById(rootView, id);
            if (switchControl == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // Reached only when all five children were found. The root is cast to ConstraintLayout
            // without a check.
            return new ToolbarSwitchListBinding((ConstraintLayout) rootView, recyclerView, switchControl, toolbar,
                    titleText, subtitleText);
        }
        // getResourceName turns the id into its readable name for the message. The local name
        // shadows the block label, which is no longer in scope here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
