/*
 * Logs a share click for the purchase-success popup and then opens the system share sheet with a
 * message containing the formatted number.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.utils.extensions.shareText

class ShareNumberAction(
    val fragment: MyNumbersFragment,
    val number: String
) : () -> Unit {

    override fun invoke() {
        with(this) {
            fragment.analyticTracker.log(
                ShareNumberClicked.apply { place = Place.NumberPurchaseSuccessPopup }
            )
            // requireActivity throws if the fragment is no longer attached when the action runs.
            fragment.requireActivity().shareText(fragment.getString(
                R.string.share_number_message,
                PhoneNumberFormatter.formatNumber(number),
                "https://share.example"
            ))
        }
    }
}
