/*
 * Shows a pricing screen whose data-bound layout is driven by PricingViewModel, with a from
 * country, a to country and a plan grid. Each time the view is created, the to country is set to
 * the telephony network country in upper case. When pendingCountry is set, a country result stored
 * under "result_country" then replaces the from or to side. Click handlers for the country texts
 * and the subscribe button are attached in onViewCreated.
 */
package com.dorvorio.onphone.ui.fragment

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvorio.onphone.databinding.PricingBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.viewmodel.PricingViewModel
import com.melbevex.sdk.internal.messaging.NavigationResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class PricingFragment: BaseFragment() {

    override fun shouldShowNavigationIcon() = true

    private var binding: PricingBinding? = null
    private val viewModel: PricingViewModel by viewModel()
    /**
     * Null means no country choice is awaited. True sends the next result to updateFrom, and false
     * sends it to updateTo.
     */
    var pendingCountry: Boolean? = null


    override fun getToolbar(): Toolbar {
        return binding!!.appToolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PricingBinding.inflate(inflater, container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.setViewModel(viewModel)

        // The observer receives values only after the view lifecycle is started, which comes after
        // updateTo(myCountry) below. So a returned to country replaces the network default.
        pendingCountry?.let { isFrom ->
            val data: MutableLiveData<SelectCountryFragment.CountryResult>? = NavigationResult.liveData(this, "result_country")
            if (data != null) {
                data.observe(viewLifecycleOwner) { result ->
                    if (result != null) {
                        val iso = result.countryIso
                        if (isFrom) viewModel.updateFrom(iso) else viewModel.updateTo(iso)
                        pendingCountry = null
                        // Clears the stored result so it is not applied again on a later view. The
                        // null check above skips this cleared value, and pendingCountry is reset
                        // so no observer is registered next time.
                        data.value = null
                    }
                }
            }
        }
        val tm = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val myCountry = tm.networkCountryIso.uppercase(Locale.ROOT)

        viewModel.updateTo(myCountry)

        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        // taxText shows the from country and footerText the to country (PricingBindingImpl), each
        // opening the country choice for its side.
        binding!!.taxText.setOnClickListener(ClickDispatcher(this, 6))
        binding!!.footerText.setOnClickListener(FragmentClickHandler(this, 3))
        binding!!.subscribeButton.setOnClickListener(FragmentClickListener(this, 3))

        // A span count of 2 lays the plans out two per row.
        val grid = GridLayoutManager(requireContext(), 2)
        binding!!.planList.apply {
            layoutManager = grid
            itemAnimator = null
        }
    }


}
