/*
 * Non-cancelable dialog that shows EsimPlanSelectionScreen inside OnPhoneTheme and closes only
 * when that screen's onClick fires. The binding is created in onCreateView, used in onViewCreated
 * and cleared in onDestroyView, the same lifecycle as the other Compose dialogs in this package.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.viewmodel.SharedEsimChangePlanViewModel
import unnamed.EsimChangePlanDialogArgs
import unnamed.FragmentComposeDialogBinding

class EsimChangePlanDialog : DialogFragment() {

    private val args: EsimChangePlanDialogArgs by navArgs()
    private val viewModel: SharedEsimChangePlanViewModel by activityViewModels()
    private var binding: FragmentComposeDialogBinding? = null

    override fun getTheme(): Int = R.style.CheckInSuccessDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false, back and outside taps cannot close the dialog, so dismiss() from
        // onClick is the only exit.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentComposeDialogBinding.inflate(inflater, container).also { binding = it }.root

    override fun onDestroyView() {
        // Cleared so no reference to the destroyed view outlives it; binding stays null until the
        // next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.composeView?.setContent {
            OnPhoneTheme {
                EsimPlanSelectionScreen(
                    onClick = { dismiss() })
            }
        }
    }
}
