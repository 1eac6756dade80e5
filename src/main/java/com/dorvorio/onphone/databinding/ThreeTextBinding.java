/*
 * Inflates the three-text layout without a parent and binds its three TextViews. It fails with a
 * NullPointerException that names the first ID it could not find, and the root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

public final class ThreeTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public ThreeTextBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView firstText,
            @NonNull final TextView secondText, @NonNull final TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent and attach set to false, the root gets no layout params from a parent
        // and comes back detached, so the caller must add it to a hierarchy.
        final View rootView = inflater.inflate(R.layout.three_text, null, false);
        int id;
        // Each lookup assigns id first, so on failure id names the missing view. The lookups run
        // first to third and stop at the first miss.
        missingId: {
            id = R.id.firstText;
            final TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = R.id.secondText;
                final TextView secondText = ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    id = R.id.thirdText;
                    final TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                    if (thirdText != null) {
                        return new ThreeTextBinding((ConstraintLayout) rootView, firstText, secondText, thirdText);
                    }
                }
            }
            // Reached only when one of the three lookups returned null.
            break missingId;
        }
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
