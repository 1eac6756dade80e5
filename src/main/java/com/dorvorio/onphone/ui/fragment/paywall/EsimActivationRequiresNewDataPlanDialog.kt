/*
 * Hosts EsimActivationRequiresNewDataPlanScreen in a non-cancelable dialog and feeds it the eid
 * from the activity-scoped eSIM activation view model. The screen's onClick, which dismisses, is
 * the only way out.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.EsimActivationViewModel
import unnamed.FragmentComposeDialogBinding

class EsimActivationRequiresNewDataPlanDialog : DialogFragment() {

    private val viewModel: EsimActivationViewModel by activityViewModels()
    private var binding: FragmentComposeDialogBinding? = null

    override fun getTheme(): Int = R.style.CheckInSuccessDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not close the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentComposeDialogBinding.inflate(inflater, container).also { binding = it }.root

    override fun onDestroyView() {
        // Drop the binding with the view so the fragment does not hold a destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The eid is taken from the view state's current value when the content composes.
        binding?.composeView?.setContent {
            EsimActivationRequiresNewDataPlanScreen(
                eid = viewModel.viewState.value.eid,
                onClick = {
                    dismiss()
                })
        }
    }
}
