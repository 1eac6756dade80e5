/*
 * Wraps the profile layout's 23 views for data binding without binding any values. The constructor
 * maps the views into slots, passes them to the base class and requests one rebind. The dirty-flag
 * handling is kept only in form: executeBindings just clears mDirtyFlags, onFieldChange reports no
 * observed fields, and setVariable accepts the view model id without storing the value.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class ProfileBinding extends FragmentProfileBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Every view except the ScrollView root at slot 0 is found by id; these slot numbers 1 to
        // 22 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvProfileDescription, 2);
        sViewsWithIds.put(R.id.llLoginPassword, 3);
        sViewsWithIds.put(R.id.tvLoginPasswordTitle, 4);
        sViewsWithIds.put(R.id.tvPasswordConnected, 5);
        sViewsWithIds.put(R.id.viewLoginPasswordDivider, 6);
        sViewsWithIds.put(R.id.llLoginGoogle, 7);
        sViewsWithIds.put(R.id.tvGoogleConnected, 8);
        sViewsWithIds.put(R.id.viewGoogleDivider, 9);
        sViewsWithIds.put(R.id.llLoginApple, 10);
        sViewsWithIds.put(R.id.tvAppleConnected, 11);
        sViewsWithIds.put(R.id.viewAppleDivider, 12);
        sViewsWithIds.put(R.id.llLoginPhone, 13);
        sViewsWithIds.put(R.id.tvLoginPhoneTitle, 14);
        sViewsWithIds.put(R.id.tvLoginPhoneConnected, 15);
        sViewsWithIds.put(R.id.tvEmailDescription, 16);
        sViewsWithIds.put(R.id.llEmail, 17);
        sViewsWithIds.put(R.id.tvEmail, 18);
        sViewsWithIds.put(R.id.tvEmailConnected, 19);
        sViewsWithIds.put(R.id.tvSignOut, 20);
        sViewsWithIds.put(R.id.tvDelete, 21);
        sViewsWithIds.put(R.id.tvCopyTextId, 22);
    }

    public ProfileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: 0 for the root and 1 to 22 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            );
        // Only the root ScrollView's tag is cleared, because no other view is located by tag.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding sets; it keeps hasPendingBindings true until
                // the first executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, since nothing else clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 returns true after the cast, so an object of the wrong type still throws
        // ClassCastException; the cast value is not kept. Any other id returns false.
        if (2 == variableId) {
            com.dorvorio.onphone.viewmodel.ProfileViewModel viewModel = (com.dorvorio.onphone.viewmodel.ProfileViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // No expression in this layout reads the view model, so nothing is stored.
    @Override
    public final void setViewModel() {
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData is registered, so no field change is treated as relevant.
        return false;
    }


    @Override
    public final void executeBindings() {
        // There are no views to update, so clearing the flags under the lock is all that ends the
        // pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
