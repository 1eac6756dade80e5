/*
 * Drives a regulations screen where the user picks acceptable documents and confirms a number
 * purchase, reacting to events from a view model shared across the regulations navigation graph.
 * onCreateView inflates the binding and subscribes to the document-selection, failure-reason,
 * purchase-navigation and loading-state streams, all tied to the view lifecycle. onViewCreated
 * then adds click handlers, error messages and the occupied-number delegate. The confirmation
 * dialog and its layout survive across purchase events and are torn down in onDestroyView, which
 * also clears the binding. Every binding!! call therefore relies on running between onCreateView
 * and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.RegulationsBinding
import com.dorvorio.onphone.databinding.DialogDocumentRequiredBinding
import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import com.dorvorio.onphone.ui.activity.Stoppable
import com.dorvorio.onphone.ui.activity.ViewClickHandler
import com.dorvorio.onphone.ui.delegate.NumberOccupatedDelegate
import com.dorvorio.onphone.ui.dialog.SelectAcceptableDocBottomSheet
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DocumentRequiredFragment : BaseFragment(), Stoppable {

    override fun shouldShowNavigationIcon(): Boolean = true

    // ViewModel is shared across the regulations graph: PersonalDataFragment made it there, with
    // the parameters that this screen has not
    internal val viewModel by activityViewModel<RegulationsSharedViewModel>(
        ownerProducer = { findNavController().getViewModelStoreOwner(R.id.regulations_graph) }
    )

    /**
     * Nullable so onDestroyView can drop it; each binding!! access assumes the view currently
     * exists.
     */
    private var binding: RegulationsBinding? = null

    /**
     * Created in onViewCreated; until then onIdle's safe calls skip showing its dialog.
     */
    private var numberOccupatedDelegate: NumberOccupatedDelegate? = null

    /**
     * Built on the first ToSelectPrice event and reused for later ones; reset to null in
     * onDestroyView so a recreated view builds a fresh dialog.
     */
    private var confirmDialog: AlertDialog? = null

    /**
     * Inflated once per fragment instance, not once per view, so the same root view can outlive a
     * destroyed view. onDestroyView detaches it from its parent so the next dialog can take it as
     * content again.
     */
    private val dialogBinding by lazy {
        DialogDocumentRequiredBinding.inflate(layoutInflater)
    }

    override fun stop() {
        // Если покупка номера в процессе, то отправляем на вкладку с номерами
        if (viewModel.isSubmitting && viewModel.isNewNumber) {
            navigateToTabs()
        }
    }

    private fun navigateToTabs() {
        navigateSafely(findNavController(), RegulationDirections.ToTabsAction(null))
    }

    override fun getToolbar(): Toolbar {
        return binding!!.toolbar
    }

    /**
     * The first lambda creates the progress dialog; the second receives it and dismisses it when
     * the delegate releases it.
     */
    private val progressDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view lifecycle owner makes its LiveData-bound expressions stop
        // updating once the view is destroyed.
        binding = RegulationsBinding.inflate(inflater, container, false).apply {
            viewModel = this@DocumentRequiredFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Collection runs in the view's lifecycle scope, so these handlers stop when the view is
        // destroyed rather than the fragment.
        viewModel.docSelectionEventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is RegulationsSharedViewModel.DocumentSelectEvent.SelectAcceptableDoc -> {
                    val sheet = SelectAcceptableDocBottomSheet()
                    sheet.arguments = bundleOf(
                        "extra_args" to SelectAcceptableDocBottomSheet.Args(
                            getString(R.string.regulations_doc_option),
                            event.docs
                        )
                    )
                    // The entry whose doc equals the doc in changeDocState gets the picked
                    // document as selectedDoc, inside a fresh list copy. For example, with entries
                    // [A, B] and a selection on B, index is 1, so the list becomes [A, B'] and is
                    // written back. If changeDocState is null, nothing changes.
                    sheet.onSelected = { acceptableDocument: RegulationsResponse.Document.AcceptableDocument ->
                        sheet.dismiss()
                        // Replace the acceptable document of the currently selected regulation document
                        val selection = viewModel.changeDocState.value
                        if (selection != null) {
                            val documents = viewModel.documents
                            val list = (documents.value ?: emptyList()).toMutableList()
                            val index = list.indexOfFirst { it.doc == selection.document.doc }
                            if (index != -1) {
                                list[index] = list[index].copy(selectedDoc = acceptableDocument)
                            }
                            documents.value = list
                        }
                    }
                    sheet.show(childFragmentManager, null)
                }

            }
        }

        // Any reason makes the content visible; an empty reason hides only the title and leaves
        // the content shown.
        viewModel.failureReasonFlow.collectIn(viewLifecycleOwner.lifecycleScope) { reason ->
            binding!!.apply {
                contentLayout.visibility = View.VISIBLE
                titleText.text = reason
                titleText.isVisible = reason.isNotEmpty()
            }
        }

        // Each navigation event maps to exactly one destination; event types not listed fall to
        // the empty else branch and are ignored.
        viewModel.purchaseEventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is RegulationsSharedViewModel.NavigationEvent.ToDocumentPhoto -> {
                    navigateSafely(findNavController(), RegulationDirections.ToDocumentPhotoAction(event.doc))
                }

                is RegulationsSharedViewModel.NavigationEvent.DocumentsPending -> {
                    navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.document_pending_background_fragment))
                }

                is RegulationsSharedViewModel.NavigationEvent.PurchaseCompleted -> {
                    navigateSafely(findNavController(), RegulationDirections.ToNumbersAction(null))
                }

                is RegulationsSharedViewModel.NavigationEvent.ToSelectPrice -> {
                    val numberType = event.numberType
                    val isVip = event.isVip
                    val countryCode = event.countryCode
                    // The dialog is built only for the first ToSelectPrice event. The confirm
                    // listener is set for every event, so it uses the numberType, isVip and
                    // countryCode of the latest event.
                    if (confirmDialog == null) {
                        val builder = AlertDialog.Builder(requireContext())
                        confirmDialog = builder.setView(dialogBinding.rootLayout).create()
                        confirmDialog!!.setCanceledOnTouchOutside(false)

                        dialogBinding.titleText.setOnClickListener {
                            confirmDialog?.dismiss()
                        }

                        val window = confirmDialog?.window
                        window?.decorView?.setBackgroundResource(android.R.color.transparent)
                    }

                    // The action button's listener is replaced on every event, so only the latest
                    // event's values reach DialogConfirmClickListener.
                    dialogBinding.actionButton.setOnClickListener(
                        DialogConfirmClickListener(
                            confirmDialog!!,
                            numberType,
                            isVip,
                            countryCode,
                            this
                        )
                    )

                    confirmDialog?.show()
                }

                else -> {}
            }
        }

        // Only Idle and Loading move the progress dialog; any other state leaves it as it is.
        viewModel.uiStateLive.observe(viewLifecycleOwner) { state ->
            when (state) {
                RegulationsSharedViewModel.LoadingState.Idle -> progressDialog.dismiss()
                RegulationsSharedViewModel.LoadingState.Loading -> progressDialog.show()
                else -> {}
            }
        }

        // Insets are applied to the root before returning it, so vertical padding is set before
        // the view is attached.
        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed first, and then its shared layout is removed from its parent.
        // Otherwise the next dialog would receive a view that is already attached elsewhere.
        confirmDialog?.let {
            it.dismiss()
            (dialogBinding.rootLayout.parent as? ViewGroup)?.removeView(dialogBinding.rootLayout)
        }
        confirmDialog = null
        ViewModelStore()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        // The callback is a method reference, so the delegate can trigger navigation to number
        // search without holding the nav controller.
        numberOccupatedDelegate = NumberOccupatedDelegate(
            requireContext(),
            layoutInflater,
            ::onNumberOccupiedAction
        )

        // OR-ing keeps the existing paint flags and adds only underlining.
        binding!!.subtitleText.paintFlags = binding!!.subtitleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // With no item animator, list changes such as the selectedDoc replacement redraw at once
        // instead of animating.
        binding!!.recyclerView.itemAnimator = null

        binding!!.errorText.setOnClickListener(ViewClickHandler(this, 23))
        viewModel.isLoadingFlow.collectIn(viewLifecycleOwner.lifecycleScope) { isLoading ->
            binding!!.errorText.isEnabled = isLoading
        }

        // Only the two validation events listed show a message; any other value is ignored.
        viewModel.docsErrorEventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            if (it == RegulationsSharedViewModel.ValidationEvent.RegulationFieldsError) {
                showMessage(R.string.purchase_regulation_error)
            } else if (it == RegulationsSharedViewModel.ValidationEvent.RegulationDocsError) {
                showMessage(R.string.document_upload_all_failed)
            }
        }

        binding!!.subtitleText.setTimeoutClickListener(3000L) {
            navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.search_regulation))
        }
    }

    /**
     * Passed to NumberOccupatedDelegate as its action and routes to the number search destination.
     */
    private fun onNumberOccupiedAction() {
        navController.navigateSafely(R.id.search_number)
    }

    /**
     * Applies the same condition as stop(). A back press during a new-number submission goes to
     * the tabs, and any other back press pops normally.
     */
    override fun popBackStack() {
        // Если покупка номера в процессе, то отправляем на вкладку с номерами
        if (viewModel.isSubmitting && viewModel.isNewNumber) {
            navigateToTabs()
        } else
            super.popBackStack()
    }

    /**
     * Shows the occupied-number dialog only if the delegate exists and has already created that
     * dialog.
     */
    override fun onIdle() {
        numberOccupatedDelegate?.dialog?.show()
    }
}
