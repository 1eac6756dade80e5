/*
 * Wraps the item_date layout, whose root is itself the only TextView, so rootView and primaryText
 * always refer to the same view.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dorvorio.onphone.R;

public final class TextItemBinding implements ViewBinding {

    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView primaryText;

    public TextItemBinding(@NonNull TextView rootView, @NonNull TextView primaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // With false the view is not added to parent; parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_date, parent, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // Casting the root directly requires the layout's root element to be a TextView, otherwise
        // ClassCastException is thrown.
        TextView primaryText = (TextView) root;
        return new TextItemBinding(primaryText, primaryText);
    }

}
