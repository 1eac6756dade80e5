/*
 * Hosts the bottom-navigation tab screen: it inflates the layout, wires the bottom bar to the
 * nested navigation host, and keeps the message and call badges in step with counts from a
 * repository. Everything set up in onViewCreated is torn down in onDestroyView so nothing outlives
 * the view: the badge jobs, the destination listener and the binding.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.databinding.BottomNavBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.TabsViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TabsFragment : BaseFragment() {

    companion object {
        const val DEFAULT_ARG = 0
    }

    private var binding: BottomNavBinding? = null

    /**
     * Kept as a single instance so the same object added in onViewCreated can be removed in
     * onDestroyView.
     */
    private val destinationListener = TabsDestinationListener(this)

    private val badgeRepository: BadgeRepository by inject()

    private val viewModel: TabsViewModel by viewModel()

    /**
     * Held so the badge collections can be cancelled when the view goes away.
     */
    private var firstBadgeJob: Job? = null
    private var secondBadgeJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is built by hand: both child views must exist, otherwise the missing view's
        // resource name is reported in a NullPointerException.
        val view = inflater.inflate(R.layout.bottom_nav, container, false)
        val bottomNav = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNav)
        if (bottomNav != null) {
            val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.navHostFragment)
            if (navHostFragment != null) {
                val root = view as LinearLayout
                binding = BottomNavBinding(root, bottomNav)
                return root
            }
        }
        val missingId = view.resources.getResourceName(
            if (bottomNav == null) R.id.bottomNav else R.id.navHostFragment
        )
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here because the jobs are collected in the fragment's lifecycleScope, which
        // outlives the view whose badges they update.
        firstBadgeJob?.cancel()
        firstBadgeJob = null
        secondBadgeJob?.cancel()
        secondBadgeJob = null
        (childFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment)
            ?.navController?.removeOnDestinationChangedListener(destinationListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once when the tabs open after sign-in: the app contacts, then the user's numbers.
        if (savedInstanceState == null) viewModel.fetchContactsAndNumbers()

        // Returns early, without wiring navigation or badges, if the view was not bound.
        val binding = binding ?: return
        val navHostFragment = (childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
        val navController = navHostFragment.navController
        navController.addOnDestinationChangedListener(destinationListener)

        val bottomNav = binding.bottomNav
        lifecycleScope.launch {
            firstBadgeJob = badgeRepository.getMessagesBadgeCount().collectIn(lifecycleScope) {
                // A count of 0 hides the badge, while 5 shows it with the number 5.
                bottomNav.getOrCreateBadge(R.id.messagesFragment).isVisible = it > 0
                bottomNav.getOrCreateBadge(R.id.messagesFragment).number = it
            }
            secondBadgeJob = badgeRepository.getCallsBadgeCount().collectIn(lifecycleScope) {
                bottomNav.getOrCreateBadge(R.id.callsFragment).isVisible = it > 0
                bottomNav.getOrCreateBadge(R.id.callsFragment).number = it
            }
        }
        // Bottom bar items switch destinations by matching their ids to the nav graph, and the bar
        // highlights the tab for the current destination.
        bottomNav.setupWithNavController(navController)
        // Clearing the tint lets each icon keep its own colours.
        bottomNav.itemIconTintList = null
    }
}
