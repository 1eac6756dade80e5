/*
 * Holds the five views of the list_actions layout behind a LinearLayout root. Both inflate
 * overloads inflate detached and then call bind, which looks up each required child in turn and
 * throws with the first missing ID. The one-argument form never attaches the view.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ListActionsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ListActionsBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialButton actionButton,
                              @NonNull ImageView icon, @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and adding the view afterwards means bind always receives the
        // layout root itself, not parent. Passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.list_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListActionsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on a break it names the first view that was not
        // found. Views are checked in the order actionButton, icon, subtitleText, titleText.
        missingId: {
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; another root type throws ClassCastException after
            // all children were found.
            return new ListActionsBinding((LinearLayout) rootView, actionButton, icon, titleText, subtitleText);
        }
        // A missing titleText, for example, gives a message ending in the resource name of
        // R.id.titleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
