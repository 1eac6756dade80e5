/*
 * Shows a promo screen for video calls with a toolbar and a single action button that leads to the
 * video plans screen. The binding is held through autoCleared. It is set in onCreateView and read
 * by getToolbar and the click handler, so those reads depend on the view having been created.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.databinding.FragmentVideoCallsPromoBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.autoCleared
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.navigateSafely
import org.koin.android.ext.android.inject

class VideoCallsPromoFragment : BaseFragment() {

  private var binding by autoCleared<FragmentVideoCallsPromoBinding>()
  internal val analyticTracker: AnalyticTracker by inject()

  /**
   * Constant true, so shouldShowNavigationIcon always reports true.
   */
  private val toolbarEnabled = true

  override fun getToolbar(): Toolbar? {
    // The toolbar is read from the binding, so this must only be called while the view exists.
    return binding.toolbar
  }

  override fun shouldShowNavigationIcon(): Boolean = toolbarEnabled

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentVideoCallsPromoBinding.inflate(layoutInflater, container, false)
    val root = binding.root
    // Inset padding is applied to the root before the view is handed back.
    root.applyVerticalPaddingInsets()
    return root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // The button's only effect is passing the video plans direction to navigateSafely.
    binding.actionButton.setOnClickListener {
      navigateSafely(findNavController(), VideoCallsPromoFragmentDirections.actionVideoPlansFragment())
    }
  }
}
