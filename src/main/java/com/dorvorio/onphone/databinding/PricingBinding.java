/*
 * Declares the view references and a bindable view model for the fragment_pricing layout, and
 * leaves setViewModel abstract. inflate goes through DataBindingUtil, which creates the concrete
 * binding for that layout. Callers get fifteen typed views, plus a getter that returns
 * mPricingViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.PricingViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class PricingBinding extends ViewDataBinding {
    public static final int NONE;

    /**
     * Returned by getPricingViewModel. Nothing in this class writes it, so it stays null until a
     * setViewModel implementation stores a value.
     */
    @Bindable
    public PricingViewModel mPricingViewModel;

    @NonNull
    public final View dividerView;

    @NonNull
    public final MaterialButton subscribeButton;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final RecyclerView planList;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final Toolbar appToolbar;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView periodText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView taxText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View topView;

    static {
        NONE = 0;
    }

    /**
     * The parameters come in a different order from the field declarations: titleText first, then
     * dividerView and topView. Any subclass must pass its views in this parameter order.
     */
    public PricingBinding(Object _bindingComponent, View _root, MaterialTextView titleText,
            View dividerView, View topView, MaterialButton subscribeButton,
            ImageView closeIcon, ImageView backIcon, RecyclerView planList,
            TextView summaryText, Toolbar appToolbar, TextView priceText,
            TextView periodText, TextView discountText, TextView taxText, TextView totalText,
            TextView footerText) {
        // The third argument tells ViewDataBinding how many local observable field slots to
        // reserve, here 6.
        super(_bindingComponent, _root, 6);
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.topView = topView;
        this.subscribeButton = subscribeButton;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.planList = planList;
        this.summaryText = summaryText;
        this.appToolbar = appToolbar;
        this.priceText = priceText;
        this.periodText = periodText;
        this.discountText = discountText;
        this.taxText = taxText;
        this.totalText = totalText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable PricingViewModel viewModel);

    @androidx.annotation.NonNull
    public static PricingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class from the layout. If that class is not a
        // PricingBinding, the return fails with ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_pricing, root, attachToRoot);
    }

    @androidx.annotation.Nullable
    public PricingViewModel getPricingViewModel() {
        return mPricingViewModel;
    }
}
