/*
 * Keeps the contact edit layout in sync with a ContactEditViewModel. Five LiveData values (photo
 * URI, name, surname, item list and the save-enabled flag) are observed through numbered slots.
 * Edits in the two text fields go back through inverse listeners, and clicks are routed by id to
 * the view model. A change only sets a bit in mDirtyFlags; executeBindings later takes a snapshot
 * of the bits, clears them, re-reads the affected LiveData and updates the matching views. The
 * init block calls invalidateAll, whose bit makes the first pass install the listeners and read
 * every slot.
 */
package com.dorvorio.onphone.databinding

import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.BR
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.generated.callback.ViewClickCallback
import com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.bindingadapter.TextViewBindingAdapters
import com.dorvorio.onphone.viewmodel.ContactEditViewModel

/**
 * Receives the views found by mapBindings and hands them to the ContactEditBinding base by index;
 * index 0, the root ScrollView, is used only in init.
 */
class ContactEditBindingImpl private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
) : ContactEditBinding(bindingComponent, root,
    bindings[4] as EditText, bindings[5] as EditText, bindings[2] as ImageView, bindings[8] as ImageView,
    bindings[6] as RecyclerView, bindings[7] as TextView, bindings[10] as TextView, bindings[3] as TextView,
    bindings[1] as TextView, bindings[9] as TextView), ViewClickCallback.ClickHandler {

    /**
     * mapBindings fills an 11-slot array from root, finding tagged views by their binding tags and
     * the views listed in sViewsWithIds by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    companion object {
        // Maps view ids to slots 8 to 10 for views that carry no binding expression and so have no
        // binding tag.
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.contact_image, 8)
            put(R.id.tvTitle, 9)
            put(R.id.plus_to_contacts_tv, 10)
        }
    }

    /**
     * Copies searchInput's text into viewModel.nameData after each change; with no view model or
     * no LiveData the edit is dropped. The write marks slot 4 dirty, and the rebind then finds the
     * same text and leaves the field alone.
     */
    private val firstFieldListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            // Inverse of viewModel.nameData.getValue()
            var value = TextViewBindingAdapter.getTextString(searchInput)
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelNameData = viewModel.nameData
                if (viewModelNameData != null) {
                    viewModelNameData.setValue(value)
                }
            }
        }
    }

    /**
     * Same write-back, from phoneInput into viewModel.surnameData, which is observed in slot 1.
     */
    private val secondFieldListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            // Inverse of viewModel.surnameData.getValue()
            var value = TextViewBindingAdapter.getTextString(phoneInput)
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelSurnameData = viewModel.surnameData
                if (viewModelSurnameData != null) {
                    viewModelSurnameData.setValue(value)
                }
            }
        }
    }

    /**
     * Pending-change bits: 0x1 photoUriLive, 0x2 surnameData, 0x4 itemsData, 0x8 enabledSave, 0x10
     * nameData (bit n for observer slot n), 0x20 new view model, 0x40 full invalidation. The field
     * starts with every bit set until init calls invalidateAll.
     */
    private var mDirtyFlags: Long = -1

    // Click callbacks: 1 = cancelText, 2 = clearButton, 3 = saveText, 4 = titleText
    private val mCallback11: ViewClickCallback
    private val mCallback10: ViewClickCallback
    private val mCallback9: ViewClickCallback
    private val mCallback12: ViewClickCallback

    init {
        // Clears the binding tags that mapBindings used to find the views.
        searchInput.tag = null
        phoneInput.tag = null
        clearButton.tag = null
        (bindings[0] as ScrollView).tag = null
        contactList.tag = null
        titleText.tag = null
        saveText.tag = null
        cancelText.tag = null
        setRootTag(root)
        mCallback11 = ViewClickCallback(this, 3)
        mCallback10 = ViewClickCallback(this, 1)
        mCallback9 = ViewClickCallback(this, 2)
        mCallback12 = ViewClickCallback(this, 4)
        // Sets only 0x40, which every mask in executeBindings includes, so the first pass installs
        // the listeners and reads all five slots.
        invalidateAll()
    }

    /**
     * Dispatches on the callback id, and each branch does nothing while no view model is set. Id 1
     * calls onSaveClick, and ids 2 and 3 both call onEditPhotoClick.
     */
    override fun onClick2(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onSaveClick()
                }
            }
            2 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onEditPhotoClick()
                }
            }
            3 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onEditPhotoClick()
                }
            }
            4 -> {
                val viewModel = mViewModel
                if (viewModel != null) {
                    // Builds a PhoneNumber from the R.string.phone text and "+", and stores it in
                    // items under its id, so an entry with an equal id is replaced; publishItems
                    // is called afterwards.
                    val string = viewModel.application.getString(R.string.phone)
                    val number = PhoneNumber(string, "+")
                    viewModel.items.put(number.id, viewModel.toItem(number, true))
                    viewModel.publishItems()
                }
            }
        }
    }

    /**
     * Sets 0x20, which is part of every slot mask, so the next pass re-registers all five LiveData
     * against the new object; property id 3 matches the variable id accepted in setVariable.
     */
    override fun setViewModel(viewModel: ContactEditViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x20
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Accepts only variable id 3, the view model; any other id returns false, so the caller knows
     * this layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (3 == variableId) {
            setViewModel(variable as ContactEditViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops any earlier bits; nothing is lost, because 0x40
            // is part of every mask and forces every block to run.
            this.mDirtyFlags = 64
        }
        this.requestRebind()
    }

    /**
     * Called by the observer registered for a slot; localFieldId is the slot number given to
     * updateLiveDataRegistration and maps to bit 1 shl slot, e.g. slot 3 (enabledSave) maps to
     * 0x8. Returning true asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // viewModel.photoUriLive
                if (fieldId == BR._all) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 0x1
                    }
                    return true
                }
                return false
            }
            1 -> {
                // viewModel.surnameData
                if (fieldId == BR._all) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 0x2
                    }
                    return true
                }
                return false
            }
            2 -> {
                // viewModel.itemsData
                if (fieldId == BR._all) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 0x4
                    }
                    return true
                }
                return false
            }
            3 -> {
                // viewModel.enabledSave
                if (fieldId == BR._all) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 0x8
                    }
                    return true
                }
                return false
            }
            4 -> {
                // viewModel.nameData
                if (fieldId == BR._all) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 0x10
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Works in two stages: first each dirty slot is re-registered and its current value read, then
     * only the views tied to those bits are updated.
     */
    override fun executeBindings() {
        var ViewModelPhotoUriLiveGetValue: Uri? = null
        var ViewModelSurnameDataValue: String? = null
        var ViewModelItemsDataValue: List<com.xwray.groupie.Item<*>>? = null
        var ViewModelEnabledSaveValue: Boolean = false
        var ViewModelPhotoUriLive: LiveData<Uri?>? = null
        var ViewModelItemsData: LiveData<out List<com.xwray.groupie.Item<*>>?>? = null
        var ViewModelEnabledSave: LiveData<Boolean>? = null
        var ViewModelNameDataValue: String? = null
        var ViewModel: ContactEditViewModel?
        var ViewModelSurnameData: MutableLiveData<String>?
        var ViewModelNameData: MutableLiveData<String>? = null
        var dirtyFlags: Long = 0
        // Takes a snapshot of the bits and clears them under the lock, so a change that arrives
        // during this pass sets fresh bits for a later one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        ViewModel = this.mViewModel
        // 0x7f covers all seven bits, so values are read whenever anything is pending.
        if (dirtyFlags and 0x7f.toLong() != 0L) {
            // Each mask is the slot bit plus 0x20 and 0x40; for example, a surname change sets
            // only 0x2, so only the 0x62 blocks here and below run.
            if (dirtyFlags and 0x61L != 0L) {


                if (ViewModel != null) {
                    // read viewModel.photoUriLive
                    ViewModelPhotoUriLive = ViewModel.photoUriLive
                }
                // Registering null, as happens when there is no view model, removes the slot's
                // previous observer.
                updateLiveDataRegistration(0, ViewModelPhotoUriLive)


                if (ViewModelPhotoUriLive != null) {
                    // read viewModel.photoUriLive.getValue()
                    ViewModelPhotoUriLiveGetValue = ViewModelPhotoUriLive.getValue()
                }
            }


            if (dirtyFlags and 0x62L != 0L) {


                if (ViewModel != null) {
                    // read viewModel.surnameData
                    ViewModelSurnameData = ViewModel.surnameData
                } else {
                    ViewModelSurnameData = null
                }
                updateLiveDataRegistration(1, ViewModelSurnameData)


                if (ViewModelSurnameData != null) {
                    // read viewModel.surnameData.getValue()
                    ViewModelSurnameDataValue = ViewModelSurnameData.getValue()
                }
            }
            if (dirtyFlags and 0x64L != 0L) {


                if (ViewModel != null) {
                    // read viewModel.itemsData
                    ViewModelItemsData = ViewModel.itemsData
                }
                updateLiveDataRegistration(2, ViewModelItemsData)


                if (ViewModelItemsData != null) {
                    // read viewModel.itemsData.getValue()
                    ViewModelItemsDataValue = ViewModelItemsData.getValue()
                }
            }
            if (dirtyFlags and 0x68L != 0L) {


                if (ViewModel != null) {
                    // read viewModel.enabledSave
                    ViewModelEnabledSave = ViewModel.enabledSave
                }
                updateLiveDataRegistration(3, ViewModelEnabledSave)


                // read viewModel.enabledSave.getValue()
                ViewModelEnabledSaveValue = ViewDataBinding.safeUnbox(ViewModelEnabledSave?.getValue())
            }
            if (dirtyFlags and 0x70L != 0L) {


                if (ViewModel != null) {
                    // read viewModel.nameData
                    ViewModelNameData = ViewModel.nameData
                }
                updateLiveDataRegistration(4, ViewModelNameData)


                if (ViewModelNameData != null) {
                    // read viewModel.nameData.getValue()
                    ViewModelNameDataValue = ViewModelNameData.getValue()
                }
            }
        }
        // TextViewBindingAdapter.setText returns early when the text is unchanged, which keeps the
        // write-back from the inverse listener from resetting the cursor or looping.
        if (dirtyFlags and 0x70L != 0L) {

            TextViewBindingAdapter.setText(this.searchInput, ViewModelNameDataValue)
        }
        // Only invalidateAll sets 0x40, so the watchers and click listeners are installed once and
        // not on every data change.
        if (dirtyFlags and 0x40L != 0L) {

            // Each watcher calls its inverse listener after a text change, which is how user edits
            // reach the view model.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null as TextViewBindingAdapter.BeforeTextChanged?, null as TextViewBindingAdapter.OnTextChanged?, null as TextViewBindingAdapter.AfterTextChanged?, this.firstFieldListener)
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null as TextViewBindingAdapter.BeforeTextChanged?, null as TextViewBindingAdapter.OnTextChanged?, null as TextViewBindingAdapter.AfterTextChanged?, this.secondFieldListener)
            this.clearButton.setOnClickListener(this.mCallback9)
            with(this.titleText) { setOnClickListener(this@ContactEditBindingImpl.mCallback12) }
            this.saveText.setOnClickListener(this.mCallback11)
            this.cancelText.setOnClickListener(this.mCallback10)
        }
        if (dirtyFlags and 0x62L != 0L) {

            TextViewBindingAdapter.setText(this.phoneInput, ViewModelSurnameDataValue)
        }
        if (dirtyFlags and 0x61L != 0L) {


            ImageBindingAdapters.bindCircleCropImageUri(this.clearButton, ViewModelPhotoUriLiveGetValue)
        }
        if (dirtyFlags and 0x64L != 0L) {


            RecyclerBindingAdapters.bindItems(this.contactList, ViewModelItemsDataValue)
        }
        if (dirtyFlags and 0x68L != 0L) {


            // enabledSave drives cancelText through bindTextEnabled, and safeUnbox turns a missing
            // value into false.
            TextViewBindingAdapters.bindTextEnabled(this.cancelText, ViewModelEnabledSaveValue)
        }
    }

}
