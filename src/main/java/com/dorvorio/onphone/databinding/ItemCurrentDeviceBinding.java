/*
 * Binds the current-device row, a FrameLayout root with five child views. inflate always inflates
 * detached and then optionally adds the root, and bind resolves the five views in order, throwing
 * with the first missing id's resource name or casting the root to FrameLayout once all are
 * present.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

/**
 * View binding of item_current_device (the device in use, shown above the list of other devices).
 */
public final class ItemCurrentDeviceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView deviceIcon;
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final TextView deviceType;
    @NonNull
    public final View placeholder;

    private ItemCurrentDeviceBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
            @NonNull ImageView deviceIcon, @NonNull TextView deviceName, @NonNull TextView deviceType,
            @NonNull View placeholder) {
        this.rootView = rootView;
        this.container = container;
        this.deviceIcon = deviceIcon;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCurrentDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps inflate returning the layout root for bind; when attaching, the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_current_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCurrentDeviceBinding bind(@NonNull View rootView) {
        // id starts as R.id.container before the label, so the first lookup and its failure
        // message both use it without an assignment inside the block.
        int id = R.id.container;
        // Any null result breaks to the throw after the block; the return inside is reached only
        // when all five lookups succeed.
        missingId:
        {
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.deviceIcon;
            ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (deviceIcon == null) break missingId;
            id = R.id.deviceName;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) break missingId;
            id = R.id.deviceType;
            TextView deviceType = ViewBindings.findChildViewById(rootView, id);
            if (deviceType == null) break missingId;
            id = R.id.placeholder;
            // Typed plain View, so any view class with this id satisfies the lookup; only its
            // presence is checked.
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) break missingId;
            // The FrameLayout cast happens last, so a wrong root type surfaces as
            // ClassCastException only once every child exists.
            return new ItemCurrentDeviceBinding((FrameLayout) rootView, container, deviceIcon,
                    deviceName, deviceType, placeholder);
        }
        // Example: a layout lacking deviceType breaks with id equal to R.id.deviceType, so the
        // message ends in package:id/deviceType.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
