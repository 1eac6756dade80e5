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
import com.dorvorio.onphone.data.repository.PermissionResult
import com.dorvorio.onphone.databinding.SelectContactDialogBinding
import com.dorvorio.onphone.ui.fragment.main.contacs.adapter.ContactsAdapter
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.isContactsGranted
import com.dorvorio.onphone.utils.extensions.openAppSettings
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.ContactsEvent
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import com.dorvorio.onphone.viewmodel.SearchEvents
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
    internal val contactsViewModel: ContactsViewModel by viewModel()
    private val selectContactViewModel: SelectContactViewModel by viewModel()

    internal var binding: SelectContactDialogBinding? = null

    internal var pendingToast = false

    private val contactsAdapter = ContactsAdapter { contact ->
        contactsViewModel.onContactSelected(contact)
    }

    private val isContactsTabSelected: Boolean
        get() = binding!!.tabLayout.selectedTabPosition == CONTACTS_TAB_INDEX

    internal fun showContactsList() {
        binding!!.let {
            if (it.rvContacts.childCount != 0)
                it.rvContacts.visibility = View.VISIBLE
            it.tvHint.visibility = View.GONE
            contactsViewModel.selectTab(CONTACTS_TAB_INDEX)
        }
    }

    internal fun setSearchMode(isSearch: Boolean) {
        val b = binding!!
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
                view // xml root view
                    ?.let {
                        with(BottomSheetBehavior.from(it.parent as View)) {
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
            viewModel = selectContactViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroy() {
        binding!!.etSearchContacts.hideKeyboard()
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        if (isContactsGranted(contactsViewModel.permissionResult()) && isContactsTabSelected) {
            contactsViewModel.reloadContacts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        with(b) {

            btnClose.setOnClickListener {
                findNavController().navigateUp()
            }

            rvContacts.apply {
                itemAnimator = null
                adapter = contactsAdapter
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (tab?.position == CONTACTS_TAB_INDEX)
                        showContactsList()
                }
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    contactsViewModel.selectTab(tab?.position ?: INDEX_TAB_RECENT)
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })

            btnContacts.setOnClickListener {
                findNavController().navigate(R.id.view_contacts)
            }

            btnNavigate.setOnClickListener {
                (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            ivSearch.setOnClickListener {
                setSearchMode(true)
                etSearchContacts.requestFocus()
            }

            ivSearchBack.setOnClickListener {
                etSearchContacts.text?.clear()
                lifecycleScope.launch {
                    contactsViewModel.searchContacts("")
                }
                setSearchMode(false)
            }

            etSearchContacts.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        contactsViewModel.searchContacts(s.toString())
                    }
                }
                override fun afterTextChanged(text: Editable) {}
            })

            contactsViewModel.contactEvents.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
                when (event) {
                    is ContactsEvent.ShowMessage -> {
                        showMessage(event.messageRes)
                    }
                    is ContactsEvent.OpenSettings -> openAppSettings(requireContext())
                    is ContactsEvent.ShowSession -> {
                        findNavController().navigateUp()
                        sharedViewModel.wrapEmptyPhoneNumber(event.phoneNumber)
                    }
                }
            }

            contactsViewModel.tabSelection.observe(viewLifecycleOwner) { tabSelection ->
                binding!!.tabLayout.getTabAt(tabSelection.index)?.select()
            }

            contactsViewModel.progressVisible.observe(viewLifecycleOwner) { visible ->
                binding!!.contactsProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
            }

            contactsViewModel.contacts.observe(viewLifecycleOwner) { list ->
                contactsAdapter.submitList(list) {
                    binding?.rvContacts?.scrollToPosition(0)
                }
                val permissionResult = contactsViewModel.permissionResult()
                // the empty state stays hidden on the contacts tab while the permission is missing
                val isEmpty = if (isContactsTabSelected && !isContactsGranted(permissionResult)) false else list.isEmpty()
                binding!!.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }

            lifecycleScope.launch {
                contactsViewModel.permissionState.collect { state ->
                    when (state.result) {
                        PermissionResult.Granted -> {
                            showContactsList()
                        }
                        PermissionResult.Denied, PermissionResult.PermanentlyDenied, PermissionResult.Undefined -> {
                            if (binding!!.rvContacts.childCount != 0 && isContactsTabSelected)
                                binding!!.rvContacts.visibility = View.GONE
                        }
                        PermissionResult.SettingsReturned -> {
                            if (pendingToast) {
                                pendingToast = false
                                openAppSettings(requireContext())
                            }
                        }
                    }
                }
            }

            selectContactViewModel.searchEvents.collectIn(viewLifecycleOwner.lifecycleScope) {
                event ->
                when (event) {
                    is SearchEvents.SearchPhoneNumber -> {
                        lifecycleScope.launch {
                            contactsViewModel.searchContacts(event.phone)
                        }
                    }
                }
                setSearchMode(true)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    companion object {

        private const val INDEX_TAB_RECENT = 0
        private const val CONTACTS_TAB_INDEX = 1
    }
}
