/*
 * Shows a bottom sheet that offers three data amounts as radio buttons. onCreateView checks that
 * each required view is present and builds a RadioGroupBinding. onViewCreated labels the buttons
 * 50, 250 and 500 MB, installs a checked-change listener built from this fragment, and makes the
 * cancel text close the sheet. It then checks the button that matches selectedAmount and finally
 * clears initialSelectionPending. For the preselection to apply, callers set selectedAmount before
 * the view is created.
 */
package com.dorvorio.onphone.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.RadioGroupBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AutoRenewalEsimDialog : BottomSheetDialogFragment() {
    private var binding: RadioGroupBinding? = null

    /**
     * Parsed with toIntOrNull, so only "50", "250" or "500" checks a button.
     */
    var selectedAmount = ""
    /**
     * Stays true while onViewCreated runs its preselection and becomes false right after it.
     */
    var initialSelectionPending = true

    /**
     * Defaults to a no-op until a caller assigns it.
     */
    var onSelected: (amount: Int) -> Unit = {}

    override fun getTheme() = R.style.Theme_OnPhone_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_auto_renewal_esim, null, false)
        // Every required child view must be present; otherwise report the missing id
        var id = R.id.radio_group
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, id)
        if (radioGroup != null) {
            id = R.id.radio_one
            val radioOne = ViewBindings.findChildViewById<AppCompatRadioButton>(view, id)
            if (radioOne != null) {
                id = R.id.radio_two
                val radioTwo = ViewBindings.findChildViewById<AppCompatRadioButton>(view, id)
                if (radioTwo != null) {
                    id = R.id.radio_three
                    val radioThree = ViewBindings.findChildViewById<AppCompatRadioButton>(view, id)
                    if (radioThree != null) {
                        id = R.id.tvCancel
                        val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (titleText != null) {
                            id = R.id.tvTitle
                            val labelText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (labelText != null) {
                                val root = view as ConstraintLayout
                                // radioThree is passed before radioTwo, so the binding receives
                                // the buttons in that order.
                                binding = RadioGroupBinding(root, radioGroup, radioOne, radioThree, radioTwo,
                                    labelText, titleText)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no binding the sheet stays unlabelled and no listeners are set.
        val it = binding ?: return

        // radio_three gets the 250 MB label and radio_two gets 500 MB, so the labels do not follow
        // the id order.
        it.radioOne.text = "${50} ${getString(R.string.mb)}"
        it.radioThree.text = "${250} ${getString(R.string.mb)}"
        it.radioTwo.text = "${500} ${getString(R.string.mb)}"


        // The listener is installed before the check() calls below. A preselection therefore
        // reaches it while initialSelectionPending is still true.
        it.radioGroup.setOnCheckedChangeListener(AutoRenewalEsimCheckedListener(this))
        it.titleText.setOnClickListener { onDismiss(dialog!!) }
        // A selectedAmount that is not an integer, or any other integer, leaves no button
        // checked.
        when (selectedAmount.toIntOrNull()) {
            // Example: selectedAmount "250" parses to 250 and checks radio_three, whose label is
            // 250 MB.
            50 ->

                it.radioGroup.check(R.id.radio_one)

            250 ->
                it.radioGroup.check(R.id.radio_three)

            500 ->
                it.radioGroup.check(R.id.radio_two)
        }

        // Later checks, made by the user, reach the listener with this flag false.
        initialSelectionPending = false
    }
}
