/*
 * Shows one eSIM plan through a data-bound layout that reads EsimSinglePlanViewModel directly. The
 * binding is created in onCreateView, wired up in onViewCreated and released in onDestroyView. A
 * loading LiveData toggles the progress bar. A throttled tap on the plan image empties the
 * repository filters and then navigates to the countries screen. One-off actions from the view
 * model go to EsimSinglePlanStateCollector while the view exists.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.databinding.EsimSinglePlanFragmentBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EsimSinglePlanFragment : BaseFragment() {

  /**
   * Non-null only between onCreateView and onDestroyView, so code in other callbacks reaches it
   * through safe calls.
   */
  private var binding: EsimSinglePlanFragmentBinding? = null
  private val viewModel by viewModel<EsimSinglePlanViewModel>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = EsimSinglePlanFragmentBinding.inflate(inflater, container, false)
        .apply {
          viewModel = this@EsimSinglePlanFragment.viewModel
          // Using the view lifecycle rather than the fragment's stops layout bindings from
          // updating a destroyed view.
          lifecycleOwner = viewLifecycleOwner
        }
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    observeViewModel(viewModel)
    binding?.run {
      with(this@EsimSinglePlanFragment.viewModel) {
        // This observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not added twice when the view is recreated.
        loadingLiveData.observe(viewLifecycleOwner) {
          planInfo.progressBar.isVisible = it
        }
      }
      // Clicks are throttled to one per 1500 ms
      planImage.setTimeoutClickListener(1500L) {
        this@EsimSinglePlanFragment.viewModel.apply {
          // The filters are emptied before navigating.
          esimRepository.filters = emptyList()
        }
        navigateSafely(
            this@EsimSinglePlanFragment.navController(),
            AppNavDirections.EsimCountriesAction(false, true))
      }
    }

    // The collection runs in the view's lifecycleScope, so it is cancelled in onDestroyView along
    // with the binding.
    viewModel.actions.collectIn(viewLifecycleOwner.lifecycleScope, EsimSinglePlanStateCollector<EsimSinglePlanViewModel.PlanAction>(this))
  }
}
