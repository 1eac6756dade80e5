/*
 * Holds direct references to the views of the document-required dialog layout. The static inflate
 * method builds the layout with no parent, looks up each required child by id in a fixed order,
 * and passes the found views to the constructor. If any lookup fails, it throws instead of
 * returning a partial binding. getRoot returns the ConstraintLayout root.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDocumentRequiredBinding implements ViewBinding {

	@NonNull
	public final MaterialButton actionButton;
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView titleText;

	/**
	 * Fields are matched by name, not by parameter position, so callers must follow this parameter
	 * order. inflate passes the view found under btn_cancel as titleText and the tv_title view as
	 * subtitleText.
	 */
	public DialogDocumentRequiredBinding(@NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final ConstraintLayout rootLayout, @NonNull final MaterialButton actionButton) {
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.actionButton = actionButton;
		this.subtitleText = subtitleText;
	}

	@NonNull
	public static DialogDocumentRequiredBinding inflate(@NonNull final LayoutInflater layoutInflater) {
		final View view = layoutInflater.inflate(R.layout.dialog_document_required, null, false);
		// missingId moves forward before each lookup, so the exception names the first id that is
		// not found. For example, if btn_cancel and btn_get exist but imageView2 does not, the
		// message names imageView2.
		int missingId = R.id.btn_cancel;
		final TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.btn_cancel);
		if (textView != null) {
			missingId = R.id.btn_get;
			final MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, R.id.btn_get);
			if (materialButton != null) {
				missingId = R.id.imageView2;
				// The image view is required by the layout but not kept in the binding
				if ((ImageView)ViewBindings.findChildViewById(view, R.id.imageView2) != null) {
					missingId = R.id.tv_title;
					final TextView textView2 = (TextView)ViewBindings.findChildViewById(view, R.id.tv_title);
					if (textView2 != null) {
						// The inflated root is cast straight to ConstraintLayout, which holds only
						// when the layout's top element is one.
						return new DialogDocumentRequiredBinding(textView, textView2, (ConstraintLayout)view, materialButton);
					}
				}
			}
		}
		final String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	@NonNull
	public final View getRoot() {
		return this.rootLayout;
	}
}
