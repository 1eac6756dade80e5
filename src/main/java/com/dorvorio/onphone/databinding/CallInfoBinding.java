/*
 * Builds a holder of seven views from the item_outgoing_text_message layout. inflate checks that
 * each required child exists, in a fixed order, and either returns the holder or throws naming the
 * first missing ID. The four barriers are only checked for presence and are not kept. The other
 * views are stored under the field names shown; for example, startTimeText holds the view with id
 * tvMessage and subjectText the one with id tvTime. getRoot returns the inflated root, which must
 * be a ConstraintLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class CallInfoBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subjectText;

    @NonNull
    public final View divider;

    public CallInfoBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView startTimeText,
                           @NonNull TextView endTimeText, @NonNull TextView durationText,
                           @NonNull TextView statusText, @NonNull TextView subjectText,
                           @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.durationText = durationText;
        this.statusText = statusText;
        this.subjectText = subjectText;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CallInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing false keeps the new view detached from parent while still using parent's layout
        // params. Whoever calls inflate must add the returned root to a parent itself.
        View root = inflater.inflate(R.layout.item_outgoing_text_message, parent, false);
        int id;
        // Each step stores the ID before looking it up, so a break leaves id set to the first view
        // that was not found. Only the final return skips the throw below.
        missingId: {
            id = R.id.barrierBottom;
            // Barriers are required but not stored; a missing one still aborts with its own ID.
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = R.id.barrierEnd;
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = R.id.barrierStart;
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = R.id.barrierTop;
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView startTimeText = (TextView) ViewBindings.findChildViewById(root, id);
            if (startTimeText == null) {
                break missingId;
            }

            id = R.id.tvMessageSendToFutureTime;
            TextView endTimeText = (TextView) ViewBindings.findChildViewById(root, id);
            if (endTimeText == null) {
                break missingId;
            }

            id = R.id.tvMessageTime;
            TextView durationText = (TextView) ViewBindings.findChildViewById(root, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.tvMessageTimeSingleLine;
            TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView subjectText = (TextView) ViewBindings.findChildViewById(root, id);
            if (subjectText == null) {
                break missingId;
            }

            id = R.id.vBackground;
            // vBackground may be any View type, so no cast is needed before the null check.
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout. Otherwise
            // ClassCastException is thrown here, after all children were found, instead of the
            // missing-view error.
            return new CallInfoBinding((ConstraintLayout) root, startTimeText, endTimeText, durationText, statusText, subjectText, divider);
        }
        // getResourceName turns the numeric ID into its package:type/name form. For example, a
        // missing tvTime yields a message ending in id/tvTime.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
