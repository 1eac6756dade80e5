/*
 * Creates the concrete data binding for a settings layout. The static table maps 50 view ids to
 * slots in a 51-entry array that ViewDataBinding.mapBindings fills by walking the inflated
 * hierarchy. The private constructor casts those slots to their widget types and hands them to the
 * ContactDetailsBinding superclass. The dirty-flag word records whether a rebind is pending:
 * invalidateAll marks it, and executeBindings clears it without writing to any view. setVariable
 * accepts only binding variable id 3.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel;
import com.google.android.material.textview.MaterialTextView;

public final class MyNumberSettingsBinding extends ContactDetailsBinding {
  @Nullable
  public static final SparseIntArray VIEW_IDS;

  /**
   * Starts with every bit set, and the constructor's call to invalidateAll then replaces it with
   * 0x2. A new binding therefore reports pending bindings until executeBindings runs.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

  // view id -> index in the mapped bindings array
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.tv_number_label, 2);
    VIEW_IDS.put(R.id.ll_number, 3);
    VIEW_IDS.put(R.id.ivFlag, 4);
    VIEW_IDS.put(R.id.mtv_number, 5);
    VIEW_IDS.put(R.id.ll_number_with_name, 6);
    VIEW_IDS.put(R.id.mtv_name, 7);
    VIEW_IDS.put(R.id.mtv_number_small, 8);
    VIEW_IDS.put(R.id.iv_number_edit, 9);
    VIEW_IDS.put(R.id.iv_share, 10);
    VIEW_IDS.put(R.id.view_number_divider, 11);
    VIEW_IDS.put(R.id.ll_expired, 12);
    VIEW_IDS.put(R.id.iv_expired, 13);
    VIEW_IDS.put(R.id.mtv_expires_in, 14);
    VIEW_IDS.put(R.id.mtv_expires_in_time, 15);
    VIEW_IDS.put(R.id.view_expires_in_divider, 16);
    VIEW_IDS.put(R.id.ll_auto_renewal, 17);
    VIEW_IDS.put(R.id.iv_auto_renewal, 18);
    VIEW_IDS.put(R.id.mtv_auto_renewal, 19);
    VIEW_IDS.put(R.id.mtv_auto_renewal_on, 20);
    VIEW_IDS.put(R.id.view_auto_renewal_divider, 21);
    VIEW_IDS.put(R.id.tv_calling_label, 22);
    VIEW_IDS.put(R.id.ll_voicemail, 23);
    VIEW_IDS.put(R.id.iv_voicemail, 24);
    VIEW_IDS.put(R.id.mtv_voicemail, 25);
    VIEW_IDS.put(R.id.mtv_voicemail_on, 26);
    VIEW_IDS.put(R.id.view_voicemail_divider, 27);
    VIEW_IDS.put(R.id.ll_call_recorder, 28);
    VIEW_IDS.put(R.id.iv_call_recorder, 29);
    VIEW_IDS.put(R.id.mtv_call_recorder, 30);
    VIEW_IDS.put(R.id.mtv_call_recorder_on, 31);
    VIEW_IDS.put(R.id.view_call_recorder_divider, 32);
    VIEW_IDS.put(R.id.ll_call_forwarding, 33);
    VIEW_IDS.put(R.id.iv_call_forwarding, 34);
    VIEW_IDS.put(R.id.mtv_call_forwarding, 35);
    VIEW_IDS.put(R.id.mtv_call_forwarding_on, 36);
    VIEW_IDS.put(R.id.view_call_forwarding_divider, 37);
    VIEW_IDS.put(R.id.ll_auto_reply_to_calls, 38);
    VIEW_IDS.put(R.id.iv_auto_reply_to_calls, 39);
    VIEW_IDS.put(R.id.mtv_auto_reply_to_calls, 40);
    VIEW_IDS.put(R.id.mtv_auto_reply_to_calls_on, 41);
    VIEW_IDS.put(R.id.view_auto_reply_to_calls, 42);
    VIEW_IDS.put(R.id.tv_texting_label, 43);
    VIEW_IDS.put(R.id.ll_auto_reply_to_texts, 44);
    VIEW_IDS.put(R.id.iv_auto_reply_to_texts, 45);
    VIEW_IDS.put(R.id.mtv_auto_reply_to_texts, 46);
    VIEW_IDS.put(R.id.mtv_auto_reply_to_texts_on, 47);
    VIEW_IDS.put(R.id.view_auto_reply_to_texts, 48);
    VIEW_IDS.put(R.id.group_calling, 49);
    VIEW_IDS.put(R.id.group_texting, 50);
  }

  public MyNumberSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 51 is the slot count: the root at index 0 plus the 50 mapped ids. A listed view that is not
    // in the inflated tree leaves its slot null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, null, VIEW_IDS));
  }

  private MyNumberSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts are positional, and the superclass constructor's parameter order decides which
    // slot goes where: slot 49 becomes the first Group and slot 1 the Toolbar. Changing VIEW_IDS
    // or this argument order swaps views or throws ClassCastException.
    super(bindingComponent, root, (Group) bindings[49], (Group) bindings[50], (ImageView) bindings[4], (ImageView) bindings[9], (ImageView) bindings[10], (LinearLayout) bindings[17], (LinearLayout) bindings[38], (LinearLayout) bindings[44], (LinearLayout) bindings[33], (LinearLayout) bindings[28], (LinearLayout) bindings[12], (LinearLayout) bindings[23], (MaterialTextView) bindings[20], (MaterialTextView) bindings[41], (MaterialTextView) bindings[47], (MaterialTextView) bindings[36], (MaterialTextView) bindings[31], (MaterialTextView) bindings[14], (MaterialTextView) bindings[15], (MaterialTextView) bindings[7], (MaterialTextView) bindings[5], (MaterialTextView) bindings[8], (MaterialTextView) bindings[26], (Toolbar) bindings[1], (TextView) bindings[22], (TextView) bindings[2], (TextView) bindings[43], (View) bindings[21], (View) bindings[42], (View) bindings[48], (View) bindings[37], (View) bindings[32], (View) bindings[16], (View) bindings[11], (View) bindings[27]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clearing the root's layout tag and then recording this binding on the root lets
        // DataBindingUtil.getBinding find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any earlier bits are discarded;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller the variable does not belong
        // to this layout.
        if (3 == variableId) {
            MyNumberSettingsViewModel viewModel = (MyNumberSettingsViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void bindViews() {}

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the word to zero under the lock makes hasPendingBindings return false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
