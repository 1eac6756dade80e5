/*
 * Data-binding class for fragment_device_data_and_storage that fills its fields in its own
 * constructor with plain findViewById calls. inflate creates the tree detached, optionally
 * attaches it, and calls bind, which builds a new instance on each call; the observable-binding
 * hooks below are all no-ops that report nothing pending and no variables accepted.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;

/**
 * Binding of fragment_device_data_and_storage. The layout binds no expressions, so
 * executeBindings has nothing to do; the fragment sets its lifecycle owner all the same.
 */
public final class FragmentDeviceDataAndStorageBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ItemCurrentDeviceBinding deviceItem;
    @NonNull
    public final RecyclerView rvDevices;
    @NonNull
    public final TextView linkText;
    @NonNull
    public final Button settingsButton;
    @NonNull
    public final Button inactiveButton;
    @NonNull
    public final Button terminateButton;
    @NonNull
    public final TextView retentionText;

    private FragmentDeviceDataAndStorageBinding(@NonNull View root) {
        // No binding component and zero local field slots, matching onFieldChange, which never has
        // a field to react to.
        super(null, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        // The included item's root is found by its include id and handed to that layout's own
        // bind, so the current-device views are reached through deviceItem.
        this.deviceItem = ItemCurrentDeviceBinding.bind(root.findViewById(R.id.deviceItem));
        this.rvDevices = root.findViewById(R.id.rvDevices);
        this.linkText = root.findViewById(R.id.linkText);
        this.settingsButton = root.findViewById(R.id.settingsButton);
        this.inactiveButton = root.findViewById(R.id.inactiveButton);
        this.terminateButton = root.findViewById(R.id.terminateButton);
        this.retentionText = root.findViewById(R.id.retentionText);
        // Tags the root view with this binding so the data binding library can map the view back
        // to it.
        setRootTag(root);
    }

    @NonNull
    public static FragmentDeviceDataAndStorageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_device_data_and_storage, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentDeviceDataAndStorageBinding bind(@NonNull View view) {
        return new FragmentDeviceDataAndStorageBinding(view);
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
        // Returning false tells callers the variable id is not used by this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
