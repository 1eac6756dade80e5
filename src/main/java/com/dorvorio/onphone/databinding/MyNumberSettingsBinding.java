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

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel;
import com.google.android.material.textview.MaterialTextView;

/**
 * Concrete binding that fills the ContactDetailsBinding fields from the views of this layout.
 */
public final class MyNumberSettingsBinding extends ContactDetailsBinding {
  @Nullable
  public static final SparseIntArray VIEW_IDS;

  /**
   * All bits start set, so the binding counts as pending until the constructor's invalidateAll
   * replaces the value.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

  // view id -> index in the mapped bindings array
  static {
    // Each view id maps to its slot in the array built by mapBindings. Slot 0 is the root, so the
    // listed slots run 1 to 50.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(2131363439, 1);
    VIEW_IDS.put(2131363722, 2);
    VIEW_IDS.put(2131362866, 3);
    VIEW_IDS.put(2131362743, 4);
    VIEW_IDS.put(2131362977, 5);
    VIEW_IDS.put(2131362867, 6);
    VIEW_IDS.put(2131362976, 7);
    VIEW_IDS.put(2131362980, 8);
    VIEW_IDS.put(2131362806, 9);
    VIEW_IDS.put(2131362808, 10);
    VIEW_IDS.put(2131363769, 11);
    VIEW_IDS.put(2131362863, 12);
    VIEW_IDS.put(2131362802, 13);
    VIEW_IDS.put(2131362974, 14);
    VIEW_IDS.put(2131362975, 15);
    VIEW_IDS.put(2131363767, 16);
    VIEW_IDS.put(2131362857, 17);
    VIEW_IDS.put(2131362795, 18);
    VIEW_IDS.put(2131362957, 19);
    VIEW_IDS.put(2131362958, 20);
    VIEW_IDS.put(2131363759, 21);
    VIEW_IDS.put(2131363714, 22);
    VIEW_IDS.put(2131362869, 23);
    VIEW_IDS.put(2131362812, 24);
    VIEW_IDS.put(2131362985, 25);
    VIEW_IDS.put(2131362986, 26);
    VIEW_IDS.put(2131363778, 27);
    VIEW_IDS.put(2131362862, 28);
    VIEW_IDS.put(2131362799, 29);
    VIEW_IDS.put(2131362968, 30);
    VIEW_IDS.put(2131362969, 31);
    VIEW_IDS.put(2131363764, 32);
    VIEW_IDS.put(2131362861, 33);
    VIEW_IDS.put(2131362798, 34);
    VIEW_IDS.put(2131362965, 35);
    VIEW_IDS.put(2131362967, 36);
    VIEW_IDS.put(2131363763, 37);
    VIEW_IDS.put(2131362859, 38);
    VIEW_IDS.put(2131362796, 39);
    VIEW_IDS.put(2131362961, 40);
    VIEW_IDS.put(2131362962, 41);
    VIEW_IDS.put(2131363761, 42);
    VIEW_IDS.put(2131363724, 43);
    VIEW_IDS.put(2131362860, 44);
    VIEW_IDS.put(2131362797, 45);
    VIEW_IDS.put(2131362963, 46);
    VIEW_IDS.put(2131362964, 47);
    VIEW_IDS.put(2131363762, 48);
    VIEW_IDS.put(2131362644, 49);
    VIEW_IDS.put(2131362646, 50);
  }

  public MyNumberSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 51 covers slots 0 to 50, one more than the highest index in VIEW_IDS. The null
    // means there are no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, null, VIEW_IDS));
  }

  private MyNumberSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must follow the superclass constructor order. If a slot number in VIEW_IDS changes,
    // the matching index here must change with it.
    super(bindingComponent, root, (Group) bindings[49], (Group) bindings[50], (ImageView) bindings[4], (ImageView) bindings[9], (ImageView) bindings[10], (LinearLayout) bindings[17], (LinearLayout) bindings[38], (LinearLayout) bindings[44], (LinearLayout) bindings[33], (LinearLayout) bindings[28], (LinearLayout) bindings[12], (LinearLayout) bindings[23], (MaterialTextView) bindings[20], (MaterialTextView) bindings[41], (MaterialTextView) bindings[47], (MaterialTextView) bindings[36], (MaterialTextView) bindings[31], (MaterialTextView) bindings[14], (MaterialTextView) bindings[15], (MaterialTextView) bindings[7], (MaterialTextView) bindings[5], (MaterialTextView) bindings[8], (MaterialTextView) bindings[26], (Toolbar) bindings[1], (TextView) bindings[22], (TextView) bindings[2], (TextView) bindings[43], (View) bindings[21], (View) bindings[42], (View) bindings[48], (View) bindings[37], (View) bindings[32], (View) bindings[16], (View) bindings[11], (View) bindings[27]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // This lets the root view be mapped back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the all-ones start value shrinks to a single
                // bit.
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
        // Variable id 3 is accepted and other ids return false. Passing a different type throws
        // ClassCastException.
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
        // This always returns false, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Here the pending flags are only cleared, and no view values are written.
            mDirtyFlags = 0;
        }
    }
}
