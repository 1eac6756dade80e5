/*
 * Binds a three-row item layout, three_text_item, to its root ConstraintLayout and three
 * TextViews. The only factory, inflate, builds the view detached from any parent and finds the
 * three children in a fixed order. It returns the binding, or throws naming the first child it
 * could not find.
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

public final class ThreeTextItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public ThreeTextItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ThreeTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is always null, so the root gets no parent layout params. The caller must
        // attach it, for example through an adapter.
        View root = inflater.inflate(R.layout.three_text_item, null, false);
        int id;
        // Setting id before each lookup means a break leaves id pointing at the missing view.
        // Because lookups go first_text, second_text, third_text, an item missing the second and
        // third reports only second_text.
        missingId: {
            id = R.id.first_text;
            TextView firstText = (TextView) ViewBindings.findChildViewById(root, id);
            if (firstText == null) break missingId;
            id = R.id.second_text;
            TextView secondText = (TextView) ViewBindings.findChildViewById(root, id);
            if (secondText == null) break missingId;
            id = R.id.third_text;
            TextView thirdText = (TextView) ViewBindings.findChildViewById(root, id);
            if (thirdText == null) break missingId;

            // The root is cast without a check, so a layout with a different root type fails here
            // with a ClassCastException.
            return new ThreeTextItemBinding((ConstraintLayout) root, firstText, secondText, thirdText);
        }
        // Turns the numeric id into its resource name for the error message.
        String missingResourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
