/*
 * Turns the number screen's view-model events into navigation from SocialNetworkNumberFragment.
 * Both number events open the get-number screen with a BuyNumberArguments bundle. A finished
 * purchase moves on to the congratulations destination, and Close pops the back stack. The
 * collector keeps only the fragment and looks up its NavController on each event, so the fragment
 * has to be in a navigation host whenever an event is emitted.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.SocialNetworkNumberViewModel.Event
import kotlinx.coroutines.flow.FlowCollector

class NumberEventCollector(private val fragment: SocialNetworkNumberFragment) : FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        val navController = fragment.findNavController()
        // The two number events build nearly the same arguments. GetRegulatedNumber always passes
        // false for the first flag and takes addressRequirements straight from the event.
        // ToGetNumber reads them from providerParams, which gives null when providerParams is
        // null. The positional nulls, -1 and false fill the same slots in both.
        when (value) {
            is Event.ToGetNumber -> toGetNumber(BuyNumberArguments(
                value.isVip, value.countryCode, value.phoneNumber, value.numberType, value.provider,
                null, null, -1, value.regulations, value.providerParams?.addressRequirements,
                null, null, false,
                isRegulated = value.isRegulated, isBundleRequired = value.isBundleRequired, tariffs = value.tariffs
            ))
            is Event.GetRegulatedNumber -> toGetNumber(BuyNumberArguments(
                false, value.countryCode, value.number, value.numberType, value.provider,
                null, null, -1, value.regulations, value.addressRequirements,
                null, null, false,
                isRegulated = value.isRegulated, isBundleRequired = value.isBundleRequired, tariffs = value.tariffs
            ))
            is Event.PurchaseCompleted -> navController.navigateSafely(
                SocialNetworkNumberFragmentDirections.actionPassportScaningFragment2ToNewNumberCongratsFragment2()
            )
            Event.Close -> navController.popBackStack()
        }
    }

    /**
     * Both number events go through here, so the destination id and the "buyNumberArg" key are set
     * in one place; renaming the key must be matched wherever that bundle is read.
     */
    private fun toGetNumber(args: BuyNumberArguments) {
        fragment.findNavController().navigateSafely(R.id.getNumberFragment, bundleOf("buyNumberArg" to args))
    }
}
