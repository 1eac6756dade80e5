/*
 * Declares the data binding base for the enter-code screen. It holds five views fixed at
 * construction plus a bindable view model that a subclass applies through setViewModel. inflate
 * goes through DataBindingUtil, which builds the concrete binding for the fragment_enter_code
 * layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.EnterCodeViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class EnterCodeBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputField;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView helpText;

    @NonNull
    public final Toolbar toolbar;

    public EnterCodeBinding(Object _bindingComponent, View _root, MaterialTextView titleText, EditText inputField,
    MaterialButton submitButton, MaterialTextView helpText, Toolbar toolbar) {
        // The third argument is the number of observable local fields, zero here, so this base
        // registers no LiveData or observable slots.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.inputField = inputField;
        this.submitButton = submitButton;
        this.helpText = helpText;
        this.toolbar = toolbar;

    }

    public static final int ROOT_INDEX = 0;

    /**
     * Holds the model set through the abstract setViewModel, for use during binding.
     */
    @Bindable
    public EnterCodeViewModel viewModel;

    public abstract void setViewModel(@Nullable EnterCodeViewModel _viewModel);

    @androidx.annotation.NonNull
    public static EnterCodeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The inflated view is attached to root only when attachToRoot is true. root may be null,
        // in which case no parent supplies layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_enter_code, root, attachToRoot);
    }
}
