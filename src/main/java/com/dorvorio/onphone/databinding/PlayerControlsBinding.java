/*
 * Inflates the dialog_recording layout without a parent and resolves eight required child views
 * into final fields, with the root typed as a ConstraintLayout. inflate looks the views up in a
 * fixed order inside a labeled block. The first failed lookup breaks out with id still naming that
 * view, and the method throws instead of building a partly filled binding.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class PlayerControlsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Group group;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments follow the lookup order in inflate, not the field order above; several share a
     * type, so a swapped pair would compile and cross the fields.
     */
    public PlayerControlsBinding(@NonNull ConstraintLayout rootView, @NonNull Group group, @NonNull ImageView iconEnd,
            @NonNull ImageView iconStart, @NonNull ProgressBar progressBar, @NonNull AppCompatSeekBar seekBar,
            @NonNull TextView titleText, @NonNull TextView timeText, @NonNull TextView durationText) {
        this.rootView = rootView;
        this.group = group;
        this.iconEnd = iconEnd;
        this.iconStart = iconStart;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.timeText = timeText;
        this.durationText = durationText;
    }

    @NonNull
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the root gets no layout parameters from a container and
        // is not attached to one.
        View rootView = inflater.inflate(R.layout.dialog_recording, null, false);
        // Set before each lookup so the failure path knows which view was missing.
        int id;
        missingId: {
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }
            // Fields are named apart from their layout ids: ivShare fills iconEnd and
            // ivTogglePlaying fills iconStart.
            id = R.id.ivShare;
            ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }
            id = R.id.ivTogglePlaying;
            ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.sbTiming;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.tvRecordingTime;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a ConstraintLayout; any other type
            // throws ClassCastException here.
            return new PlayerControlsBinding((ConstraintLayout) rootView, group, iconEnd, iconStart, progressBar,
                    seekBar, titleText, timeText, durationText);
        }
        // Example: if sbTiming is absent, id still equals R.id.sbTiming, so getResourceName
        // returns its full package:type/entry name and the message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
