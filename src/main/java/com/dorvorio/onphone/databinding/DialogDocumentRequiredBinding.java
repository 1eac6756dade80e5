package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of a title, subtitle and button layout. Instances come from inflate, which
 * checks every required child first.
 */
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
	 * titleText and subtitleText are both TextViews, so their order here must match the caller's.
	 */
	public DialogDocumentRequiredBinding(@NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final ConstraintLayout rootLayout, @NonNull final MaterialButton actionButton) {
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.actionButton = actionButton;
		this.subtitleText = subtitleText;
	}

	@NonNull
	public static DialogDocumentRequiredBinding inflate(@NonNull final LayoutInflater layoutInflater) {
		// The layout is inflated without a parent. The caller attaches getRoot() to its own
		// container.
		final View view = layoutInflater.inflate(2131558486, null, false);
		// missingId always names the lookup in progress. Lookups stop at the first null, so the
		// exception names the first missing child.
		int missingId = 2131362177;
		final TextView textView = (TextView)ViewBindings.findChildViewById(view, 2131362177);
		if (textView != null) {
			missingId = 2131362178;
			final MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131362178);
			if (materialButton != null) {
				missingId = 2131362674;
				// The image view is required by the layout but not kept in the binding
				if ((ImageView)ViewBindings.findChildViewById(view, 2131362674) != null) {
					missingId = 2131363725;
					final TextView textView2 = (TextView)ViewBindings.findChildViewById(view, 2131363725);
					if (textView2 != null) {
						// The root view is cast to ConstraintLayout; any other root type throws
						// ClassCastException.
						return new DialogDocumentRequiredBinding(textView, textView2, (ConstraintLayout)view, materialButton);
					}
				}
			}
		}
		final String resourceName = view.getResources().getResourceName(missingId);
		// A missing child fails here with its resource name, instead of surfacing later as a null
		// field.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	@NonNull
	public final View getRoot() {
		return this.rootLayout;
	}
}
