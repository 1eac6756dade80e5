/*
 * Concrete binding for fragment_messages. It collects views from the layout into a ten-slot array
 * and casts each slot to the field type the parent expects. It keeps a dirty-flag word, guarded by
 * the object lock, so that the base class knows whether a rebind is pending. No layout expression
 * reads the view model. executeBindings therefore only clears the flags, and setVariable only
 * type-checks the value.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.MessagesViewModel;
import com.google.android.gms.ads.AdView;

public final class MessagesLayoutBindingImpl extends MessagesLayoutBinding {

    /**
     * Maps a view id to its slot in the array that mapBindings fills. Slots 0 and 1 are not listed
     * here, and they hold the root and the tagged bottom container.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexMap;

    static {
        viewIdIndexMap = new SparseIntArray();
        viewIdIndexMap.put(R.id.selectedNumberButton, 2);
        viewIdIndexMap.put(R.id.messagesNumberButton, 3);
        viewIdIndexMap.put(R.id.adViewMessages, 4);
        viewIdIndexMap.put(R.id.toolbar, 5);
        viewIdIndexMap.put(R.id.view2, 6);
        viewIdIndexMap.put(R.id.rvDialogues, 7);
        viewIdIndexMap.put(R.id.fmAddMessages, 8);
        viewIdIndexMap.put(R.id.btnNewMsg, 9);
    }

    /**
     * The starting value of -1 is replaced by 0x2 in invalidateAll during construction.
     */
    public long dirtyFlags = -1;

    public MessagesLayoutBindingImpl(@Nullable DataBindingComponent _bindingComponent,
                                     @NonNull View _root) {
        // 10 is the size of the slot array; it must exceed the highest index in viewIdIndexMap,
        // which is 9.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 10,
                null, viewIdIndexMap));
    }

    private MessagesLayoutBindingImpl(@Nullable DataBindingComponent _bindingComponent,
                                      @NonNull View _root, Object[] laidOutSubviews) {
        // Slots feed fields by index. Slot 4 is the AdView and slot 9 is emptyImage. Slot 8 is
        // container, slot 7 is recyclerView, slot 5 is toolbar, slot 1 is bottomContainer and slot
        // 6 is divider. Slots 3 and 2 wrap their views in nested bindings, or give null when they
        // are absent.
        super(_bindingComponent, _root, (AdView) laidOutSubviews[4], (ImageView) laidOutSubviews[9],
                (FrameLayout) laidOutSubviews[8],
                laidOutSubviews[3] != null ? IncludedToolbarBinding.bind((View) laidOutSubviews[3]) : null,
                (RecyclerView) laidOutSubviews[7],
                laidOutSubviews[2] != null ? FrameImageBinding.bind((View) laidOutSubviews[2]) : null,
                (Toolbar) laidOutSubviews[5], (FrameLayout) laidOutSubviews[1], (View) laidOutSubviews[6]);

        // The root and bottomContainer carry binding tags in the layout, and those tags are
        // cleared once the views are collected.
        final ConstraintLayout _pendingRoot = (ConstraintLayout) laidOutSubviews[0];
        _pendingRoot.setTag(null);
        this.bottomContainer.setTag(null);
        // Tags the root so the binding can be found again from the view.
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write consistent with the reads in hasPendingBindings and
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, for example the 0x2 left by invalidateAll, means a rebind is
            // pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the view model variable id. Any other id returns false so the caller knows the
        // variable was not set. A value of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            // The layout binds nothing from the view model; the value is only type-checked.
            MessagesViewModel viewModel = (MessagesViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a rebind simply marks the binding as clean.
            this.dirtyFlags = 0;
        }
    }
}
