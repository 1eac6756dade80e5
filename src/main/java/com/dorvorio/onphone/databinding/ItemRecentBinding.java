/*
 * Holds the views of one recent-items row whose root is a MotionLayout, with a second MotionLayout
 * nested as motionContent. No inflate or lookup is done here, so every view arrives already found
 * through the constructor and is kept as a final reference.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRecentBinding implements ViewBinding {

	@NonNull
	public final AppCompatImageView avatar;
	@NonNull
	public final ImageView badgeImage;
	@NonNull
	public final ConstraintLayout container;
	@NonNull
	public final TextView dateText;
	@NonNull
	public final ImageView icon;
	@NonNull
	public final MotionLayout motionContent;
	@NonNull
	public final MotionLayout motionRoot;
	@NonNull
	public final TextView priceText;
	@NonNull
	public final TextView statusText;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView timeText;
	@NonNull
	public final TextView titleText;

	/**
	 * Parameters come in a different order from the field declarations, so calls must follow this
	 * list. The two MotionLayouts are separate views, and motionRoot is the one getRoot hands back
	 * as the row's top view.
	 */
	public ItemRecentBinding(@NonNull final MotionLayout motionRoot, @NonNull final ImageView icon, @NonNull final AppCompatImageView avatar, @NonNull final ConstraintLayout container, @NonNull final MotionLayout motionContent, @NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final TextView timeText, @NonNull final TextView priceText, @NonNull final TextView dateText, @NonNull final ImageView badgeImage, @NonNull final TextView statusText) {
		this.motionRoot = motionRoot;
		this.icon = icon;
		this.avatar = avatar;
		this.container = container;
		this.motionContent = motionContent;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.timeText = timeText;
		this.priceText = priceText;
		this.dateText = dateText;
		this.badgeImage = badgeImage;
		this.statusText = statusText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return this.motionRoot;
	}
}
