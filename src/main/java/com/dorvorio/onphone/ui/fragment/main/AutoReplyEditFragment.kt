/*
 * Shows a screen for creating or editing an auto reply. Navigation arguments seed a Koin-provided
 * view model, and a data-bound layout is inflated and bound to it. The header label follows the
 * view model's mode, and its events go to a state collector for as long as the view exists.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.databinding.AutoReplyEditBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AutoReplyEditFragment : BaseFragment() {
    private val navArgs by navArgs<AutoReplyEditFragmentArgs>()

    /**
     * The five navigation arguments are passed positionally, in this order, as the view model's
     * construction parameters.
     */
    private val viewModel by viewModel<AutoReplyEditViewModel> {
        parametersOf(
            navArgs.autoReplyId,
            navArgs.autoReplyType,
            navArgs.autoReplyMode,
            navArgs.autoReplyName,
            navArgs.autoReplyText
        )
    }

    private var binding: AutoReplyEditBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<AutoReplyEditBinding>(inflater, R.layout.fragment_auto_reply_edit, container, false).let {
        binding = it
        it.setViewModel(viewModel)
        // Setting the view lifecycle owner lets LiveData used in layout expressions update the
        // bound views.
        it.lifecycleOwner = viewLifecycleOwner
        it.root.apply { applyVerticalPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment holding a destroyed view hierarchy, which is
        // why later code reaches it only through a null check.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        binding?.run {
            this@AutoReplyEditFragment.viewModel.modeLiveData.observe(viewLifecycleOwner) {
                // CREATE gives the add title, and every other mode gives the edit title.
                labelText.text =
                    when (it) {
                        AutoReplyMode.CREATE -> getString(R.string.add_auto_reply)
                        else -> getString(R.string.edit_auto_reply)
                    }
            }

            // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
            // destroyed.
            this@AutoReplyEditFragment.viewModel.events.collectIn(
                viewLifecycleOwner.lifecycleScope,
                AutoReplyEditStateCollector(this@AutoReplyEditFragment)
            )
        }
    }
}
