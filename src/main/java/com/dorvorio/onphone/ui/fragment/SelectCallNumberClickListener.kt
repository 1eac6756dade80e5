/*
 * Serves two click handlers whose three captured values have types fixed by the branch. Type 0
 * takes a SelectCallNumberFragment, a UI event and a TwoTextBinding: it closes the rename dialog,
 * then either deletes the number or shows the binding's view in a new dialog. Any other type takes
 * a time holder, a counter and a callback shared across clicks, and fires the callback after a
 * streak of quick taps.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.databinding.TwoTextBinding
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModel
import java.util.Date
import kotlin.jvm.internal.Ref

class SelectCallNumberClickListener(val firstCapture: Any, val secondCapture: Any, val type:Int, val thirdCapture: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (firstCapture as SelectCallNumberFragment).apply {
                    (secondCapture as SelectCallNumberViewModel.UiEvent).apply {
                        (thirdCapture as TwoTextBinding).apply {
                            renameDialog?.dismiss()
                            // secondCapture must be a ToEditNumberOptionsBottomSheet, or this cast throws.
                            with (secondCapture as SelectCallNumberViewModel.UiEvent.ToEditNumberOptionsBottomSheet) {
                                // Deletable numbers are removed through the view model; otherwise
                                // the binding's root is shown in a dialog kept in pendingDialog,
                                // replacing any earlier reference.
                                if (this.isDeletable) {
                                    viewModel.deleteNumber(this.numberId)
                                } else {
                                    pendingDialog = AlertDialog.Builder(requireContext())
                                        .apply {
                                            setView(root)
                                        }
                                        .create().apply {
                                            show()
                                        }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                (firstCapture as Ref.LongRef).apply prevTime@{
                    (secondCapture as Ref.IntRef).apply counter@{
                        (thirdCapture as () -> Unit).apply {
                            val date = Date().time
                            // A tap within 500 ms of the previous one extends the streak. A slower
                            // tap resets the counter to 0, so that tap starts the streak but is
                            // not counted.
                            if (date - this@prevTime.element < 500) {
                                ++this@counter.element
                            } else {
                                this@counter.element = 0
                            }
                            // Example: after a pause the first tap sets 0, and fifteen more taps
                            // each under 500 ms apart reach 15. That makes sixteen taps in all,
                            // which fire the callback and restart the count.
                            if (this@counter.element == 15) {
                                invoke()
                                this@counter.element = 0
                            }

                            // The time is stored on every tap, so each 500 ms window is measured
                            // from the latest tap, not from the first tap of the streak.
                            this@prevTime.element = date
                        }
                    }
                }
            }
        }
    }
}
