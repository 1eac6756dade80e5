/*
 * Shows a single contact: the view model is built through Koin from the navigation arguments, and
 * the view is driven both by data binding and by one-off events from that view model. onCreateView
 * inflates and binds the layout, then collects the event stream and turns each event into a
 * navigation action or a number-picker bottom sheet whose choice is handed back to the view model.
 * onViewCreated creates the SMS-not-available and call delegates and observes uiState to restyle
 * the screen for blocked contacts. The binding exists only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.contact

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactViewBinding
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.delegate.Option
import com.dorvorio.onphone.ui.delegate.OptionNotAvailableDelegate
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.dialog.ItemType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyBottomMarginInsets
import com.dorvorio.onphone.utils.extensions.applyTopMarginInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.ContactViewViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactViewFragment : BaseFragment() {
    /**
     * The factory lambda runs on first access, so it reads navArgs lazily even though navArgs is
     * declared below; Koin parameters are positional, so contact must stay first and
     * isContactFromPhone second.
     */
    val viewModel: ContactViewViewModel by viewModel {
        parametersOf(
            navArgs.contact,
            navArgs.isContactFromPhone,
        )
    }

    private val navArgs: ContactViewFragmentArgs by navArgs()

    private var binding: ContactViewBinding? = null
    private var notAvailableDelegate: OptionNotAvailableDelegate? = null

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires; the grant result is not acted on here.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ContactViewBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData expressions in the layout would not update; using
        // the view's owner stops them when the view is destroyed.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel

        // Collection is scoped to the view lifecycle, so events stop being handled after
        // onDestroyView and resume with a new view. It starts before onViewCreated, so an event
        // arriving that early runs before the delegates exist.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                ContactViewViewModel.UiEvent.Back -> {
                    navigateBack()
                }

                is ContactViewViewModel.UiEvent.EditContact -> {
                    // A null number together with the existing contact opens the editor on that
                    // contact rather than creating one from a number.
                    navigateSafely(
                        findNavController(),
                        ContactFragmentDirections.actionContactViewToContactEdit(
                            number = null,
                            contact = event.contact
                        )
                    )
                }

                is ContactViewViewModel.UiEvent.SelectNumberForVideoCallDialog -> {
                    val dialog =
                        BottomSheetOptionsDialog.newInstance(
                            title = getString(R.string.video_call),
                            options =
                                event.numbers.map { number ->
                                    BottomSheetOptionsDialog.Option(number)
                                },
                            type = ItemType.Centered
                        )
                    // The picked number goes straight back to the view model, which decides what
                    // to do with it; each dialog is shown on childFragmentManager so it belongs to
                    // this fragment.
                    dialog.onSelected = viewModel::onSelectNumberForVideoCall
                    dialog.show(childFragmentManager, null)
                }

                is ContactViewViewModel.UiEvent.SelectNumberForCallDialog -> {
                    val dialog =
                        BottomSheetOptionsDialog.newInstance(
                            title = getString(R.string.choose_number_for_call),
                            options =
                                event.numbers.map { number ->
                                    BottomSheetOptionsDialog.Option(number)
                                },
                            type = ItemType.Centered
                        )
                    dialog.onSelected = viewModel::onSelectNumberForCall
                    dialog.show(childFragmentManager, null)
                }

                is ContactViewViewModel.UiEvent.SelectNumberForMessageDialog -> {
                    val dialog =
                        BottomSheetOptionsDialog.newInstance(
                            title = getString(R.string.message),
                            options =
                                event.numbers.map { number ->
                                    BottomSheetOptionsDialog.Option(number)
                                },
                            type = ItemType.Centered
                        )
                    dialog.onSelected = viewModel::onSelectNumberForMessage
                    dialog.show(childFragmentManager, null)
                }

                is ContactViewViewModel.UiEvent.Message -> {
                    navigateSafely(
                        findNavController(),
                        ContactFragmentDirections.actionContactViewToDialogue(
                            event.numberId,
                            event.withNumber
                        )
                    )
                }

                ContactViewViewModel.UiEvent.BuyNumber -> {
                    // Purchase is a global action, so it is navigated by id rather than through a
                    // generated direction from this screen.
                    findNavController().navigateSafely(R.id.action_global_purchase)
                }

                ContactViewViewModel.UiEvent.SmsNotAvailable -> {
                    // Safe calls mean the event is dropped silently if it arrives before
                    // onViewCreated has created the delegate.
                    notAvailableDelegate?.dialog?.show()
                }
            }
        }

        // Back and edit icons are pushed below the status bar and the root above the navigation
        // bar.
        binding!!.ivBack.applyTopMarginInsets()
        binding!!.ivEdit.applyTopMarginInsets()
        binding!!.root.applyBottomMarginInsets()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding the destroyed view hierarchy
        // while it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        observeViewModel(viewModel)
        val ctx = requireContext()
        val inflater = layoutInflater

        // Recreated for every new view, because it is built from this view's context and inflater.
        notAvailableDelegate = OptionNotAvailableDelegate(ctx, inflater, Option.SMS)

        // Binding is non-null here because onCreateView always assigns it before onViewCreated
        // runs; the let only guards the type.
        binding?.let { bnd ->
            val callViewDelegate =
                CallViewDelegate(
                    rootView = view,
                    context = ctx,
                    inflater = inflater,
                    navigator = navController()
                )
            callViewDelegate.observeState(
                viewLifecycleOwner,
                viewModel
            )

            // Every emission restyles the call button from isBlocked alone. For example, isBlocked
            // = true gives a greenAccent tint, the ic_unblocked icon and the "unblock" label;
            // false gives primary, ic_phone and "call".
            viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
                val isBlocked = uiState.isBlocked
                bnd.callButton.apply {
                    backgroundTintList =
                        if (isBlocked) {
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.greenAccent
                                )
                            )
                        } else {
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.primary
                                )
                            )
                        }
                    // Only the top drawable is set, so the icon sits above the button text.
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (!isBlocked) {
                                R.drawable.ic_phone
                            } else {
                                R.drawable.ic_unblocked
                            }
                        ),
                        null,
                        null
                    )
                    text =
                        if (!isBlocked) {
                            getString(R.string.call)
                        } else {
                            getString(R.string.unblock)
                        }
                }
                // Editing is offered only for an unblocked contact that did not come from the
                // phone; isContactFromPhone = true hides it regardless of the blocked state.
                bnd.ivEdit.visibility =
                    if (isBlocked || navArgs.isContactFromPhone) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // numberText lies over the pencil and takes its click, so it shows and hides with it.
                bnd.numberText.visibility = bnd.ivEdit.visibility
                // The blocked overlay on the avatar follows isBlocked directly, the opposite of
                // the edit icon for a contact not from the phone.
                bnd.ivAvatarBlocked.visibility =
                    if (isBlocked) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            bnd.ivBack.setOnClickListener { navigateBack() }
            // This sets the initial visibility from navArgs alone; the uiState observer above runs
            // once the view is started and again on each change, and there isBlocked can also hide
            // it, so its result wins.
            bnd.ivEdit.visibility =
                if (navArgs.isContactFromPhone) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            bnd.numberText.visibility = bnd.ivEdit.visibility
            // Message taps go only to the view model; the result comes back as one of the events
            // handled in onCreateView.
            bnd.messageButton.setOnClickListener { viewModel.onMessageClick() }
        }
    }

    companion object
}
