/*
 * Reacts to the auto-renewal toggle by forwarding each check change to the fragment's view model
 * and then showing or hiding the bound layout's group to match.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.view.View
import android.widget.CompoundButton
import com.dorvorio.onphone.databinding.ToggleSettingsBinding

class AutoRenewalCheckListener(
    val fragment: AutoRenewalFragment,
    val binding: ToggleSettingsBinding
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.setAutoRenewalEnabled(isChecked)
        // The limit settings are only shown while auto-renewal is on
        binding.group.visibility = if (isChecked) View.VISIBLE else View.GONE
    }
}
