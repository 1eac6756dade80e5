/*
 * Concrete data binding behind FragmentAddEmailBinding. The constructor maps the layout's views
 * into a seven-slot array and hands five of them to the superclass. Rebind state lives in
 * dirtyFlags: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 * Each of these accesses is synchronized on the binding.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel;

public final class ChangeEmailBinding extends FragmentAddEmailBinding {
   /**
    * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the slots here
    * start at 1.
    */
   @Nullable
   public static final SparseIntArray VIEW_IDS = new SparseIntArray();
   public long dirtyFlags;

   static {
      VIEW_IDS.put(R.id.tvSkip, 1);
      VIEW_IDS.put(R.id.tvNext, 2);
      VIEW_IDS.put(R.id.ivMailSend, 3);
      VIEW_IDS.put(R.id.tvMailTitle, 4);
      VIEW_IDS.put(R.id.tvMailMessage, 5);
      VIEW_IDS.put(R.id.etEditEmailAddress, 6);
   }

   public ChangeEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the view tree once and fills 7 slots: the root at 0 and the six ids from
      // VIEW_IDS at 1 to 6.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
   }

   private ChangeEmailBinding(DataBindingComponent component, View root, Object[] bindings) {
      // Slots reach the superclass out of numeric order: 6 is the EditText, then 5, 4, 2 and 1 as
      // TextViews.
      super(component, root, (EditText)bindings[6], (TextView)bindings[5], (TextView)bindings[4],
              (TextView)bindings[2], (TextView)bindings[1]);
      ImageView icon = (ImageView)bindings[3];
      this.dirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void setViewModel() {
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // 2 is the only flag value set here. Any nonzero value makes hasPendingBindings true
         // until executeBindings resets it to 0.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled = true;
      // Variable id 2 is reported as handled. Any other id returns false.
      if (2 == variableId) {
         ChangeEmailViewModel viewModel = (ChangeEmailViewModel) variable;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
