/*
 * Routes clicks from many screens, dialogs, bindings and list items through one
 * View.OnClickListener that picks its action from an integer kind fixed at construction. Each
 * click casts target to the type tied to that kind and runs the matching action: closing a screen,
 * opening a web page or system settings, launching a permission request, navigating, or forwarding
 * to a view model or item callback. A target that is not of the type its kind expects makes the
 * cast throw ClassCastException. The handler keeps no state beyond target and kind.
 */
package com.dorvorio.onphone.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.databinding.SelectPriceBinding
import com.dorvorio.onphone.domain.analytic.event.GetThisNumberClicked
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.ui.dialog.AuthSelectNumberPaywallBottomSheet
import com.dorvorio.onphone.ui.dialog.AuthSelectNumberPaywallSingleBottomSheet
import com.dorvorio.onphone.ui.dialog.ContactsPermissionFragment
import com.dorvorio.onphone.ui.dialog.OnPhoneProAllPeriodsPaywallFragment
import com.dorvorio.onphone.ui.dialog.ProfileDisconnectDialog
import com.dorvorio.onphone.ui.dialog.SelectContactDialog
import com.dorvorio.onphone.ui.dialog.TerminateAllOtherSessionsBottomSheet
import com.dorvorio.onphone.ui.dialog.TopUpBalanceAlertDialog
import com.dorvorio.onphone.ui.fragment.esim.EsimPromoFragment
import com.dorvorio.onphone.ui.fragment.esim.EsimPromoFragmentDirections
import com.dorvorio.onphone.ui.fragment.esim.EsimTopUpFragment
import com.dorvorio.onphone.ui.fragment.number.selection.GetNumberFragment
import com.dorvorio.onphone.ui.fragment.paywall.DiscountFragment
import com.dorvorio.onphone.ui.fragment.paywall.OnPhoneProPaywallFragment
import com.dorvorio.onphone.ui.fragment.paywall.SpecialOfferPaywallFragment
import com.dorvorio.onphone.ui.fragment.paywall.SubscriptionExpiredFragment
import com.dorvorio.onphone.ui.fragment.profile.ProfileFragment
import com.dorvorio.onphone.ui.fragment.regulation.ChooseAssignBundleFragment
import com.dorvorio.onphone.ui.fragment.regulation.ChooseAssignDirections
import com.dorvorio.onphone.ui.fragment.regulation.DocumentPhotoFragment
import com.dorvorio.onphone.ui.fragment.regulation.DocumentRequiredFragment
import com.dorvorio.onphone.ui.list.item.AcceptableDocItem
import com.dorvorio.onphone.ui.list.item.CountryItem
import com.dorvorio.onphone.ui.list.item.DocumentPhotoItem
import com.dorvorio.onphone.ui.list.item.EsimAvailableCountryItem
import com.dorvorio.onphone.ui.list.item.EsimItem
import com.dorvorio.onphone.ui.list.item.ItemEsimPlan
import com.dorvorio.onphone.ui.delegate.loginWithGoogleAccount
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.showMessage
import timber.log.Timber

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class ViewClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * The clicked view v is never read, so the result depends only on kind and target, and one
     * instance acts the same for whichever view it is attached to.
     */
    override fun onClick(v: View) {
        // Kinds 0 to 28 are matched one by one; any other value, including a negative one, takes
        // the else branch, which casts target to ItemEsimPlan and passes its plan to
        // onClickAction.
        when (kind) {
            // When declineIntent is set it is sent with startService before the activity finishes;
            // when it is null the activity still finishes.
            0 -> (target as CallWakeUpActivity).run {
                        declineIntent?.run {
                            startService(this)
                        }
                        finish()
                    }
            1 -> (target as MainActivity).viewModel.onCallInProgressClicked()
            2 -> (target as MakeVideoActivity).run {
                        // Any recording is stopped before finish, so it ends while the activity is
                        // still open; with no recording only finish runs.
                        recording?.stop()
                        finish()
                    }
            3 -> (target as PlayVideoActivity).finish()
            4 -> (target as AuthSelectNumberPaywallBottomSheet).run {
                        // Opens a fixed web page through ACTION_VIEW. If startActivity throws, for
                        // example ActivityNotFoundException when no app can view the URI, the
                        // exception is caught, its message is shown only when it is non-null, and
                        // the exception is always logged.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "https://mobile-service.example/privacy.html".toUri()
                                )
                            )
                        } catch (e: Exception) {
                            e.message?.run {
                                showMessage(this)
                            }
                            Timber.e(e)
                        }
                    }
            5 -> (target as AuthSelectNumberPaywallSingleBottomSheet).run {
                        // Same handling as kind 4, for the single-number paywall sheet.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "https://mobile-service.example/privacy.html".toUri()
                                )
                            )
                        } catch (e: Exception) {
                            e.message?.run {
                                showMessage(this)
                            }
                            Timber.e(e)
                        }
                    }
            6 -> (target as ContactsPermissionFragment).run {
                        // The wall is marked as shown before the permission request starts, so the
                        // flag is set whatever the user answers.
                        viewModel.appPrefs.isContactsPermissionWallShown = true
                        permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                    }
            7 -> (target as OnPhoneProAllPeriodsPaywallFragment).run {
                        // Same catch-and-report handling as kind 4, but for a different page.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "https://mobile-service.example/terms.html".toUri()
                                )
                            )
                        } catch (e: Exception) {
                            e.message?.run {
                                showMessage(this)
                            }
                            Timber.e(e)
                        }
                    }
            // Passes the dialog's own loginType to its onSelected callback.
            8 -> (target as ProfileDisconnectDialog).run { onSelected(loginType) }
            9 -> (target as SelectContactDialog).run {
                        // Shows rootLayout and hides contentLayout; binding must be non-null at
                        // click time or the !! throws.
                        binding!!.rootLayout.setVisibility(View.VISIBLE)
                        binding!!.contentLayout.setVisibility(View.GONE)
                    }
            10 -> (target as TerminateAllOtherSessionsBottomSheet).dismiss()
            11 -> (target as TopUpBalanceAlertDialog).handleButtonClick()
            12 -> (target as EsimPromoFragment).run {
                           // homeTab is written before navigating, so the new value is already
                           // stored when the tabs destination opens; the action's argument is
                           // passed as null.
                           dataManager.value.homeTab = HomeTab.Esim
                           val action = EsimPromoFragmentDirections.actionEsimPromoFragmentToTabsFragment(null)
                           navigateSafely(navController, action)
                       }
            13 -> (target as EsimTopUpFragment).dismiss()
            14 -> (target as GetNumberFragment).run {
                           // The analytic event is logged before the request, and all four values
                           // sent to the view model come from buyNumberArg in the fragment's
                           // arguments.
                           analyticTracker.log(GetThisNumberClicked)
                           viewModel.onGetNumberClick(
                               getArgs().buyNumberArg.continueFillingDocuments,
                               getArgs().buyNumberArg.regulations,
                               getArgs().buyNumberArg.isVip,
                               getArgs().buyNumberArg.regulationParams
                           )
                       }
            // The binding's viewModel is nullable; when it is null the click does nothing.
            15 -> (target as SelectPriceBinding).viewModel?.topUpBalance()
            16 -> (target as DiscountFragment).run {
                           // Records the decline with the current discountOffer, and only then
                           // leaves the screen through popBackStack.
                           subscriptionTracker.logNoThanks(discountOffer)
                           popBackStack()
                       }
            17 -> (target as OnPhoneProPaywallFragment).run {
                           // Same as kind 7 for this paywall; a null message skips showMessage
                           // through let, and the exception is still logged.
                           try {
                               startActivity(
                                   Intent(
                                       Intent.ACTION_VIEW,
                                       "https://mobile-service.example/terms.html".toUri(),
                                   )
                               )
                           } catch (e: Exception) {
                               e.message?.let { message -> showMessage(message) }
                               Timber.e(e)
                           }
                       }
            18 -> (target as SpecialOfferPaywallFragment).run {
                           // Same handling as kind 17, for the special offer paywall.
                           try {
                               startActivity(
                                   Intent(
                                       Intent.ACTION_VIEW,
                                       "https://mobile-service.example/terms.html".toUri(),
                                   )
                               )
                           } catch (e: Exception) {
                               e.message?.let { message -> showMessage(message) }
                               Timber.e(e)
                           }
                       }
            19 -> (target as SubscriptionExpiredFragment).run {
                           // Logs the decline for place first, then goes back.
                           subscriptionTracker.logNoThanks(place)
                           navigateBack()
                       }
            20 -> (target as ProfileFragment).run {
                           // With Google linked, the click opens the Google disconnect dialog instead
                           // of starting Google sign-in.
                           if (viewModel.googleLinkedState.value == true) {
                               showDisconnectDialog(LoginType.GOOGLE)
                           } else {
                               // Only the ID token from onSuccess is used, wrapped in a lambda for
                               // signInWithGoogle while the second value is ignored; any error
                               // just shows googleLoginDialog.
                               loginWithGoogleAccount(
                                   requireContext(), viewLifecycleOwner.lifecycleScope,
                                   onSuccess = { idToken, _ -> viewModel.signInWithGoogle { idToken } },
                                   onError = { googleLoginDialog.show() },
                               )
                           }
                       }
            21 -> (target as ChooseAssignBundleFragment).run {
                           // Both navigation arguments, buyNumberArguments and bundleParams, are
                           // forwarded unchanged to the document bundle screen.
                           navigateSafely(
                               findNavController(),
                               ChooseAssignDirections.actionChooseAssignBundleToSelectDocumentBundle(
                                   navArgs.buyNumberArguments,
                                   navArgs.bundleParams
                               )
                           )
                       }
            22 -> (target as DocumentPhotoFragment).run {
                           // Opens this app's details page in system settings, addressed by a
                           // package: URI built from the context's package name; 101 is the
                           // request code the result comes back with in onActivityResult.
                           startActivityForResult(
                               Intent(
                                   Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                   Uri.parse("package:${requireContext().packageName}")
                               ),
                               101
                           )
                       }
            23 -> (target as DocumentRequiredFragment).viewModel.finish()
            24 -> (target as AcceptableDocItem).onItemClick()
            // The item passes itself as the argument to its own clickListener.
            25 -> (target as CountryItem).clickListener.invoke(target)
            26 -> (target as DocumentPhotoItem).onRetakeClick.invoke()
            27 -> (target as EsimAvailableCountryItem).onChangeClickListener()
            28 -> (target as EsimItem).run {
                          // Items whose status is SCHEDULED ignore the click; every other status
                          // passes this item to esimStatusListener.
                          if (status != EsimPlanStatus.SCHEDULED) esimStatusListener(this)
                      }
            else -> (target as ItemEsimPlan).run { onClickAction(plan) }
        }
    }

}
