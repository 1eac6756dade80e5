/*
 * Shows a paged list of credit transactions from ExpensesViewModel in a RecyclerView.
 * onViewCreated wires the adapter, streams creditsHistory into it and refreshes it whenever
 * connectionEnabledData emits true. A load-state listener shows the progress bar while a refresh
 * loads, and shows the container when a finished refresh leaves zero items. onDestroyView removes
 * that listener and clears the binding, because the adapter outlives each view.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvorio.onphone.databinding.ProgressRecyclerBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.paging.CreditTransactionAdapter
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.viewmodel.ExpensesViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExpensesFragment : BaseFragment() {

    companion object {
        /**
         * Compared with the adapter's item count, so the container shows only when the list is
         * empty.
         */
        const val ZERO_INDEX = 0
    }

    private val viewModel: ExpensesViewModel by viewModel()
    private var binding: ProgressRecyclerBinding? = null
    /**
     * Lazy and held by the fragment, so one adapter serves every view this fragment creates.
     */
    private val historyAdapter by lazy { CreditTransactionAdapter() }
    /**
     * Kept so onDestroyView can remove exactly this listener; otherwise each recreated view would
     * add another one to the same adapter.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressRecyclerBinding.inflate(inflater, container, false).apply {
            root.applyVerticalPaddingInsets()
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        loadStateListener?.let { historyAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = historyAdapter.also {
                // Reads the current binding each time, so nothing is touched after the view is destroyed
                val listener: (CombinedLoadStates) -> Unit = { loadState ->
                    binding?.progressBar?.isVisible = (loadState.refresh is LoadState.Loading)
                    binding?.container?.isVisible = (loadState.refresh is LoadState.NotLoading) &&
                            it.itemCount == ZERO_INDEX
                }
                loadStateListener = listener
                it.addLoadStateListener(listener)
            }
        }
        // Collection runs in the view lifecycle scope and stops with the view, and collectLatest
        // cancels a pending submitData when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.creditsHistory.collectLatest { pagingData ->
                historyAdapter.submitData(pagingData)

            }
        }
        viewModel.connectionEnabledData.observe(
            viewLifecycleOwner
        ) { enabled: Boolean ->
            if (enabled) {
                // Each true emission reloads the list from scratch.
                historyAdapter.refresh()
            }
        }

    }

}
