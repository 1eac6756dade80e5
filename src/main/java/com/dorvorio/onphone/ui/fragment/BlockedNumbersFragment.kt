/*
 * Shows the blacklisted phone numbers as a list and lets the user unblock one after confirming in
 * a dialog. Each load reads the blacklist on the IO dispatcher, wraps every entry in an ItemSimple
 * whose click opens the confirm dialog, and then binds the result to the RecyclerView on the main
 * thread. Confirming a removal deletes that entry on IO and reloads the whole list. The list also
 * reloads whenever the view model reports the connection as enabled.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentBlockedNumbersBinding
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.item.ItemSimple
import com.dorvorio.onphone.utils.autoCleared
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.createConfirmDialog
import com.dorvorio.onphone.viewmodel.BlockedNumbersViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BlockedNumbersFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so getToolbar and updateList may only run once the view exists.
     */
    private var binding by autoCleared<FragmentBlockedNumbersBinding>()
    private val blacklist by inject<Blacklist>()
    private val viewModel by viewModel<BlockedNumbersViewModel>()

    override fun getToolbar() = binding.toolbar

    override fun shouldShowNavigationIcon() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_blocked_numbers, container, false).apply {
            binding = FragmentBlockedNumbersBinding.bind(this)
            binding.root.applyVerticalPaddingInsets()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        updateList()
        // Only a true value triggers a reload, so a switch to disabled leaves the current list on
        // screen.
        viewModel.connectionEnabledData.observe(viewLifecycleOwner) {
            if (it) updateList()
        }
    }

    /**
     * The progress bar is shown first and is hidden on both success and failure, so it never stays
     * visible after a load ends.
     */
    private fun updateList() {
        binding.progress.progressBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val phones = withContext(Dispatchers.IO) {
                    blacklist.list().map { item ->
                        ItemSimple(item) {
                            // The click closure captures this entry, so confirming removes exactly
                            // the row that was tapped.
                            createConfirmDialog(
                                message = R.string.unblock,
                                positiveCallback = {
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        // After the removal the full list is fetched again instead
                                        // of dropping a single row, so the placeholder and adapter
                                        // stay in sync.
                                        withContext(Dispatchers.IO) { blacklist.remove(item) }
                                        updateList()
                                    }
                                }
                            ).show()
                        }
                    }
                }
                binding.progress.progressBar.visibility = View.GONE
                // The empty-list placeholder appears only when the blacklist has zero entries.
                binding.llEmptyBlocklist.visibility = if (phones.isEmpty()) View.VISIBLE else View.GONE
                binding.rvBlockedNumbers.bindItems(phones)
            } catch (failure: Throwable) {
                // Cancellation is rethrown so that a job cancelled with the view lifecycle stops
                // there and does not reach the binding update below.
                if (failure is CancellationException) throw failure
                // Loading failed: only hide the progress indicator
                binding.progress.progressBar.visibility = View.GONE
            }
        }
    }
}
