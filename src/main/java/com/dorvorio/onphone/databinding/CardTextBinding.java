/*
 * Wraps a ConstraintLayout root with its countryText TextView and its changeView view. The static
 * bind builds it by looking up each child by ID in turn, and it fails at once when one is absent.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

/**
 * View binding for a ConstraintLayout root with the country text and the change view that
 * EsimAvailableCountryItem shows in turn.
 */
public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final View changeView;

    public CardTextBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView countryText,
            @NonNull final View changeView) {
        this.rootView = rootView;
        this.countryText = countryText;
        this.changeView = changeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Looks up countryText first and changeView second. id always holds the last ID tried, so the
     * error below names the first view that was not found.
     */
    @NonNull
    public static CardTextBinding bind(@NonNull View rootView) {
        int id = R.id.countryText;
        TextView countryText = ViewBindings.findChildViewById(rootView, id);
        if (countryText != null) {
            id = R.id.changeView;
            View changeView = ViewBindings.findChildViewById(rootView, id);
            if (changeView != null) {
                return new CardTextBinding((ConstraintLayout) rootView, countryText, changeView);
            }
        }
        // This is reached only when a lookup returned null, and that ID's resource name goes into
        // the NullPointerException message. A root that is not a ConstraintLayout fails the cast
        // above instead, and only once both lookups have succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
