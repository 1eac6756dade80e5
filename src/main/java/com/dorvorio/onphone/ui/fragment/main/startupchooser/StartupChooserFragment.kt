package com.dorvorio.onphone.ui.fragment.main.startupchooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.databinding.EsimDataPlanVersionTwoBinding
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.viewmodel.StartUpChooserViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartupChooserFragment : BaseFragment() {

    private var binding: EsimDataPlanVersionTwoBinding? = null
    private val viewModelLazy: StartUpChooserViewModel by viewModel()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EsimDataPlanVersionTwoBinding.inflate(inflater, container)
        // binding was assigned on the line above, so the non-null assertion holds.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModelLazy)
        // The chooser is drawn with Compose inside the inflated layout. Back pops this screen off
        // the navigation back stack, while a selection is only passed to the view model and does
        // not navigate from here.
        binding?.composeView?.setContent {
            OnPhoneTheme(false, false) {
                StartAppWithScreen(
                    uiState = viewModelLazy.uiStateFlow,
                    onBackClick = {
                        findNavController().popBackStack()
                    },
                    onOptionSelected = { option ->
                        viewModelLazy.onStartUpOptionClick(option)
                    }
                )
            }
        }
    }
}
