/*
 * Declares the view fields of the fragment_add_email data-binding layout and leaves setViewModel
 * to a subclass. The static factories do no lookups themselves: DataBindingUtil inflates or binds
 * the layout and returns whichever binding the library maps to it, cast to this type through the
 * generic return.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;

/**
 * Holds the views of the add-email layout (fragment_add_email). The concrete subclass,
 * ChangeEmailBinding, supplies the binding logic.
 */
public abstract class FragmentAddEmailBinding extends ViewDataBinding {
    @NonNull
    public final EditText etEditEmailAddress;
    @NonNull
    public final TextView tvMailMessage;
    @NonNull
    public final TextView tvMailTitle;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvSkip;

    public FragmentAddEmailBinding(Object _bindingComponent, View _root, EditText etEditEmailAddress,
            TextView tvMailMessage, TextView tvMailTitle, TextView tvNext, TextView tvSkip) {
        // The zero tells ViewDataBinding that this layout observes no local fields.
        super(_bindingComponent, _root, 0);
        this.etEditEmailAddress = etEditEmailAddress;
        this.tvMailMessage = tvMailMessage;
        this.tvMailTitle = tvMailTitle;
        this.tvNext = tvNext;
        this.tvSkip = tvSkip;
    }

    public abstract void setViewModel();

    @NonNull
    public static FragmentAddEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot goes straight to the inflater, unlike the view bindings here that attach by
        // addView themselves.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_email, root, attachToRoot);
    }

    @NonNull
    public static FragmentAddEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_email, null, false);
    }

    @NonNull
    public static FragmentAddEmailBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_add_email layout so DataBindingUtil
        // can match it to its binding class.
        return DataBindingUtil.bind(view);
    }
}
