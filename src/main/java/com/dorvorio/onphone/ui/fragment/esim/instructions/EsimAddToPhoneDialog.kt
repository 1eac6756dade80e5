/*
 * Shows eSIM setup instructions in a bottom sheet as a five-page swipeable pager with a dots
 * indicator. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated wires the pager, the page callback and the title click. A view model scoped to the
 * activity sends events: FinishEvent closes the sheet, and SettingsEvent opens the system settings
 * screen.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.databinding.PagerDotsBinding2
import com.dorvorio.onphone.ui.activity.ClickDispatcher
import com.dorvorio.onphone.ui.dialog.SheetShowListener
import com.dorvorio.onphone.ui.fragment.esim.instructions.provider.EsimAddToPhoneProviderFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvidor.chat.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EsimAddToPhoneDialog : BottomSheetDialogFragment() {

    /**
     * Null whenever no view exists, so code that runs after onDestroyView must check for null
     * first.
     */
    private var binding: PagerDotsBinding2? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(
            requireContext(),
            theme
        ).also { dialog ->
            dialog.setOnShowListener(SheetShowListener(this, 3))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PagerDotsBinding2.inflate(inflater, container, false)
        // Top insets are applied as padding on the root view.
        return binding!!.root.also { it.applyTopPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping destroyed views alive between view
        // recreations.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns without wiring anything if the binding is absent.
        val bnd = binding ?: return
        bnd.pager.adapter = AddToPhonePagerAdapter(this)
        // Attach the dots indicator to the pager
        bnd.dotsIndicator.attachTo(bnd.pager)
        bnd.pager.registerOnPageChangeCallback(DotsPageCallback(bnd))
        bnd.titleText.setOnClickListener(ClickDispatcher(this, 4))
        // Collection runs in the view lifecycle scope, so events are handled only while this view
        // exists.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                EsimAddToPhoneViewModel.AddToPhoneEvent.FinishEvent -> dismiss()
                EsimAddToPhoneViewModel.AddToPhoneEvent.SettingsEvent -> {
                    // If the fragment is detached and has no context, the settings event is
                    // dropped.
                    context?.let {
                        val intent = Intent()
                        intent.action = Settings.ACTION_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // Settings open in a new task that stays out of history and the recents
                        // list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        it.startActivity(intent)
                    }
                }
            }
        }
    }

    companion object {
        const val FIRST_PAGE = 0
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme


    class AddToPhonePagerAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {

        /**
         * This count must stay in step with the positions in createFragment and with the last-page
         * check in DotsPageCallback.
         */
        override fun getItemCount(): Int = 5

        /**
         * Page order is settings, provider, activate, tips, ready. Position 0 and any unexpected
         * position fall through to the settings page.
         */
        override fun createFragment(position: Int): Fragment =
            when (position) {
                1 -> EsimAddToPhoneProviderFragment()
                2 -> EsimAddActivateFragment()
                3 -> EsimAddTipsFragment()
                4 -> EsimAddToPhoneReadyFragment()
                else -> EsimAddToPhoneSettingsFragment()
            }

        companion object
    }

    class DotsPageCallback(val binding: PagerDotsBinding2) :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Dots are hidden on the last page
            binding.dotsIndicator.isVisible = position < 4
        }
    }

    /**
     * The view model is scoped to the hosting activity, so this dialog shares one instance with
     * other fragments of that activity.
     */
    private val viewModel by activityViewModel<EsimAddToPhoneViewModel>()
}
