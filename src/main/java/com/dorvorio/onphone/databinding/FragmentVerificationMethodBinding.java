/*
 * Binds the verification-method layout's ConstraintLayout root and five of its child views. Both
 * inflate overloads end in bind, which looks the views up in a fixed order and either builds the
 * binding from all of them or throws naming the first that is missing; the constructor is private,
 * so bind is the only way to get an instance.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of fragment_verification_method, as the view-binding generator writes it for the
 * views VerificationMethodFragment reads.
 */
public final class FragmentVerificationMethodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnGoogle;

    @NonNull
    public final FrameLayout layoutGoogle;

    @NonNull
    public final TextView tvGoogleMail;

    @NonNull
    public final TextView tvGoogleTitle;

    @NonNull
    public final TextView tvPhone;

    private FragmentVerificationMethodBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnGoogle, @NonNull FrameLayout layoutGoogle,
            @NonNull TextView tvGoogleMail, @NonNull TextView tvGoogleTitle, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.btnGoogle = btnGoogle;
        this.layoutGoogle = layoutGoogle;
        this.tvGoogleMail = tvGoogleMail;
        this.tvGoogleTitle = tvGoogleTitle;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVerificationMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root carries no container LayoutParams until something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVerificationMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so inflate returns the layout root, not parent; attaching,
        // when asked, happens by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_verification_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVerificationMethodBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Each lookup that finds nothing breaks out of this labelled block to the throw below;
        // reaching the return means all five exist. Example: with btnGoogle present and
        // layoutGoogle absent, the block breaks with id equal to R.id.layoutGoogle.
        missingId: {
            id = R.id.btnGoogle;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when nothing matches; a view of another class throws ClassCastException at the
            // assignment.
            MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogle == null) {
                break missingId;
            }

            id = R.id.layoutGoogle;
            FrameLayout layoutGoogle = ViewBindings.findChildViewById(rootView, id);
            if (layoutGoogle == null) {
                break missingId;
            }

            id = R.id.tvGoogleMail;
            TextView tvGoogleMail = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogleMail == null) {
                break missingId;
            }

            id = R.id.tvGoogleTitle;
            TextView tvGoogleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogleTitle == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here, after every child was found.
            return new FragmentVerificationMethodBinding((ConstraintLayout) rootView, btnGoogle,
                    layoutGoogle, tvGoogleMail, tvGoogleTitle, tvPhone);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message reads
        // like Missing required view with ID: <package>:id/layoutGoogle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
