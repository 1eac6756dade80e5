/*
 * Declares the views and the bindable view model for the top-up balance screen, and leaves
 * expression handling to a concrete subclass. inflate asks DataBindingUtil to inflate
 * fragment_top_up_balance and return the binding registered for that layout. Callers then set a
 * TopUpBalanceViewModel through setViewModel.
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

import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel;

public abstract class TopUpBalanceBinding extends ViewDataBinding {

	public static final int DEFAULT_FLAG;

	static {
		DEFAULT_FLAG = 0;
	}

	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final Toolbar toolbar;
	/**
	 * Stays null until setViewModel is called.
	 */
	@Bindable
	public TopUpBalanceViewModel viewModel;

	public TopUpBalanceBinding(final Object o, final View view, final TextView titleText, final RecyclerView recyclerView, final Toolbar toolbar, final TextView subtitleText) {
		// 2 is the number of observable fields the concrete binding tracks. The four views arrive
		// already found and are only stored.
		super(o, view, 2);
		this.titleText = titleText;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
		this.subtitleText = subtitleText;
	}

	public abstract void setViewModel(@Nullable final TopUpBalanceViewModel viewModel);

    @androidx.annotation.NonNull
    public static TopUpBalanceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_top_up_balance, root, attachToRoot);
    }
}
