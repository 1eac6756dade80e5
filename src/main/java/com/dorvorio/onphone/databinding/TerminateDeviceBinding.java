/*
 * Binds a LinearLayout holding a terminate choice and a log-out choice as text views. inflate
 * builds it with no parent, and bind finds both children, throwing with the missing one's resource
 * name.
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
 * View binding of terminate_device (the choice to end one session).
 */
public final class TerminateDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textTerminate;
    @NonNull
    public final TextView textLogOut;

    private TerminateDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView textTerminate, @NonNull TextView textLogOut) {
        this.rootView = rootView;
        this.textTerminate = textTerminate;
        this.textLogOut = textLogOut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TerminateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout_ attributes on the root are ignored and nothing is attached.
        return bind(inflater.inflate(R.layout.terminate_device, null, false));
    }

    @NonNull
    public static TerminateDeviceBinding bind(@NonNull View rootView) {
        // The lookups nest: id moves to the log-out view only after the terminate view is found,
        // so a failure leaves id on the view that was not found.
        int id = R.id.textTerminate;
        TextView textTerminate = ViewBindings.findChildViewById(rootView, id);
        if (textTerminate != null) {
            id = R.id.textLogOut;
            TextView textLogOut = ViewBindings.findChildViewById(rootView, id);
            if (textLogOut != null) {
                return new TerminateDeviceBinding((LinearLayout) rootView, textTerminate, textLogOut);
            }
        }
        // For example, a layout without textLogOut yields a message ending in id/textLogOut.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
