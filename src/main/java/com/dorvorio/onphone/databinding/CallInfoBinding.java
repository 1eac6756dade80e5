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
        View root = inflater.inflate(2131558671, parent, false);
        int id;
        missingId: {
            id = 2131362132;
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = 2131362133;
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = 2131362138;
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = 2131362139;
            if (((Barrier) ViewBindings.findChildViewById(root, id)) == null) {
                break missingId;
            }
            id = 2131363605;
            TextView startTimeText = (TextView) ViewBindings.findChildViewById(root, id);
            if (startTimeText == null) {
                break missingId;
            }

            id = 2131363607;
            TextView endTimeText = (TextView) ViewBindings.findChildViewById(root, id);
            if (endTimeText == null) {
                break missingId;
            }

            id = 2131363608;
            TextView durationText = (TextView) ViewBindings.findChildViewById(root, id);
            if (durationText == null) {
                break missingId;
            }

            id = 2131363609;
            TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131363692;
            TextView subjectText = (TextView) ViewBindings.findChildViewById(root, id);
            if (subjectText == null) {
                break missingId;
            }

            id = 2131363734;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            return new CallInfoBinding((ConstraintLayout) root, startTimeText, endTimeText, durationText, statusText, subjectText, divider);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
