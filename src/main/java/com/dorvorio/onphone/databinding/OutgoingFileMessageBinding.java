/*
 * Inflate creates the row and passes it to bind, which finds the three text views by id in the
 * order message, time, status, and either returns a full binding or throws naming the first
 * missing id.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

/** View binding of outgoing_file_message: an outgoing file's link, its time and its send status. */
public final class OutgoingFileMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvMessageTime;

    @NonNull
    public final TextView tvMessageStatus;

    private OutgoingFileMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMessage,
            @NonNull TextView tvMessageTime, @NonNull TextView tvMessageStatus) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.tvMessageTime = tvMessageTime;
        this.tvMessageStatus = tvMessageStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OutgoingFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form, for a row that will be attached later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutgoingFileMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters; attaching is done below so the returned
        // root is the row itself.
        View root = inflater.inflate(R.layout.outgoing_file_message, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OutgoingFileMessageBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being searched, so breaking out of this block leaves exactly the
        // missing view's id for the message below.
        missingId: {
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvMessageTime;
            TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageTime == null) {
                break missingId;
            }
            id = R.id.tvMessageStatus;
            TextView tvMessageStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageStatus == null) {
                break missingId;
            }
            // All three were found; the root must be a ConstraintLayout or the cast throws
            // ClassCastException.
            return new OutgoingFileMessageBinding((ConstraintLayout) rootView, tvMessage, tvMessageTime, tvMessageStatus);
        }
        // Builds the message from the resource name, so a missing status view is reported by its
        // id/tvMessageStatus name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
