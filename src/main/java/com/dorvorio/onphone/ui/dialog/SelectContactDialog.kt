/*
 * Shows a bottom sheet that opens at full height, where the user picks a phone number from a
 * recent tab or a contacts tab, with an optional search. ContactsViewModel drives the screen: tab
 * selection, the loading spinner, list items and contacts-permission status arrive through
 * LiveData and a view-event flow, while the tab listener and the search field send changes back to
 * it. SelectContactViewModel's event flow is collected by SelectContactResultCollector. The
 * binding is created in onCreateView and nulled in onDestroy, so every helper that dereferences it
 * with !! must run between those two points.
 */
package com.dorvorio.onphone.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.databinding.SelectContactDialogBinding
import com.dorvorio.onphone.ui.activity.ViewClickHandler
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.isGranted
import com.dorvorio.onphone.utils.extensions.openAppSettings
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import com.dorvorio.onphone.viewmodel.SelectContactViewModel
import com.dorvorio.onphone.viewmodel.SharedContactViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectContactDialog : BottomSheetDialogFragment() {

    private val sharedViewModel: SharedContactViewModel by activityViewModels()
    /**
     * Both view models come from Koin and are scoped to this fragment, while sharedViewModel lives
     * at activity scope.
     */
    internal val contactsViewModel: ContactsViewModel by viewModel()
    internal val selectContactViewModel: SelectContactViewModel by viewModel()

    /** The caller's receiver for the chosen number (SelectContactResultCollector sends it). */
    val resultReceiver get() = SelectContactDialogArgs.fromBundle(requireArguments()).resultReceiver

    /**
     * Nullable so it can be released in onDestroy; helpers and observers use !!, so they throw if
     * called before onCreateView or after onDestroy.
     */
    internal var binding: SelectContactDialogBinding? = null

    /**
     * When true, the next BLOCKED or BLOCKED_NOW permission state opens the app settings once and
     * clears this flag.
     */
    internal var pendingToast = false

    /**
     * Reads the live tab strip, so it is true only while position 1 is selected.
     */
    internal val isContactsTabSelected: Boolean
        get() = binding!!.tabLayout.selectedTabPosition == CONTACTS_TAB_INDEX

    internal fun showContactsList() {
        binding!!.let {
            // The list is made visible again only when it already holds rows; an empty list keeps
            // its current visibility.
            if (it.rvContacts.childCount != 0)
                it.rvContacts.visibility = View.VISIBLE
            it.tvHint.visibility = View.GONE
            // This is the same call that onStart and the tab listener make for the contacts tab.
            contactsViewModel.selectTab(CONTACTS_TAB_INDEX)
        }
    }

    internal fun setLoading(visible: Boolean) {
        binding!!.contactsProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Hands the chosen contact's first number to the caller, as a tap on that number does. */
    internal suspend fun sendContacts() {
        // A null value or an empty number list ends the call without emitting anything.
        val phone = selectContactViewModel.phoneNumbersView.value?.firstOrNull()?.number ?: return
        SelectContactResultCollector<Any>(this).emit(SelectContactViewModel.ContactEvent.PhoneSelected(phone))
    }

    internal fun setSearchMode(isSearch: Boolean) {
        val b = binding!!
        // INVISIBLE keeps the icon and title holding their space while the search field shows, and
        // GONE removes the field and back arrow from the layout when search ends.
        b.ivSearch.visibility = if (isSearch) View.INVISIBLE else View.VISIBLE
        b.tvContacts.visibility = if (isSearch) View.INVISIBLE else View.VISIBLE
        b.etSearchContacts.visibility = if (isSearch) View.VISIBLE else View.GONE
        b.ivSearchBack.visibility = if (isSearch) View.VISIBLE else View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            R.style.CustomBottomSheetDialog
        ).apply {
            setOnShowListener {
                // This is the root returned by onCreateView; its parent is the sheet container
                // that carries the BottomSheetBehavior.
                view // xml root view
                    ?.let {
                        with(BottomSheetBehavior.from(it.parent as View)) {
                            // Expanded with skipCollapsed set, the sheet opens at full height and,
                            // when dragged down, goes to hidden without stopping at the collapsed
                            // height.
                            state = BottomSheetBehavior.STATE_EXPANDED
                            skipCollapsed = true
                        }
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectContactDialogBinding.inflate(inflater, container, false)
        // create the contacts view model before the binding is set up
        contactsViewModel
        binding!!.apply {
            // Layout binding expressions read selectContactViewModel, and the view lifecycle owner
            // lets its LiveData update the views.
            viewModel = selectContactViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroy() {
        // The keyboard is hidden while the binding still exists, since the field is reached
        // through it.
        binding!!.etSearchContacts.hideKeyboard()
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, for example after returning from another screen, but only when
        // permission is granted and the contacts tab is current.
        if (contactsViewModel.getContactsPermission().isGranted() && isContactsTabSelected) {
            contactsViewModel.selectTab(CONTACTS_TAB_INDEX)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        with(b) {

            btnClose.setOnClickListener {
                findNavController().navigateUp()
            }

            rvContacts.apply {
                // Without an item animator, the new list bound in the list observer below replaces
                // the rows without animation.
                itemAnimator = null
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Only a reselected contacts tab acts; reselecting the recent tab does
                    // nothing.
                    if (tab?.position == CONTACTS_TAB_INDEX)
                        showContactsList()
                }
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to the recent tab, index 0.
                    contactsViewModel.selectTab(tab?.position ?: INDEX_TAB_RECENT)
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })

            btnContacts.setOnClickListener {
                findNavController().navigate(R.id.view_contacts)
            }

            // Sets the sheet state to collapsed; the as? cast makes this do nothing if the dialog
            // is not a BottomSheetDialog.
            btnNavigate.setOnClickListener {
                (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            tvHint.setOnClickListener(ClickActionListener(this@SelectContactDialog, 7))

            ivBack.setOnClickListener(ViewClickHandler(this@SelectContactDialog, 9))

            ivSearch.setOnClickListener {
                setSearchMode(true)
                etSearchContacts.requestFocus()
            }

            ivSearchBack.setOnClickListener {
                // Clearing the text and searching with an empty query resets the results before
                // the search bar hides.
                etSearchContacts.text?.clear()
                lifecycleScope.launch {
                    contactsViewModel.search("")
                }
                setSearchMode(false)
            }

            etSearchContacts.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke launches its own search coroutine in the view's scope, so
                    // pending searches end with the view.
                    viewLifecycleOwner.lifecycleScope.launch {
                        contactsViewModel.search(s.toString())
                    }
                }
                override fun afterTextChanged(text: Editable) {}
            })

            // ContactSelectionCollector handles the contacts view model's view events for as long
            // as the view lifecycle scope lives.
            contactsViewModel.viewEventFlow.collectIn(viewLifecycleOwner.lifecycleScope,
                ContactSelectionCollector(this@SelectContactDialog))

            // Keeps the tab strip in step with the view model; select() fires onTabSelected, which
            // reports the same index back.
            contactsViewModel.uiStateLiveData.observe(viewLifecycleOwner) { state ->
                binding!!.tabLayout.getTabAt(state.selectedTab)?.select()
            }

            contactsViewModel.loadingLiveData.observe(viewLifecycleOwner) { visible ->
                binding!!.contactsProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
            }

            contactsViewModel.listItemsLiveData.observe(viewLifecycleOwner) { list ->
                binding!!.rvContacts.bindItems(list)
                // Returns to the top after each new list, for example when a search narrows the
                // results.
                binding?.rvContacts?.scrollToPosition(0)
                val permissionResult = contactsViewModel.getContactsPermission()
                // the empty state stays hidden on the contacts tab while the permission is missing
                val isEmpty = if (isContactsTabSelected && !permissionResult.isGranted()) false else list.isEmpty()
                // For example, on the recent tab an empty list shows tvEmpty, but on the contacts
                // tab without permission it stays hidden even with zero rows.
                binding!!.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }

            run {
                contactsViewModel.permissionStateLiveData.observe(viewLifecycleOwner) { state ->
                    when (state.status) {
                        Status.GRANTED -> {
                            showContactsList()
                        }
                        Status.DENIED_FIRST_TIME, Status.DENIED -> {
                            // The list is hidden only when it holds rows and the contacts tab is
                            // current, so the recent tab's list is left alone.
                            if (binding!!.rvContacts.childCount != 0 && isContactsTabSelected)
                                binding!!.rvContacts.visibility = View.GONE
                        }
                        Status.BLOCKED_NOW, Status.BLOCKED -> {
                            // The flag is cleared before opening settings, so a repeated blocked
                            // state does not open them again.
                            if (pendingToast) {
                                pendingToast = false
                                requireContext().openAppSettings()
                            }
                        }
                    }
                }
            }

            // Each event from selectContactViewModel, such as a tapped number, goes through a new
            // SelectContactResultCollector.
            selectContactViewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope,
                SelectContactResultCollector<Any>(this@SelectContactDialog))
        }
    }

    override fun getTheme(): Int {
        // This matches the style passed in onCreateDialog, so the theme is the same wherever the
        // framework asks for it.
        return R.style.CustomBottomSheetDialog
    }

    companion object {

        /**
         * These positions must match the order of the tabs in the layout's TabLayout.
         */
        private const val INDEX_TAB_RECENT = 0
        private const val CONTACTS_TAB_INDEX = 1
    }
}
