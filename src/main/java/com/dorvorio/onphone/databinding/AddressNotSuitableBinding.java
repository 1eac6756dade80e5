/*
 * Inflates the address_not_suitable layout and looks up its three buttons by id once, so callers
 * reach them as fields instead of searching the view tree.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvorio.onphone.R;

/**
 * View binding of address_not_suitable: its close, positive and negative buttons.
 */
public final class AddressNotSuitableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnPositive;

    @NonNull
    public final Button btnNegative;

    /**
     * Private: instances come only from inflate.
     */
    private AddressNotSuitableBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
            @NonNull Button btnPositive, @NonNull Button btnNegative) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnPositive = btnPositive;
        this.btnNegative = btnNegative;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressNotSuitableBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the view is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressNotSuitableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is left to the step below, so
        // attachToParent true with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.address_not_suitable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so the layout's top view must be one.
        return new AddressNotSuitableBinding((LinearLayout) root, root.findViewById(R.id.btn_close),
                root.findViewById(R.id.btn_positive), root.findViewById(R.id.btn_negative));
    }
}
