/*
 * Binds the dialog_message_too_long layout to a ConstraintLayout root and three text views.
 * inflate both inflates the layout and looks up the views itself, and no separate bind method is
 * given. Each lookup stops at the first missing id and throws.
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

public final class ItemTitleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    public ItemTitleBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with a null parent and is not attached, so its root has no parent
        // when the binding returns.
        View rootView = inflater.inflate(R.layout.dialog_message_too_long, null, false);
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            // The view with id buttonOk is kept as titleText. In the steps below, tvDescription
            // becomes subtitleText and tvTitle becomes detailText.
            id = R.id.buttonOk;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // This is reached only when all three lookups succeed. The root must be a
            // ConstraintLayout, or the cast throws.
            return new ItemTitleBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    detailText);
        }
        // id still holds the id of the failed lookup; for example, it is R.id.tvDescription when
        // only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
