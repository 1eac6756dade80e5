/*
 * Holds direct references to a frame layout's action button and six text views, so callers can
 * reach them without repeated lookups. It only stores what its constructor is given and has no
 * inflate or bind method of its own. Whoever builds it must supply non-null views, as the
 * annotations require.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FrameButtonBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timeText;

    public FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton,
            @NonNull TextView durationText, @NonNull TextView extraText, @NonNull TextView nameText,
            @NonNull TextView numberText, @NonNull TextView statusText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.durationText = durationText;
        this.extraText = extraText;
        this.nameText = nameText;
        this.numberText = numberText;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    /**
     * Returns the frame passed in as rootView, which is the view a caller attaches to a parent.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
