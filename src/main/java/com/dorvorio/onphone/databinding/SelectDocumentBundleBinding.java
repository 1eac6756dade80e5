/*
 * Binds the document-bundle selection screen to a SelectDocumentBundleViewModel and feeds the
 * model's item list into the RecyclerView. Views are located once through mapBindings. A new view
 * model, or a change in its items LiveData, sets a dirty bit and requests a rebind.
 * executeBindings then reads the items again and passes them to RecyclerBindingAdapters.bindItems.
 * The toolbar and the two dividers are held as plain views with no expressions.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectDocumentBundleViewModel;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

public final class SelectDocumentBundleBinding extends SelectDocumentBinding {

	// Views without expressions, mapped to their index in the bindings array
	@Nullable
	public static final SparseIntArray VIEW_IDS;
	static {
		// Slot 0 is the tagged root and slot 1 the tagged document list, so these untagged views
		// take slots 2 to 4 of the five-entry array.
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.toolbar, 2);
		VIEW_IDS.put(R.id.chooseBundleDivider, 3);
		VIEW_IDS.put(R.id.chooseEndUserDividerEnd, 4);
	}

	// Dirty bits: 1 documents, 2 view model, 4 full rebind
	public long dirtyFlags = -1L;

	public SelectDocumentBundleBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts)null, SelectDocumentBundleBinding.VIEW_IDS));
	}

	private SelectDocumentBundleBinding(final DataBindingComponent bindingComponent, final View root, final Object[] mapBindings) {
		super(bindingComponent, root, (View)mapBindings[3], (RecyclerView)mapBindings[1], (View)mapBindings[4], (MaterialToolbar)mapBindings[2]);
		this.documentList.setTag((Object)null);
		final ConstraintLayout constraintLayout = (ConstraintLayout)mapBindings[0];
		((View)constraintLayout).setTag((Object)null);
		this.setRootTag(root);
		// The full-rebind bit set here makes the first executeBindings load the list even before
		// any view model is given.
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long flags;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final SelectDocumentBundleViewModel viewModel = this.viewModel;
		// All three dirty bits lead to the same work, so any of them fetches the items again. For
		// example, setViewModel sets bit 2, flags & 7 is then 2, and the list is rebound from the
		// new model.
		final long documentsFlags = flags & 0x7L;
		List list = null;
		if (documentsFlags != 0x0L) {
			LiveData documents;
			if (viewModel != null) {
				documents = viewModel.getItems();
			}
			else {
				documents = null;
			}
			// Observing under local id 0 replaces the earlier source, so after a view model swap
			// only the new model's items reach onFieldChange.
			this.updateLiveDataRegistration(0, documents);
			if (documents != null) {
				list = (List)documents.getValue();
			}
		}
		if (documentsFlags != 0x0L) {
			// With no view model, or no value posted yet, bindItems receives null.
			RecyclerBindingAdapters.bindItems(this.documentList, list);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 4L;
		}
		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// Only local id 0, the items LiveData, is observed. fieldId 0 marks its whole value as
		// changed, and returning true schedules a rebind.
		if (localFieldId != 0) {
			return false;
		}
		final LiveData documents = (LiveData) object;
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean setVariable(final int variableId, @Nullable final Object value) {
		if (3 == variableId) {
			this.setViewModel((SelectDocumentBundleViewModel)value);
			return true;
		}
		return false;
	}

	@Override
	public final void setViewModel(@Nullable final SelectDocumentBundleViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x2L;
		}
		this.notifyPropertyChanged(3);
		super.requestRebind();
	}
}
