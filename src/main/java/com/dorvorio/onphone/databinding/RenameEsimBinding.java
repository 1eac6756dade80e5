/*
 * Declares the typed views of the eSIM rename screen, namely a save button, a toolbar, a name
 * input field, a title and a divider, plus a bindable RenameEsimViewModel slot, and leaves
 * setViewModel to a subclass. inflate goes through DataBindingUtil with the fragment_rename_esim
 * layout, which produces the concrete binding registered for that layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.esim.RenameEsimViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

// The actual binding class for renaming eSIM
public abstract class RenameEsimBinding extends ViewDataBinding {

    public static final int BINDING_INDEX = 0;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @Bindable
    public RenameEsimViewModel viewModel;

    /**
     * Parameter order differs from field order: nameInput comes before toolbar, so arguments must
     * follow this signature and not the declaration order above.
     */
    public RenameEsimBinding(Object bindingComponent, View root, MaterialButton saveButton,
                             TextInputEditText nameInput, Toolbar toolbar, TextView titleText,
                             View divider) {
        // The 1 is the local field count given to ViewDataBinding, the number of observable slots
        // it tracks for this binding.
        super(bindingComponent, root, 1);
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable RenameEsimViewModel viewModel);

    @androidx.annotation.NonNull
    public static RenameEsimBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed straight through, so when it is true the inflated layout is added
        // to root as part of this call.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_rename_esim, root, attachToRoot);
    }
}
