/*
 * Declares five view references and a bindable view model for the fragment_select_price layout,
 * and leaves setViewModel abstract. inflate goes through DataBindingUtil, which builds the
 * concrete binding for that layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectPriceViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class SelectPriceBinding extends ViewDataBinding {
    public static final int NONE;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final RecyclerView planList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleLabel;

    static {
        NONE = 0;
    }

    public SelectPriceBinding(Object _bindingComponent, View _root, MaterialTextView titleText,
            MaterialButton confirmButton, RecyclerView planList, Toolbar toolbar,
            TextView titleLabel) {
        // Reserves one local observable field slot in ViewDataBinding.
        super(_bindingComponent, _root, 1);
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.planList = planList;
        this.toolbar = toolbar;
        this.titleLabel = titleLabel;
    }

    public abstract void setViewModel(@Nullable SelectPriceViewModel viewModel);

    /**
     * Returned by getViewModel. Nothing in this class writes it, so it stays null until a
     * setViewModel implementation stores a value.
     */
    @Bindable
    public SelectPriceViewModel mViewModel;

    @androidx.annotation.NonNull
    public static SelectPriceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class from the layout. If that class is not a
        // SelectPriceBinding, the return fails with ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_price, root, attachToRoot);
    }

    @androidx.annotation.Nullable
    public SelectPriceViewModel getViewModel() {
        return mViewModel;
    }
}
