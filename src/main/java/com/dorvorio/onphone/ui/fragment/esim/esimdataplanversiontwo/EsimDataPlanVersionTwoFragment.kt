/*
 * Hosts a Compose screen inside a view-binding layout. onCreateView inflates the binding and
 * renders EsimDataPlanV2Screen with the Koin-provided view model and an embedded flag read from
 * the fragment arguments. onViewCreated then registers a back handler that clears view model state
 * before navigating back, and collects the view model's action flow into an action collector. The
 * binding is held only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.esim.esimdataplanversiontwo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.databinding.EsimDataPlanVersionTwoBinding
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectFlow
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanVersionTwoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EsimDataPlanVersionTwoFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy.
     */
    private var binding: EsimDataPlanVersionTwoBinding? = null
    private val viewModel: EsimDataPlanVersionTwoViewModel by viewModel()

    companion object {
        const val UNUSED_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, which
        // follows the fragment's view, so it is rebuilt with each new view.
        binding = EsimDataPlanVersionTwoBinding.inflate(inflater, container).also { binding ->
            binding.composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            binding.composeView.setContent {
                OnPhoneTheme(darkTheme = false, dynamicColor = false) {
                    // isEmbedded falls back to false when there are no arguments or the key is
                    // absent.
                    EsimDataPlanV2Screen(
                        vm = viewModel,
                        isEmbedded = arguments?.getBoolean(
                            "BUNDLE_IS_SHOULD_BE_NOT_FULL_SCREEN_KEY",
                            false,
                        ) ?: false,
                    )
                }
            }
        }

        // binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the callback to viewLifecycleOwner removes it with the view, so recreating the
        // view does not stack handlers; created enabled, it intercepts every back press while the
        // view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Runs before navigateBack, so the reset happens while this fragment is still
                    // the current destination.
                    viewModel.clearState()

                    navigateBack()
                }
            },
        )

        // Collection runs in the view lifecycle scope and stops with the view; the collector gets
        // this fragment to act on.
        viewModel.actionFlow.collectFlow(
            viewLifecycleOwner.lifecycleScope,
            EsimDataPlanVersionTwoActionCollector(this),
        )
    }

}
