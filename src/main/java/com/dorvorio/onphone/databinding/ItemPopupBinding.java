package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * A plain view binding with no variables, observers or rebinding. Every field is fixed at
 * construction.
 */
public final class ItemPopupBinding implements ViewBinding {

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final TextView textView;
    @NonNull
    public final MaterialTextView detailText;
    @NonNull
    public final MaterialTextView messageText;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView titleText;

    /**
     * Four parameters share the MaterialTextView type. Passing them out of order compiles and
     * mixes up the texts.
     */
    public ItemPopupBinding(@NonNull FrameLayout rootLayout, @NonNull MaterialButton button,
                             @NonNull TextView textView, @NonNull MaterialTextView detailText,
                             @NonNull MaterialTextView messageText, @NonNull MaterialTextView subtitleText,
                             @NonNull MaterialTextView titleText) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.textView = textView;
        this.detailText = detailText;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The FrameLayout given first to the constructor is the root.
        return rootLayout;
    }
}
