/*
 * Holds the check box and label of a LinearLayout row. bind finds both under a given root and
 * returns them, or throws naming the first one it could not find.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxItemBinding implements ViewBinding {

    @NonNull
    public final MaterialCheckBox checkBox;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout rootLayout;

    public CheckBoxItemBinding(@NonNull LinearLayout rootLayout,
                                @NonNull MaterialCheckBox checkBox, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CheckBoxItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failed lookup it names the missing view for the
        // exception message.
        int id = R.id.checkBox;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new CheckBoxItemBinding((LinearLayout) rootView, checkBox, labelText);
            }
        }
        // getResourceName gives the full package:type/entry name, which is appended to the fixed
        // prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
