/*
 * Shows the top-up sheet bound to the top-up view model and turns finished store purchases into
 * credit. onViewCreated starts two collectors in the view lifecycle scope: TopUpDialogCollector
 * follows the view model's purchase state, and PurchaseUpdatesCollector follows the billing
 * repository's purchase results. viewModel and loadingDialog are internal, so other classes in
 * this module can reach them.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.TopUpBalanceLandscapeBinding
import com.dorvorio.onphone.ui.activity.ViewClickHandler
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The eSIM top-up sheet (the navigation graph's esimTopUpFragment, opened when the credits don't
 * cover a plan): the top-up view model over fragment_esim_top_up. A store purchase that completes
 * while it is open is credited by its coin product; cancel closes the sheet.
 */
class EsimTopUpFragment : BottomSheetDialogFragment() {

    private var binding: TopUpBalanceLandscapeBinding? = null

    internal val viewModel: TopUpBalanceViewModel by viewModel()
    private val billingRepository: BillingRepository by inject()

    /**
     * The delegate receives a factory for the progress dialog and a block that dismisses it; the
     * fragment never builds the dialog directly.
     */
    internal val loadingDialog by dialogLifecycleDelegate({ createProgressDialog() }) { it.dismiss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: TopUpBalanceLandscapeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_esim_top_up, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.purchaseStateFlow.collectIn(viewLifecycleOwner.lifecycleScope, TopUpDialogCollector(this))
        billingRepository.mutablePurchaseResults.collectIn(viewLifecycleOwner.lifecycleScope, PurchaseUpdatesCollector(this))
        view.findViewById<View>(R.id.cancel).setOnClickListener(ViewClickHandler(this, 13))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Credits each purchased coin product; purchases of other products are left alone. */
    suspend fun handlePurchases(purchases: List<Purchase>) {
        // Only purchases in the PURCHASED state are credited. For example, if a purchase's
        // products contain the id of a coin product worth 100 coins, the purchase is sent with
        // 100. If no coin product matches, return@forEach skips only that purchase and does not
        // leave the method. getCoinProducts is called again for each purchase.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            val coins = billingRepository.getCoinProducts().firstOrNull { it.productId in purchase.products }?.coins
                ?: return@forEach
            viewModel.sendPurchase(purchase, coins)
        }
    }
}
