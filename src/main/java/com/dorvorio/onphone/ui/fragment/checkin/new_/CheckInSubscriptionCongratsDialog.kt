/*
 * Hosts the subscription congrats card in a full-screen dialog that only closes through its OK
 * button. The layout is inflated through view binding, and the Compose content is placed into the
 * binding's composeView once the view exists. Closing the dialog clears a shared DialogHandler
 * flag, so other code can tell that no dialog is showing any more.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material3.MaterialTheme
import androidx.fragment.app.DialogFragment

import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CheckInSubscriptionCongratsBinding
import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain.DialogHandler
import com.dorvorio.onphone.utils.extensions.koinScope

import kotlin.LazyThreadSafetyMode

class CheckInSubscriptionCongratsDialog : DialogFragment() {


    /**
     * Set in onCreateView and read through binding.
     */
    private var _binding: CheckInSubscriptionCongratsBinding? = null

    /**
     * Throws if it is read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    /**
     * The DialogHandler is resolved from the Koin scope only on first access, which happens in
     * dismiss.
     */
    private val topUpBalanceStateLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { koinScope().get<DialogHandler>() }
    private val topUpBalanceState: DialogHandler by topUpBalanceStateLazy

    /**
     * The showing flag is cleared only when dismiss is called, which the OK button does.
     */
    override fun dismiss() {
        super.dismiss()
        topUpBalanceState.isDialogShowing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside the card do not close the dialog, so the OK button is the
        // only way out.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root gets no layout params from a container.
        _binding = CheckInSubscriptionCongratsBinding.inflate(inflater)
        return binding.root
    }

    override fun getTheme(): Int = R.style.FullScreenDialogStyle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing if the binding is null.
        _binding?.composeView?.setContent {
            MaterialTheme {
                // OK routes to the overridden dismiss, so the DialogHandler flag is reset along
                // with closing.
                SubscriptionCongratsDialog(
                    onOkClicked = {
                        dismiss()
                    }
                )
            }
        }
    }
}
