/*
 * Declares the view references and the bindable view model exposed by a data-binding class for the
 * fragment_personal_data layout, leaving setViewModel to a subclass. The constructor passes 5 to
 * ViewDataBinding as the number of observable slots subclasses can register, then stores each
 * view. inflate goes through DataBindingUtil, which builds the concrete binding for that layout.
 * getViewModel returns mViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RegulationsBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputCity;
    @NonNull
    public final android.widget.LinearLayout firstSectionLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText numberInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputPostCode;
    @NonNull
    public final android.widget.LinearLayout secondSectionLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputRegion;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputStreet;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @Bindable
    @Nullable
    public com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel mViewModel;

    /**
     * Parameters follow a different order from the field declarations, and subclasses must pass
     * views in this order. There are four TextInputEditText, four TextInputLayout, two
     * LinearLayout and two TextView arguments, so a swap within a type compiles and stores the
     * wrong view.
     */
    public RegulationsBindingBase(Object _bindingComponent, View _root
        , android.widget.ImageView backButton
        , com.google.android.material.textfield.TextInputEditText emailInput
        , com.google.android.material.textfield.TextInputEditText phoneInput
        , com.google.android.material.textfield.TextInputEditText numberInput
        , com.google.android.material.textfield.TextInputEditText nameInput
        , android.widget.LinearLayout firstSectionLayout
        , android.widget.LinearLayout secondSectionLayout
        , com.google.android.material.textfield.TextInputLayout textInputCity
        , com.google.android.material.textfield.TextInputLayout textInputPostCode
        , com.google.android.material.textfield.TextInputLayout textInputRegion
        , com.google.android.material.textfield.TextInputLayout textInputStreet
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
    ) {
        // The 5 sets how many observable slots ViewDataBinding keeps for this binding, so a
        // subclass's localFieldId values must stay between 0 and 4.
        super(_bindingComponent, _root, 5);
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.textInputCity = textInputCity;
        this.firstSectionLayout = firstSectionLayout;
        this.numberInput = numberInput;
        this.textInputPostCode = textInputPostCode;
        this.secondSectionLayout = secondSectionLayout;
        this.subtitleText = subtitleText;
        this.nameInput = nameInput;
        this.textInputRegion = textInputRegion;
        this.textInputStreet = textInputStreet;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
    /**
     * Abstract, so each concrete binding decides how a new model is stored and when its views
     * refresh.
     */
    public abstract void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel ViewModel);
    public static final int bindingId = 0;

    /**
     * Returns whatever binding DataBindingUtil creates for fragment_personal_data, typed as this
     * base. root and attachToRoot behave as they do for LayoutInflater.inflate.
     */
    @androidx.annotation.NonNull
    public static RegulationsBindingBase inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_personal_data, root, attachToRoot);
    }

    /**
     * Returns null until a model has been stored in mViewModel.
     */
    @androidx.annotation.Nullable
    public com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel getViewModel() {
        return mViewModel;
    }
}
