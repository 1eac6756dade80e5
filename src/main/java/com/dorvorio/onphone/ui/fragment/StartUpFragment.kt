/*
 * Runs an onboarding pager of splash pages with a dots indicator, plus next and skip controls that
 * lead to different destinations. The view binding exists only between onCreateView and
 * onDestroyView, so every use of it goes through a null-safe call. On each view creation, it also
 * replaces the repository's get-number-once config with a fresh default.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.databinding.OnboardingBinding2
import com.dorvorio.onphone.domain.model.GetNumberOnceConfig
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.item.paywallpager.PaywallSplashItem
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.navigateSafely
import org.koin.android.ext.android.inject

class StartUpFragment : BaseFragment() {

  /**
   * Nullable so it can be dropped in onDestroyView and the fragment holds no views after they are
   * destroyed.
   */
  private var binding: OnboardingBinding2? = null

  val analyticTracker: AnalyticTracker by inject()
  private val numbersRepository: NumbersRepository by inject()
  val appPrefs: AppPrefs by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Stored in the field for the later callbacks. The local non-null copy lets root be returned
    // without a null check.
    val binding = OnboardingBinding2.inflate(inflater, container, false)
      .also { this.binding = it }
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared after the superclass call. If the view is recreated, onCreateView inflates a new
    // binding.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Six pages in a fixed order. Only the last item has a click handler, which passes the
    // play-with-offer direction to navigateSafely.
    binding?.pager?.bindItems(
      listOf(
        PaywallSplashItem(
          R.drawable.img_emoji_celebration,
          titleRes = R.string.startup_title,
          subtitleRes = R.string.startup_subtitle
        ),
        PaywallSplashItem(
          R.drawable.img_paywall_begin,
          titleRes = R.string.startup_welcome_q_title,
          subtitleRes = R.string.startup_welcome_q_subtitle
        ),
        PaywallSplashItem(
          R.drawable.img_choose,
          titleRes = R.string.onboarding_choose_number,
          subtitleRes = R.string.onboarding_choose_number_sub
        ),
        PaywallSplashItem(
          R.drawable.img_emoji_glasses,
          titleRes = R.string.onboarding_privacy_title,
          subtitleRes = R.string.onboarding_privacy_sub
        ),
        PaywallSplashItem(
          R.drawable.img_emoji_memo,
          titleRes = R.string.messages_title,
          subtitleRes = R.string.messages_sub
        ),
        PaywallSplashItem(
          R.drawable.img_usdt_to_dollar,
          titleRes = R.string.onboarding_add_balance_or_sub,
          subtitleRes = R.string.onboarding_add_balance_or_sub_title,
          {
            navigateSafely(findNavController(), StartUpDirections.actionInseadPlayWithOfferFragment())
          }
        )
      )
    )

    // The next button and the skip text each pass a different fixed direction to navigateSafely.
    binding?.nextButton?.setOnClickListener {
      // Next leads to the has-number screen rather than paging forward in the pager.
      navigateSafely(findNavController(), StartUpDirections.actionHasNumberFragment())
    }

    binding?.skipText?.setOnClickListener {
      navigateSafely(findNavController(), StartUpDirections.actionSkipOnboardingFragment())
    }

    // Done inside let so that both the indicator and the pager come from the same non-null
    // binding.
    binding?.let { it.dotsIndicator.attachTo(it.pager) }

    // Replaced every time the view is created, including on return to this screen. This drops
    // whatever config the repository held before.
    numbersRepository.numberOnceConfig = GetNumberOnceConfig()
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
