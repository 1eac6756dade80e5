/*
 * Builds a typed holder for the business hours settings screen: two buttons, a switch, an hours
 * group kept as a plain View, and the toolbar. Only the three-argument inflate exists; it inflates
 * detached, attaches by addView when asked and delegates to bind. bind resolves the five ids in
 * alphabetical order and either returns a full binding or throws naming the first id it could not
 * find.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of fragment_business_hours_settings: the views BusinessHoursSettingsFragment uses.
 */
public final class FragmentBusinessHoursSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final SwitchCompat dayToggle;

    /**
     * Declared as a plain View, so callers must cast it to reach any container or widget API of
     * the concrete view.
     */
    @NonNull
    public final View hoursGroup;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentBusinessHoursSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton cancelButton, @NonNull SwitchCompat dayToggle,
            @NonNull View hoursGroup, @NonNull MaterialButton saveButton,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.dayToggle = dayToggle;
        this.hoursGroup = hoursGroup;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBusinessHoursSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, so parent only supplies layout
        // parameters; the later addView needs parent non-null whenever attachToParent is true,
        // otherwise it throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_business_hours_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBusinessHoursSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup exit to one shared throw; id is overwritten
        // before each lookup, so after a break it still holds the failing id, e.g. a missing
        // dayToggle reports R.id.dayToggle even though cancelButton was found.
        missingId: {
            id = R.id.cancelButton;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.dayToggle;
            SwitchCompat dayToggle = ViewBindings.findChildViewById(rootView, id);
            if (dayToggle == null) {
                break missingId;
            }
            id = R.id.hoursGroup;
            View hoursGroup = ViewBindings.findChildViewById(rootView, id);
            if (hoursGroup == null) {
                break missingId;
            }
            id = R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new FragmentBusinessHoursSettingsBinding((ConstraintLayout) rootView, cancelButton,
                    dayToggle, hoursGroup, saveButton, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
