/*
 * Abstract data-binding base for the fragment_esim_details layout. It holds final references to
 * the screen's views and a bindable EsimDetailsViewModel. Subclasses must implement setViewModel.
 * The static inflate hands layout creation to DataBindingUtil, which returns the binding object
 * that matches that layout. The superclass is given zero local observable slots, so this base
 * class sets up no change tracking of its own.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class EsimDetailsBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView detailList;
    @NonNull
    public final View divider;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView phoneText;
    @Bindable
    public EsimDetailsViewModel viewModel;

    /**
     * The views arrive as positional parameters, and many share a type such as TextView or
     * ImageView. A caller that passes them in the wrong order still compiles but fills the wrong
     * fields.
     */
    public EsimDetailsBinding(@Nullable Object bindingComponent, @NonNull View view, TextView titleText,
                                 ImageView iconImage, ImageView backImage, MaterialButton primaryButton,
                                 TextView subtitleText, RecyclerView detailList, View divider,
                                 MaterialButton actionButton, TextView statusText, TextView noteText,
                                 TextView labelText, ProgressBar progressBar, TextView countText,
                                 TextView hintText, View footerDivider, TextView captionText,
                                 TextView footerText, ImageView badgeImage, Toolbar toolbar,
                                 TextView valueText, TextView priceText, TextView dateText, TextView phoneText) {
        // The last argument is the number of local observable field slots. 0 means none are
        // reserved.
        super(bindingComponent, view, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.backImage = backImage;
        this.primaryButton = primaryButton;
        this.subtitleText = subtitleText;
        this.detailList = detailList;
        this.divider = divider;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.noteText = noteText;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.countText = countText;
        this.hintText = hintText;
        this.footerDivider = footerDivider;
        this.captionText = captionText;
        this.footerText = footerText;
        this.badgeImage = badgeImage;
        this.toolbar = toolbar;
        this.valueText = valueText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.phoneText = phoneText;
    }

    /**
     * Declared abstract, so storing the view model and triggering a rebind are left to the
     * concrete subclass.
     */
    public abstract void setViewModel(@Nullable EsimDetailsViewModel viewModel);

    @androidx.annotation.NonNull
    public static EsimDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed straight through, so attaching is left to DataBindingUtil. The
        // result is returned with its declared type and is not checked here.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_esim_details, root, attachToRoot);
    }
}
