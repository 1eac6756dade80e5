/*
 * Holds the four views of a layout: a ConstraintLayout root, a FrameLayout, a title TextView and
 * an icon ImageView. No lookup happens here, so whoever builds it must pass views already found in
 * the inflated layout. getRoot returns the root it was given.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {

	@NonNull
	public final FrameLayout frameLayout;
	@NonNull
	public final ImageView iconImage;
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final TextView titleText;

	public FrameTextBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final FrameLayout frameLayout, @NonNull final TextView titleText, @NonNull final ImageView iconImage) {
		this.rootLayout = rootLayout;
		this.frameLayout = frameLayout;
		this.titleText = titleText;
		this.iconImage = iconImage;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return this.rootLayout;
	}
}
