/*
 * Shows the auto-reply rules for one phone number and auto-reply type, with a Koin view model
 * built from the navigation arguments and bound to a data-binding layout. The binding exists only
 * from onCreateView to onDestroyView. onViewCreated subscribes, for the view's lifetime, to the
 * view model's LiveData (toolbar title, labels and icon, settings group visibility, rule list) and
 * to its events flow. onResume reloads the rules.
 */
package com.dorvorio.onphone.ui.fragment.main

import androidx.databinding.DataBindingUtil
import com.dorvorio.onphone.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.data.database.model.formatPhoneNumber
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.databinding.AutoReplyBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.AutoReplyViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AutoReplyFragment : BaseFragment() {

    /**
     * Fixed at true, so the navigation icon is always requested.
     */
    private val navigationEnabled: Boolean = true
    override fun shouldShowNavigationIcon(): Boolean = navigationEnabled

    val navArgs: AutoReplyFragmentArgs by navArgs()

    /**
     * parametersOf passes these values by position, so their order matters to the view model's
     * definition.
     */
    val viewModel: AutoReplyViewModel by viewModel {
        parametersOf(navArgs.numberId, navArgs.number, navArgs.autoReplyType)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so getToolbar returns null outside
     * that window.
     */
    var binding: AutoReplyBinding? = null
    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Using viewLifecycleOwner stops the layout's LiveData bindings from updating once the
        // view is destroyed.
        binding = DataBindingUtil.inflate<AutoReplyBinding>(inflater, R.layout.fragment_auto_reply, container, false).also {
            it.setViewModel(viewModel)
            it.lifecycleOwner = viewLifecycleOwner
            it.root.applyVerticalPaddingInsets()
        }
        // binding was assigned just above, so the assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment can outlive its view, for example
        // while it sits on the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is fetched again after returning from another screen.
        viewModel.getAutoReplyItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        binding?.apply {
            titleText.setOnClickListener { viewModel.onCreateNewButtonSelected() }
        }

        // Every observer is tied to viewLifecycleOwner, so it is dropped with the view and
        // registered again on the next onViewCreated.
        binding?.also { binding ->
            viewModel.apply {
                // The events flow is collected in the view's lifecycle scope by a collector that
                // is given this fragment.
                collectIn(
                    events,
                    viewLifecycleOwner.lifecycleScope,
                    AutoReplyFragmentStateCollector(this@AutoReplyFragment)
                )
                uiState.observe(viewLifecycleOwner) {
                    binding.group.visibility = if (it.isVisibleAutoReplyCallsSettings) View.VISIBLE else View.GONE
                }
                numberLive.observe(viewLifecycleOwner) { number -> getToolbar()?.title = number.formatPhoneNumber() }
                // Any type other than CALL gets the text-message wording and icon.
                autoReplyTypeLive.observe(viewLifecycleOwner) { autoReplyType ->
                    // Texts and icon differ between call and text auto-replies
                    binding.secondText.text =
                        if (autoReplyType == AutoReplyType.CALL) getString(R.string.auto_reply_to_calls) else getString(
                            R.string.auto_reply_to_texts
                        )
                    binding.firstText.text =
                        if (autoReplyType == AutoReplyType.CALL) getString(R.string.auto_reply_to_calls_desc) else getString(
                            R.string.auto_reply_to_texts_desc
                        )

                    // The icon goes in the start slot; the zeros leave the other three sides
                    // without a drawable.
                    binding.secondText.setCompoundDrawablesWithIntrinsicBounds(
                        if (autoReplyType == AutoReplyType.CALL) R.drawable.ic_auto_reply_calls else R.drawable.ic_auto_reply_texts,
                        0,
                        0,
                        0
                    )
                }

                autoReplyItems.observe(viewLifecycleOwner) {
                    // The list is filled by calling the adapter helper directly, not through the
                    // layout's binding expressions.
                    RecyclerBindingAdapters.bindItems(binding.ruleList, it)
                }


            }


        }
    }


    companion object {
        const val DEFAULT_INDEX = 0

    }
}
