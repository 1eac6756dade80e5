/*
 * Gives typed access to the blocked-numbers screen: the empty-list frame, a nested binding for the
 * included progress layout, the recycler view and the toolbar. inflate creates the view tree
 * detached and hands the root to bind, which looks the four views up in a fixed order and stops at
 * the first missing one. Unlike most bindings here it searches with View.findViewById.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvorio.onphone.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of fragment_blocked_numbers: the toolbar, the included progress bar, the empty-list
 * view and the list of blocked numbers.
 */
public final class FragmentBlockedNumbersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout llEmptyBlocklist;

    @NonNull
    public final LayoutProgressBinding progress;

    @NonNull
    public final RecyclerView rvBlockedNumbers;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentBlockedNumbersBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout llEmptyBlocklist,
            @NonNull LayoutProgressBinding progress, @NonNull RecyclerView rvBlockedNumbers,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.llEmptyBlocklist = llEmptyBlocklist;
        this.progress = progress;
        this.rvBlockedNumbers = rvBlockedNumbers;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBlockedNumbersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_blocked_numbers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBlockedNumbersBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was missing; for example, if llEmptyBlocklist is found but progress is not, the
        // message carries the resource name of R.id.progress and the later lookups never run.
        missingId: {
            id = R.id.llEmptyBlocklist;
            // View.findViewById also checks the root itself, so a root carrying this id would be
            // returned here.
            FrameLayout llEmptyBlocklist = rootView.findViewById(id);
            if (llEmptyBlocklist == null) {
                break missingId;
            }
            id = R.id.progress;
            View progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            // The included layout's root is found by its include id and wrapped in its own
            // binding, so its inner views are reached through this nested object.
            LayoutProgressBinding binding_progress = LayoutProgressBinding.bind(progress);
            id = R.id.rvBlockedNumbers;
            RecyclerView rvBlockedNumbers = rootView.findViewById(id);
            if (rvBlockedNumbers == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            return new FragmentBlockedNumbersBinding((ConstraintLayout) rootView, llEmptyBlocklist, binding_progress,
                    rvBlockedNumbers, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
