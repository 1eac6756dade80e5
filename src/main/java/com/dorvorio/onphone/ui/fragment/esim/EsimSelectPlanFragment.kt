/*
 * Shows the eSIM plan choices for one country or region taken from the navigation arguments, and
 * tints the screen by that region. The view model is built from countryCode, isExpand and planId.
 * onViewCreated sets up the toolbar, theme, list layout and flag. It then connects event and state
 * flows to collector objects and LiveData observers, and calls loadInitialData only after all of
 * them are attached. The binding exists only between onCreateView and onDestroyView, so each later
 * access goes through binding?.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.EsimSelectPlanBinding
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.delegate.EsimCongratsViewDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.extensions.FixedPaddingInsetsListener
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getAllCountries
import com.dorvorio.onphone.utils.extensions.getAllRegions
import com.dorvorio.onphone.utils.extensions.getCountryOrRegionName
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EsimSelectPlanFragment : BaseFragment() {

    internal val navArgs: EsimSelectPlanFragmentArgs by navArgs()

    internal val viewModel: EsimSelectPlanViewModel by viewModel {
        // parametersOf passes these values by position, so their order has to match what the view
        // model's Koin definition expects.
        parametersOf(navArgs.countryCode, navArgs.isExpand, navArgs.planId)
    }

    private val regionHelper: PhoneNumberHelper by inject()

    internal var congratsViewDelegate: EsimCongratsViewDelegate? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks that can run outside that window
     * read it null-safely.
     */
    var binding: EsimSelectPlanBinding? = null

    @DrawableRes
    override fun getNavigationIcon(): Int = R.drawable.ic_arrow_back

    override fun shouldShowNavigationIcon(): Boolean = true

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EsimSelectPlanBinding.inflate(inflater, container, false).apply {
            viewModel = this@EsimSelectPlanFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding
        val root = binding.root
        val paddingBottom = root.paddingBottom
        // Reads the layout's own top and bottom padding before any insets are dispatched, and
        // hands both values to the listener.
        ViewCompat.setOnApplyWindowInsetsListener(root, FixedPaddingInsetsListener(root.paddingTop, paddingBottom))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        val countryCode = navArgs.countryCode
        binding?.let { binding ->
            getToolbar()?.apply {
                setTitle(getCountryOrRegionName(context, countryCode))
            }?.applyTopPaddingInsets()

            // Apply theme based on Country Code
            updateRegionTheme(countryCode)

            binding.cardView.setTimeoutClickListener(3000L) {
                viewModel.onBuyPhoneNumberClicked()
            }

            binding.titleText.text = getString(
                R.string.esim_buy_this_plan,
                getString(R.string.esim_esims)
            )

            // FlexboxLayoutManager wraps items by default, so plan options flow left to right and
            // continue on new rows, aligned to the start.
            binding.optionList.layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            // Item sizes depend on their content, so the list is not declared fixed-size.
            binding.optionList.setHasFixedSize(false)

            // A planId of -1 turns the action into a contact-us button; any other id shows the
            // continue label.
            binding.actionButton.text = getString(
                if (navArgs.planId == -1) R.string.esim_contact_us
                else R.string.button_continue
            )

            val flag = regionHelper.getFlagResourceId(countryCode)
            Glide.with(binding.root.context).load(flag).into(binding.iconImage)
        }

        // Navigation
        viewModel.events.collectIn(
            viewLifecycleOwner.lifecycleScope,
            EsimSelectPlanNavigationCollector(this)
        )
        viewModel.filteredUiState.collectIn(
            viewLifecycleOwner.lifecycleScope,
            EsimSelectPlanTitleCollector(this)
        )

        // Adapter
        viewModel.countryItems.observe(viewLifecycleOwner) {
            // bindItems is handed the list view and the new items on each emission; this is
            // skipped when the view is already gone.
            binding?.optionList?.let { list -> RecyclerBindingAdapters.bindItems(list, it) }
        }

        // Loading
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) binding?.progressBar?.visibility = View.VISIBLE
            else binding?.progressBar?.visibility = View.GONE
        }

        // Button enable state and color
        viewModel.hasSelectedPlan.observe(viewLifecycleOwner) { selected ->
            val enableButton = selected == true
            // Only an explicit true enables the button. Null or false gives the grey_300 tint and
            // a disabled button; true gives colorPrimary.
            binding?.actionButton?.backgroundTintList = ColorStateList.valueOf(
                requireContext().getColor(
                    if (!enableButton) R.color.md_grey_300 else R.color.colorPrimary
                )
            )
            binding?.actionButton?.isEnabled = enableButton
        }

        // Called last so the collectors and observers above are already attached when the first
        // data arrives.
        viewModel.loadInitialData()
    }

    /**
     * Uppercases the code and looks it up in all countries, then all regions; the first match
     * wins, so a country entry takes precedence over a region with the same code.
     */
    internal fun updateRegionTheme(countryCode: String) {
        // Returns without changes if the view has been destroyed.
        val binding = this.binding ?: return
        val code = countryCode.uppercase()

        val region = (getAllCountries() + getAllRegions()).firstOrNull { it.code == code }
        // With no match, the color falls back to the Americas region and the image to Global. For
        // example, "zz" becomes "ZZ", matches nothing, and gets both fallbacks.
        val regionColor = region?.colorId ?: Region.Americas.colorId
        val regionImage = (getAllCountries() + getAllRegions()).firstOrNull { it.code == code }?.imageId ?: Region.Global.imageId
        val colorStateList = ColorStateList.valueOf(requireContext().getColor(regionColor))
        binding.apply {
            backIcon.setImageResource(regionImage)
            frameContainer.backgroundTintList = colorStateList
            toolbar.backgroundTintList = colorStateList
        }
    }
}
