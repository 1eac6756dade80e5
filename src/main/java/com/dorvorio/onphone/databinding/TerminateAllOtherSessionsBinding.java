/*
 * Binds a layout whose LinearLayout root holds a confirm and a cancel text view. inflate builds it
 * without a parent, and bind finds both children, throwing with the resource name of whichever is
 * missing first.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

/**
 * View binding of terminate_all_other_sessions (the confirmation to end every other session).
 */
public final class TerminateAllOtherSessionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textConfirm;
    @NonNull
    public final TextView textCancel;

    private TerminateAllOtherSessionsBinding(@NonNull LinearLayout rootView, @NonNull TextView textConfirm, @NonNull TextView textCancel) {
        this.rootView = rootView;
        this.textConfirm = textConfirm;
        this.textCancel = textCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TerminateAllOtherSessionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied and nothing is
        // attached.
        return bind(inflater.inflate(R.layout.terminate_all_other_sessions, null, false));
    }

    @NonNull
    public static TerminateAllOtherSessionsBinding bind(@NonNull View rootView) {
        // Confirm is looked up first; id moves on only after that view is found, so it always
        // names the view whose lookup failed.
        int id = R.id.textConfirm;
        TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
        if (textConfirm != null) {
            id = R.id.textCancel;
            TextView textCancel = ViewBindings.findChildViewById(rootView, id);
            if (textCancel != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new TerminateAllOtherSessionsBinding((LinearLayout) rootView, textConfirm, textCancel);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
