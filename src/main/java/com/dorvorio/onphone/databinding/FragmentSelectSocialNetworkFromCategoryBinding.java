/*
 * Holds the toolbar of the select-social-network layout and a view model reference that no binding
 * expression uses, so every ViewDataBinding hook here does nothing. The toolbar is found once in
 * the constructor; setVm only stores the reference, and getVm returns whatever was last stored, or
 * null before the first call.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Data binding of fragment_select_social_network_from_category: the toolbar that
 * SelectSocialNetworkFromCategoryFragment reads, and its vm variable, which no expression of the
 * layout reads.
 */
public final class FragmentSelectSocialNetworkFromCategoryBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    @Nullable
    private SelectNewNumberViewModel mVm;

    private FragmentSelectSocialNetworkFromCategoryBinding(@NonNull View root) {
        // A null binding component and zero tracked local fields, matching onFieldChange's
        // constant false.
        super(null, root, 0);
        // No presence check follows: if the layout lacks R.id.toolbar, findViewById returns null
        // and the field stays null despite its annotation.
        toolbar = root.findViewById(R.id.toolbar);
    }

    @NonNull
    public static FragmentSelectSocialNetworkFromCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_social_network_from_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSelectSocialNetworkFromCategoryBinding(root);
    }

    @Nullable
    public SelectNewNumberViewModel getVm() {
        return mVm;
    }

    public void setVm(@Nullable SelectNewNumberViewModel vm) {
        mVm = vm;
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
        // False tells callers the variable id is unknown, so a generic setVariable call never
        // reaches mVm; only setVm stores it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
