/*
 * Binds a layout made of a ConstraintLayout root with one required TextView child, found by id.
 * bind throws a NullPointerException naming the missing id when that child is absent, and the root
 * cast throws if the root is not a ConstraintLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    public LayoutTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBinding bind(@NonNull View rootView) {
        int id = R.id.textView;
        // ViewBindings.findChildViewById searches the root's children, so the root itself is not
        // matched even if it carries this id.
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutTitleBinding((ConstraintLayout) rootView, textView);
    }
}
