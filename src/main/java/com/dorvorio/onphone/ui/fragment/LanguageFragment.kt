/*
 * Shows a language list for the number whose numberId comes from navigation arguments, and that id
 * is passed into the view model. onCreateView binds the view model to the layout and keeps a
 * progress dialog in step with the loading state. When an update succeeds, the dialog is dismissed
 * and the screen navigates back. The binding and the dialog follow the view's lifecycle through
 * delegates.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.LanguageBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.autoCleared
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.viewmodel.LanguageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LanguageFragment : BaseFragment() {
    val keepScreenOnBack: Boolean = true
    /**
     * Assigned in onCreateView, so getToolbar can only be called after that.
     */
    private var binding: LanguageBinding by autoCleared()
    private val navArgs by navArgs<LanguageFragmentArgs>()

    override fun getToolbar(): Toolbar = binding.toolbar

    /**
     * Built by the factory; the onViewDestroyed callback dismisses it so a showing dialog does not
     * outlive the view.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
        viewFactory = { createProgressDialog() },
        onViewDestroyed = { it.dismiss() }
    )

    private val viewModel by viewModel<LanguageViewModel> {
        // Koin passes numberId to the view model when it is created.
        parametersOf(navArgs.numberId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_greetings_language, container, false)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it)
                progressDialog.show()
            else progressDialog.dismiss()
        }
        // False results are ignored. On true, the dialog is dismissed before navigateBack so it is
        // not left open over the previous screen.
        viewModel.updateResults.collectIn(viewLifecycleOwner.lifecycleScope) {
            if (it) {
                progressDialog.dismiss()
                navigateBack()
            }
        }
        binding.root.applyVerticalPaddingInsets()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        binding.languageList.apply {
            // A null animator turns off item change animations when the list updates.
            itemAnimator = null
        }
    }

}
