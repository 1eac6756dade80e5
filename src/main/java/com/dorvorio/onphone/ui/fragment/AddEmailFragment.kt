/*
 * Runs the screen where the user enters an email address after buying a number. Next is enabled
 * only while the text matches Android's email pattern; it passes the text to
 * ChangeEmailViewModel.saveEmail, and Skip navigates straight to the tabs screen. The view model's
 * loading LiveData opens and closes a progress dialog, and its events flow is collected for as
 * long as the view exists. ShareNumberAction reads the fragment's internal navArgs and
 * analyticTracker to log the share and send the number as text.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.utils.extensions.navigateSafely
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.FragmentAddEmailBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.TextChangedCallbackWatcher
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddEmailFragment : BaseFragment() {
    /**
     * Set only between onCreateView and onDestroyView, so code in between reaches it through a
     * safe call.
     */
    private var binding: FragmentAddEmailBinding? = null
    private val viewModel by viewModel<ChangeEmailViewModel>()
    internal val navArgs: AddEmailFragmentArgs by navArgs()

    /**
     * The delegate builds the progress dialog and is given dismiss as its view-destroyed callback.
     */
    private val progressDialog by dialogLifecycleDelegate(
        viewFactory = { createProgressDialog() },
        onViewDestroyed = { it.dismiss() }
    )

    /**
     * Internal so that ShareNumberAction can log events through it.
     */
    internal val analyticTracker by inject<AnalyticTracker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAddEmailBinding.inflate(inflater, container, false).apply {
            // Ties any LiveData expressions in the layout to the view's lifecycle rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding

        val root = binding.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy so the fragment holds no stale views while it sits on the back
        // stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)

        binding?.apply {
            tvSkip.setTimeoutClickListener(3000L) {
                // The keyboard is hidden before leaving, so it does not stay open over the next
                // screen.
                root.hideKeyboard()
                navigateSafely(
                    findNavController(),
                    AddEmailFragmentDirections.ActionAddEmailFragmentToTabsFragment()
                )
            }

            etEditEmailAddress.addTextChangedListener(TextChangedCallbackWatcher { email ->
                tvNext.isEnabled = email.isNotEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
            })

            tvNext.setTimeoutClickListener(3000L) {
                root.hideKeyboard()
                // Nothing is returned here; the outcome comes back through loadingLiveData and
                // events.
                viewModel.saveEmail(etEditEmailAddress.text.toString())
            }
            // Launched in the view's scope, so the runnable is skipped if the view is destroyed
            // within the 500 ms delay.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500L)
                AddEmailCongratsRunnable(this@AddEmailFragment).run()
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner, FunctionObserver<Boolean> {
            // true shows the dialog and false dismisses it.
            if (it) progressDialog.show() else progressDialog.dismiss()
        })

        // Collection runs in the view's scope and is cancelled along with it.
        viewModel.events.collectIn(
            viewLifecycleOwner.lifecycleScope,
            AddEmailStateCollector<Unit>(this)
        )
    }
}

internal class ShareNumberAction(private val fragment: AddEmailFragment) : (() -> Unit) {
    override fun invoke() {
        with(fragment) {
            // ShareNumberClicked is one shared object, so its place is set each time before it is
            // logged.
            analyticTracker.log(
                ShareNumberClicked.apply { place = Place.NumberPurchaseSuccessPopup }
            )
            // The number is normalized, then formatted, and filled into share_number_template
            // along with the link.
            val text = getString(
                R.string.share_number_template,
                PhoneNumberFormatter.format(
                    PhoneNumberFormatter.normalize(
                        navArgs.number
                    )
                ),
                "https://product.example"
            )
            requireActivity().shareText(text)
        }
    }
}

/**
 * A callback that does nothing.
 */
internal object NoOpAction : (() -> Unit) {
    override fun invoke() {
    }
}
