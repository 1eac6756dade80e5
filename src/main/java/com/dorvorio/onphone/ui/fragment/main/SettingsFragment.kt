/*
 * Shows the settings screen, binding SettingsViewModel to the layout for the view's lifetime and
 * giving each option view a click handler. Twelve views get one of four listener classes, each
 * built with the fragment and an index of 0, 1 or 2. One further option navigates straight to the
 * developer menu through an action-only navigation. Events from the view model's eventsFlow are
 * collected by SettingsEventCollector, which also receives the fragment.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.SettingsBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setThrottledClickListener
import com.dorvorio.onphone.viewmodel.SettingsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment() {

    companion object

    /**
     * Non-null only while the view exists. onDestroyView clears it, and the ?. calls in
     * onViewCreated skip their work when it is absent.
     */
    private var binding: SettingsBinding? = null
    val viewModel: SettingsViewModel by viewModel()
    val analyticTracker: AnalyticTracker by inject()

    /**
     * Inflates the Settings screen layout and binds [SettingsViewModel] to it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here, because the fragment framework places
        // the returned root.
        binding = SettingsBinding.inflate(inflater, container, false)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root as View
    }

    /**
     * Clears binding references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    /**
     * Attaches click listeners for each settings option and collects view model events.
     *
     * Emitted events are collected in [SettingsEventCollector].
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)

        binding?.apply {
            // Each of the four listener classes is created exactly once with each index 0, 1 and
            // 2. The index is interpreted inside those classes, so keep each view paired with its
            // class and number when rearranging the layout.
            backText.setOnClickListener(SettingsClickListener(this@SettingsFragment, 0))
            // Unlike the other options, this one uses setThrottledClickListener and builds its
            // navigation inline. ActionOnlyNavDirections carries only the action id and no
            // arguments.
            optionText13.setThrottledClickListener {
                val directions = ActionOnlyNavDirections(R.id.action_settingsFragment_to_developerMenuFragment)
                navigateSafely(findNavController(), directions)
            }
            detailText.setOnClickListener(SettingsPricingClickListener(this@SettingsFragment, 0))
            summaryText.setOnClickListener(SettingsClickListener(this@SettingsFragment, 1))
            nextText.setOnClickListener(SettingsPrivacyClickListener(this@SettingsFragment, 1))
            optionText2.setOnClickListener(SettingsProfileClickListener(this@SettingsFragment, 1))
            optionText4.setOnClickListener(
                SettingsPricingClickListener(
                    this@SettingsFragment,
                    1
                )
            )
            optionText9.setOnClickListener(SettingsClickListener(this@SettingsFragment, 2))
            optionText5.setOnClickListener(SettingsPrivacyClickListener(this@SettingsFragment, 2))
            optionText8.setOnClickListener(SettingsProfileClickListener(this@SettingsFragment, 2))
            optionText1.setOnClickListener(SettingsPricingClickListener(this@SettingsFragment, 2))
            optionText12.setOnClickListener(SettingsPrivacyClickListener(this@SettingsFragment, 0))
            optionText7.setOnClickListener(SettingsProfileClickListener(this@SettingsFragment, 0))
        }

        // Collection is tied to the view lifecycle scope, so it stops with the view and starts
        // again on the next onViewCreated.
        viewModel.eventsFlow.collectIn(
            viewLifecycleOwner.lifecycleScope, SettingsEventCollector(this)
        )
    }

}
