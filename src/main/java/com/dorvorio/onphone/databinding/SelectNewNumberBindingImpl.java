/*
 * Concrete data binding that feeds a RecyclerView from a view model's LiveData list. Three dirty
 * bits drive rebinding: 0x1 when the observed LiveData emits, 0x2 when setViewModel is called and
 * 0x4 from invalidateAll. executeBindings takes and clears these bits under the lock and re-reads
 * the LiveData from the current view model. It re-registers that LiveData as local field 0, so
 * later emissions come back through onFieldChange, and passes the current list to
 * RecyclerBindingAdapters.bindItems.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;

import java.util.List;

public final class SelectNewNumberBindingImpl extends SelectNewNumberBinding {
  @Nullable
  public static final SparseIntArray VIEW_IDS;

  public long mDirtyFlags = 0xffffffffffffffffL;

  static {
    // Only the progress include and the toolbar are mapped by id; the constructor reads slot 1 as
    // the RecyclerView and slot 0 as the root LinearLayout.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.progress, 2);
    VIEW_IDS.put(R.id.toolbar, 3);
  }

  public SelectNewNumberBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The four slots hold the root, the RecyclerView, the progress include and the toolbar.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private SelectNewNumberBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(root, (Toolbar) bindings[3], (RecyclerView) bindings[1], bindingComponent);
    // bind the included layout, if present
    Object includedView = bindings[2];
    if (includedView != null) {
      LayoutProgressBinding.bind((View) includedView);
    }
    this.recyclerView.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Sets only the invalidate-all bit, which falls inside the 0x7 mask checked in
            // executeBindings, so the list is rebound on the next pass.
            mDirtyFlags = 0x4L;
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
    // Id 2 must match the id that setViewModel passes to notifyPropertyChanged.
    if (2 == variableId) {
      setViewModel((SelectNewNumberViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SelectNewNumberViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSocialCountryItemsLive((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSocialCountryItemsLive(
      LiveData ViewModelSocialCountryItemsLive, int fieldId) {
    // On a fieldId 0 change this sets bit 0x1 and returns true, so the runtime schedules a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SelectNewNumberViewModel viewModel = this.mViewModel;
    List viewModelSocialCountryItemsValue = null;
    LiveData viewModelSocialCountryItemsLive = null;

    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.socialCountryItemsLive
        viewModelSocialCountryItemsLive = viewModel.getSocialCountryItemsLive();
      }
      // Passing null when there is no view model removes any earlier observer, so a replaced or
      // cleared view model stops triggering updates.
      updateLiveDataRegistration(0, viewModelSocialCountryItemsLive);

      if (viewModelSocialCountryItemsLive != null) {
        // read viewModel.socialCountryItemsLive.getValue()
        viewModelSocialCountryItemsValue = (List) viewModelSocialCountryItemsLive.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // bindItems receives null when there is no view model or the LiveData holds no value yet.
      RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelSocialCountryItemsValue);
    }
  }
}
