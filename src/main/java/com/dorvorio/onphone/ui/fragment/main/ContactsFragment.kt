/*
 * Shows a tabbed list screen backed by ContactsViewModel: the fragment inflates a data-bound
 * layout, then observes the view model's flows and LiveData to toggle progress bars, an
 * empty-state container, the recycler view and the selected tab. Tab index 1 is treated as the
 * contacts tab; if it is selected and the contacts permission is missing, onStart asks the view
 * model to request it. Permission results then either show the contacts or, for blocked states
 * with a pending request, open the app settings. The binding exists only between onCreateView and
 * onDestroyView, so observers reach it through null-safe access.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactsBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.ClickDispatcher2
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.isPermissionMissing
import com.dorvorio.onphone.utils.extensions.openAppSettings
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactsFragment : BaseFragment() {

    /**
     * Set to null in onDestroyView, so getToolbar and onCreateView's return, which use !!, must
     * only run while the view exists.
     */
    var binding: ContactsBinding? = null
    override fun getToolbar(): Toolbar = binding!!.toolbar
    /**
     * When true at a blocked permission result, the app settings open once and the flag is reset,
     * so later blocked results do nothing.
     */
    internal var permissionPending = false

    val viewModel: ContactsViewModel by viewModel()
    internal val analyticTracker: AnalyticTracker by inject()
    val navArgs: ContactsFragmentArgs by navArgs()
    override fun shouldShowNavigationIcon(): Boolean { // isFromMessage
        return navArgs.isFromMessage
    }

    /**
     * False when the binding is null or when any tab other than index 1 is selected.
     */
    private val contactsTabSelected: Boolean
        get() = binding?.tabLayout?.selectedTabPosition == 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ContactsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ContactsFragment.viewModel
            // Screens opened from a message are padded for both top and bottom insets; all others
            // get top padding only.
            if (navArgs.isFromMessage) {
                root.applyVerticalPaddingInsets()
            } else {
                root.applyTopPaddingInsets()
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen with tab 1 selected and the permission
        // still missing requests it again.
        if (viewModel.getContactsPermission().isPermissionMissing() && contactsTabSelected) {
            viewModel.requestContactsPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns early if the view was already torn down, so nothing below observes or binds to a
        // dead view.
        val viewBinding = binding ?: return

        observeViewModel(viewModel)

        viewModel.viewEventFlow.collectIn(
            viewLifecycleOwner.lifecycleScope,
            ContactsStateCollector(this)
        )

        viewModel.badgeFlow.collectIn(
            viewLifecycleOwner.lifecycleScope,
            ContactsVisibilityCollector<Boolean>(this)
        )

        viewModel.selectedNumberLoadingLiveData.observe(viewLifecycleOwner) {
            binding?.appBarBinding?.includedToolbar?.progressBar?.isVisible = it
        }

        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { state ->
            val selectedNumber = state.selectedNumber

            binding?.apply {
                // The action button shows only when no number is selected, and the label falls
                // back to the no_data string in that case.
                appBarBinding.actionButton.isVisible = selectedNumber == null
                emptyStateBinding.labelText.text = selectedNumber ?: getString(R.string.no_data)
                emptyStateBinding.rightIcon.run {
                    isVisible = selectedNumber != null
                    Glide.with(requireContext()).load(state.flagRes).into(this)
                }
            }

            // Selecting the tab here fires onTabSelected, which sends the same position back to
            // selectTab.
            binding?.tabLayout?.getTabAt(state.selectedTab)?.select()
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            binding?.apply {
                progressBar.isVisible = it
            }
        }

        viewModel.listItemsLiveData.observe(viewLifecycleOwner) { list ->
            val contactsPermission = viewModel.getContactsPermission()
            // For example, on tab 0 with an empty list the container shows; on tab 1 with the
            // permission granted it stays hidden even when the list is empty.
            val showEmptyState =
                (!contactsTabSelected || contactsPermission.isPermissionMissing()) && list.isEmpty()
            binding?.apply {
                leftContainer.isVisible = showEmptyState
            }
        }

        viewModel.permissionStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                Status.GRANTED -> {
                    showContacts()
                }

                Status.DENIED_FIRST_TIME, Status.DENIED -> {
                    binding?.recyclerView?.run {
                        // The list is hidden only if it already has children and tab 1 is current.
                        if (childCount != 0 && contactsTabSelected) {
                            binding?.recyclerView?.isVisible = false
                        }
                    }
                }

                Status.BLOCKED_NOW, Status.BLOCKED -> {
                    if (permissionPending) {
                        permissionPending = false
                        requireContext().openAppSettings()
                    }
                }
            }
        }

        // Each query runs in the view's lifecycle scope, so a pending search is cancelled once the
        // view is destroyed.
        setupSearch(viewBinding.toolbar) { query ->
            viewLifecycleOwner.lifecycleScope.launch { viewModel.search(query) }
        }

        viewBinding.recyclerView.apply {
            // Setting itemAnimator to null turns off the default add, remove and change
            // animations.
            itemAnimator = null
        }

        viewBinding.iconView.apply {
            isVisible = !navArgs.isFromMessage
            setOnClickListener(FragmentActionClickListener(this@ContactsFragment, 0))
        }

        viewBinding.emptyStateBinding.labelText.setOnClickListener(
            BaseFragmentClickListener(this@ContactsFragment, 1)
        )

        viewBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.selectTab(tab.position)
                if (contactsTabSelected) {
                    val isPermissionMissing = viewModel.getContactsPermission().isPermissionMissing()
                    // With the permission still missing, rightContainer keeps its current
                    // visibility.
                    if (!isPermissionMissing) {
                        viewBinding.rightContainer.isVisible = true
                    }
                } else {
                    viewBinding.rightContainer.isVisible = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewBinding.titleText.setOnClickListener(
            ClickDispatcher2(this, 17))

        viewBinding.appBarBinding.actionButton.setOnClickListener(
            FragmentClickListener(this@ContactsFragment, 0)
        )
    }

    /**
     * Called on GRANTED. The list is shown only if it already has children; then rightContainer is
     * hidden and tab 1 is selected in the view model.
     */
    internal fun showContacts() {
        val viewBinding = binding ?: return
        viewBinding.recyclerView.apply {
            if (childCount != 0) {
                isVisible = true
            }
        }
        viewBinding.rightContainer.isVisible = false
        viewModel.selectTab(1)
    }

    companion object
}
