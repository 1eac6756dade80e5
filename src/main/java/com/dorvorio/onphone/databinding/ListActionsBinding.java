package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ListActionsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ListActionsBinding(@NonNull LinearLayout rootLayout, @NonNull MaterialButton actionButton,
                              @NonNull ImageView icon, @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
