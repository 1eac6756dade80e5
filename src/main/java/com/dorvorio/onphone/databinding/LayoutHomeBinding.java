/*
 * Holds the home layout's views as final fields set once by the constructor: ad parts, toolbar
 * texts and icons, dividers, the recycler view, count and message texts, and the bindings of three
 * included layouts. Children of those includes are reached through the nested binding objects.
 * There is no inflate or bind here, so the caller must find and pass every view itself.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

public final class LayoutHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout container;

    /**
     * Binding of the included progress layout, whose root is the progress bar itself.
     */
    @NonNull
    public final LayoutProgressBinding progressInclude;

    @NonNull
    public final IncludedToolbarBinding emptyInclude;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameImageBinding toolbarInclude;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final View topDivider;

    /**
     * The parameters come in a different order from the fields, and several share a type (three
     * FrameLayout, four TextView, two ImageView, two View). Arguments swapped among those compile
     * but wire the wrong views, so callers must match by position.
     */
    public LayoutHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
            @NonNull FrameLayout bottomContainer, @NonNull LayoutProgressBinding progressInclude,
            @NonNull IncludedToolbarBinding emptyInclude, @NonNull RecyclerView recyclerView,
            @NonNull FrameImageBinding toolbarInclude, @NonNull TextView countText,
            @NonNull FrameLayout adContainer, @NonNull Toolbar toolbar, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView messageText,
            @NonNull FrameLayout container, @NonNull View bottomDivider, @NonNull View topDivider) {
        this.rootView = rootView;
        this.adView = adView;
        this.bottomDivider = bottomDivider;
        this.bottomContainer = bottomContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.adContainer = adContainer;
        this.container = container;
        this.progressInclude = progressInclude;
        this.emptyInclude = emptyInclude;
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.toolbarInclude = toolbarInclude;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed as the first constructor argument.
        return rootView;
    }
}
