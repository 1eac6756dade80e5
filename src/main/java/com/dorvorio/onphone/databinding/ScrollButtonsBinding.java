/*
 * Binds the scroll_buttons layout: a FrameLayout root with two MaterialButtons and a
 * NestedScrollView. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and then call bind. bind resolves the three child ids in order and builds the binding,
 * or throws naming the first id it could not find.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ScrollButtonsBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialButton secondButton;

    public ScrollButtonsBinding(@NonNull FrameLayout rootView,
                                @NonNull MaterialButton thirdButton,
                                @NonNull NestedScrollView scrollView, @NonNull MaterialButton button2) {
        this.root = rootView;
        // The parameter named thirdButton is stored as firstButton and button2 as secondButton.
        // bind passes the views found under firstButton and secondButton in those positions.
        this.firstButton = thirdButton;
        this.scrollView = scrollView;
        this.secondButton = button2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and then added by hand. A null parent with
        // attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.scroll_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollButtonsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order is firstButton, scrollView, secondButton, and it decides which id
            // is reported when more than one view is missing.
            id = R.id.firstButton;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.secondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a different root type throws ClassCastException.
            return new ScrollButtonsBinding((FrameLayout) rootView, firstButton, scrollView, secondButton);
        }
        // For example, if only secondButton is absent, id equals R.id.secondButton here and its
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
