package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a regulations form layout and the bindable view model. Subclasses supply
 * setViewModel and the binding logic.
 */
public abstract class RegulationsBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText fifthInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout fifthInputLayout;
    @NonNull
    public final android.widget.LinearLayout firstSectionLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText secondInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout secondInputLayout;
    @NonNull
    public final android.widget.LinearLayout secondSectionLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText surnameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout surnameInputLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout thirdTextInputLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * Set through setViewModel and read when binding; null is allowed.
     */
    @Bindable
    @Nullable
    public com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel mViewModel;

    /**
     * The parameter order differs from the order the fields are declared in. Callers pass views by
     * position, so two swapped TextInputEditText or TextInputLayout arguments compile but bind
     * fields to the wrong views.
     */
    public RegulationsBindingBase(Object _bindingComponent, View _root
        , android.widget.ImageView backButton
        , com.google.android.material.textfield.TextInputEditText emailInput
        , com.google.android.material.textfield.TextInputEditText fifthInput
        , com.google.android.material.textfield.TextInputEditText secondInput
        , com.google.android.material.textfield.TextInputEditText surnameInput
        , android.widget.LinearLayout firstSectionLayout
        , android.widget.LinearLayout secondSectionLayout
        , com.google.android.material.textfield.TextInputLayout fifthInputLayout
        , com.google.android.material.textfield.TextInputLayout secondInputLayout
        , com.google.android.material.textfield.TextInputLayout surnameInputLayout
        , com.google.android.material.textfield.TextInputLayout thirdTextInputLayout
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
    ) {
        // 5 is the local field count given to ViewDataBinding, so observable registrations may use
        // ids 0 to 4.
        super(_bindingComponent, _root, 5);
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.fifthInput = fifthInput;
        this.fifthInputLayout = fifthInputLayout;
        this.firstSectionLayout = firstSectionLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.secondSectionLayout = secondSectionLayout;
        this.subtitleText = subtitleText;
        this.surnameInput = surnameInput;
        this.surnameInputLayout = surnameInputLayout;
        this.thirdTextInputLayout = thirdTextInputLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel ViewModel);
    public static final int bindingId = 0;
}
