/*
 * Shows the social networks of one category as a step of the number selection flow. The view model
 * is shared across the activity, so the filtered list written here and the events it emits are
 * shared with the other selection screens. The toolbar title comes from the navigation arguments,
 * while the filter uses the category stored in the view model.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.FragmentSelectSocialNetworkFromCategoryBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.item.NumberSelectionItem
import com.dorvorio.onphone.utils.AutoClearedValue
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.applyInsets
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SelectSocialNetworkFromCategoryFragment : BaseFragment() {

    /**
     * Scoped to the activity, so its item lists and selected category stay the same across the
     * fragments that use it.
     */
    private val viewModel: SelectNewNumberViewModel by activityViewModel()

    private var binding: FragmentSelectSocialNetworkFromCategoryBinding by AutoClearedValue(this)

    private val args: SocialNetworkCategoryArgs by navArgs()

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun shouldShowNavigationIcon(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       // The binding must be assigned before getToolbar is called, because getToolbar reads
       // binding.toolbar. The lifecycle owner lets bound observable data update only while this
       // view exists.
       binding = FragmentSelectSocialNetworkFromCategoryBinding.inflate(inflater, container, false).apply {
            vm = viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root.also { it.applyInsets() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)
        getToolbar().setTitle(args.category)

        with(viewModel) {
            // Only the social networks of the selected category are shown
            socialNetworkItems.value = allSocialNetworkItems.filter {
                // Matches on the view model's selectedCategory, not on args.category. Items that
                // are not NumberSelectionItem are dropped, and if nothing matches, the list
                // becomes empty.
                it is NumberSelectionItem && it.category == selectedCategory
            }
            // Collection runs in the view's lifecycle scope, so it stops when the view is
            // destroyed even though the shared view model lives on.
            eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope, SelectionFlowCollector(this@SelectSocialNetworkFromCategoryFragment))
        }
    }
}
