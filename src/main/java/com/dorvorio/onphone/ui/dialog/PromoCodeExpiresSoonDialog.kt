/*
 * Shows a cancelable dialog, 80 percent wide, about a promo code received as a navigation
 * argument. When the view is created, the promo is marked as seen and null is emitted on the promo
 * events. Dismiss only closes the dialog. Confirm navigates up first and then navigates to the
 * dismiss destination without finishing the activity.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavigation
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.dialog.content.PromoCodeExpiresSoonContent
import com.dorvorio.onphone.utils.extensions.setWidthPercent
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateTo
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PromoCodeExpiresSoonDialog : DialogFragment() {

    private val navArgs: PromoCodeExpiresSoonArgs by navArgs()
    private val appRepository: AppRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            OnPhoneTheme(false, false) {
                PromoCodeExpiresSoonContent(
                    promoCode = navArgs.promoCode,
                    onDismiss = { dismiss() },
                    onConfirm = {
                        val navController = navController()
                        navController.navigateUp()
                        navController.navigateTo(
                            AppNavigation.dismiss(
                                shouldFinishActivity = false,
                                intent = null,
                            )
                        )
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setWidthPercent(80)
        isCancelable = true
        // Both calls run in order in one coroutine on the view lifecycle scope, so they are
        // cancelled if the view is destroyed before they finish.
        viewLifecycleOwner.lifecycleScope.launch {
            appRepository.appPrefs.markPromoSeen(null)
            appRepository.promoEvents.emit(null)
        }
    }


}
