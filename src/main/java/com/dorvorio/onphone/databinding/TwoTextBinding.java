/*
 * Inflates the dialog_cant_delete_number layout without a parent and resolves two required
 * TextViews. It throws a NullPointerException naming the first id not found.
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

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container layout parameters and is not attached.
        View rootView = inflater.inflate(R.layout.dialog_cant_delete_number, null, false);
        int id;
        missingId: {
            id = R.id.buttonCantDeleteNumberOk;
            // firstText is bound to the view with id buttonCantDeleteNumberOk and typed as
            // TextView, so that view must be a TextView or a subclass of it.
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.tvDeleteNumberTitle;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            // Reached only when both lookups succeed; the cast requires the layout root to be a
            // ConstraintLayout.
            return new TwoTextBinding((ConstraintLayout) rootView, firstText, secondText);
        }
        // id still holds the failed lookup, for example R.id.tvDeleteNumberTitle when only the
        // second view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
