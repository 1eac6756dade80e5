/*
 * Bottom-sheet dialog for eSIM support. It uses a custom theme and registers a BottomSheetExpander
 * listener for when the sheet is shown. Tapping the label dismisses the sheet, and the action
 * button passes clicks to a ClickDispatcher built with this fragment and the value 3.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.databinding.EsimSupportBinding
import com.dorvorio.onphone.ui.activity.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class EsimSupport : BottomSheetDialogFragment() {

  private var binding: EsimSupportBinding? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The theme comes from the getTheme override below, so the dialog and the fragment share one
    // style.
    val dialog = BottomSheetDialog(requireContext(), theme)
    // The listener is set before the dialog is returned, so it is in place for the first show.
    dialog.setOnShowListener(BottomSheetExpander(this))
    return dialog
  }

  override fun getTheme(): Int = R.style.Theme_OnPhone_BottomSheet

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = EsimSupportBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment holds no reference to the destroyed view hierarchy.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding?.run {
      labelText.setOnClickListener { dismiss() }
      actionButton.setOnClickListener(ClickDispatcher(this@EsimSupport, 3))
    }
  }

  /**
   * Koin resolves AppPrefs only on the first read of value, and the Lazy itself is internal.
   */
  internal val appPrefsLazy: Lazy<AppPrefs> = inject()
}
