/*
 * Holds typed references to the views of a layout whose root is a ScrollView, for use through the
 * ViewBinding interface. The constructor only stores what it is given, and getRoot returns that
 * ScrollView. There is no observation, dirty tracking or rebinding, so any change to these views
 * is made by the caller directly.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressSwitchBinding implements ViewBinding {

    /**
     * getRoot returns this ScrollView, not rootLayout, which is a separate ConstraintLayout
     * reference.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final MaterialTextView labelThree;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final SpinKitView loadingIndicator;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final MaterialTextView actionLabel;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    /**
     * A distinct reference from rootView; it is not what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView itemList;

    public ProgressSwitchBinding(@NonNull ScrollView rootView,
                                  @NonNull ImageView iconStart,
                                  @NonNull ImageView iconEnd,
                                  @NonNull ConstraintLayout rootLayout,
                                  @NonNull TextView titleText,
                                  @NonNull LinearLayout contentLayout,
                                  @NonNull View dividerView,
                                  @NonNull RecyclerView itemList,
                                  @NonNull SpinKitView loadingIndicator,
                                  @NonNull SwitchCompat enableSwitch,
                                  @NonNull Toolbar toolbar,
                                  @NonNull MaterialTextView labelOne,
                                  @NonNull MaterialTextView labelTwo,
                                  @NonNull MaterialTextView labelThree,
                                  @NonNull TextView valueText,
                                  @NonNull MaterialTextView actionLabel,
                                  @NonNull TextView footerText) {
        // Every field is final and assigned only here, so no reference can be replaced after
        // construction.
        this.rootView = rootView;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.itemList = itemList;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.valueText = valueText;
        this.loadingIndicator = loadingIndicator;
        this.footerText = footerText;
        this.actionLabel = actionLabel;
        this.enableSwitch = enableSwitch;
        this.toolbar = toolbar;
    }

    /**
     * Returns the ScrollView stored by the constructor, the same object on each call.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
