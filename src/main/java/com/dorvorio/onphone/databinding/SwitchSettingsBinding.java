/*
 * Holds the views of a settings screen under a ConstraintLayout root: a toolbar, a title and
 * description, a switch, a divider and a Group. The constructor only stores views the caller has
 * already found, and getRoot returns that root.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class SwitchSettingsBinding implements ViewBinding {

	@NonNull
	public final View divider;
	/**
	 * The Group passes visibility changes to all the views it references, so one call can hide or
	 * show several of them together.
	 */
	@NonNull
	public final Group group;
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final MaterialTextView descriptionText;
	@NonNull
	public final SwitchCompat switchToggle;
	@NonNull
	public final MaterialTextView titleText;
	@NonNull
	public final Toolbar toolbar;

	public SwitchSettingsBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final View divider, @NonNull final Group group, @NonNull final SwitchCompat switchToggle, @NonNull final Toolbar toolbar, @NonNull final MaterialTextView titleText, @NonNull final MaterialTextView descriptionText) {
		this.rootLayout = rootLayout;
		this.divider = divider;
		this.group = group;
		this.switchToggle = switchToggle;
		this.toolbar = toolbar;
		this.titleText = titleText;
		this.descriptionText = descriptionText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return this.rootLayout;
	}
}
