/*
 * Looks up eight views of the social-network number layout once, in the constructor, and exposes
 * them as final fields. The view model field is a plain holder: setViewModel stores it,
 * getViewModel returns it, and none of the overridden binding hooks read it, so filling the views
 * is left to the callers.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.SocialNetworkNumberViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Data binding of fragment_social_network_number: the views SocialNetworkNumberFragment and
 * NumberStateCollector read, and its view model variable, which no expression of the layout reads.
 */
public final class FragmentSocialNetworkNumberBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton skipButton;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final TextView regionText;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final RecyclerView numbersList;

    @Nullable
    private SocialNetworkNumberViewModel mViewModel;

    private FragmentSocialNetworkNumberBinding(@NonNull View root) {
        // A null binding component and zero local fields mean the base class tracks no
        // observables; the overrides below all return false or do nothing.
        super(null, root, 0);
        // Each lookup runs findViewById from the root with no null check, so an id missing from
        // the layout leaves that field null rather than failing here.
        toolbar = root.findViewById(R.id.toolbar);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        skipButton = root.findViewById(R.id.skipButton);
        flagImage = root.findViewById(R.id.flagImage);
        regionText = root.findViewById(R.id.regionText);
        numberText = root.findViewById(R.id.numberText);
        numbersList = root.findViewById(R.id.numbersList);
    }

    @NonNull
    public static FragmentSocialNetworkNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view the layout's own
        // root, which the constructor searches; the parent, which must then be non-null, gets it
        // by addView next.
        View root = inflater.inflate(R.layout.fragment_social_network_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSocialNetworkNumberBinding(root);
    }

    @Nullable
    public SocialNetworkNumberViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SocialNetworkNumberViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false marks every variable id as unknown, so only setViewModel can set
        // mViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
