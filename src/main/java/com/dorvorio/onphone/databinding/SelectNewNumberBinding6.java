/*
 * Binds a number-selection screen that has a toolbar, a country tab strip and a ViewPager2. The
 * constructor maps four views, with the toolbar and tabs found by id and the root and pager by
 * tag. It then invalidates, so the first executeBindings turns off swiping on the pager. A view
 * model can be stored but is not read by any binding here, and no observable fields are tracked.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class SelectNewNumberBinding6 extends SelectNewNumberBinding5 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 2 and 3 are found by id. Slots 0, the root LinearLayout, and 1, the pager,
        // come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tabs_select_country, 3);
    }

    public SelectNewNumberBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array and must cover the highest slot, which is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SelectNewNumberBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) is the only bit executeBindings acts on. Setting it is what turns
                // the pager's swiping off.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of viewModel. Any other id returns false.
        if (2 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel ViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, because no
        // expression in executeBindings depends on the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll. Switching off user input means the pages can only be
        // changed from code, for example by the tabs, and not by swiping.
        if ((dirtyFlags & 0x2L) != 0) {

                this.viewPager.setUserInputEnabled(false);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
