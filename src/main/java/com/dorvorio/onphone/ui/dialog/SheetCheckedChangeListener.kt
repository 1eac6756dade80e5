/*
 * Forwards a radio-group selection to one of three paywall sheets, chosen by kind. Kind 0 calls
 * AuthSelectNumberPaywallBottomSheet.highlightSelectedButton, kind 1 calls
 * AuthSelectNumberPaywallSingleBottomSheet.highlightSelectedPlan, and any other kind calls
 * OnPhoneProAllPeriodsPaywallFragment.highlightSelectedButton. The sheet is cast in each branch,
 * so a mismatched kind throws ClassCastException.
 */
package com.dorvorio.onphone.ui.dialog

import android.widget.RadioGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvidor.chat.R

class SheetCheckedChangeListener(
    private val sheet: BottomSheetDialogFragment,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                with(sheet as AuthSelectNumberPaywallBottomSheet) {
                    // Only the three period IDs are passed on. Any other checkedId, including the
                    // -1 that RadioGroup reports when the check is cleared, is ignored.
                    when (checkedId) {
                        R.id.payWallPeriod1 -> {
                            // The ID passed on is the one matched, so checking payWallPeriod2
                            // calls highlightSelectedButton(R.id.payWallPeriod2).
                            highlightSelectedButton(R.id.payWallPeriod1)
                        }
                        R.id.payWallPeriod2 -> {
                            highlightSelectedButton(R.id.payWallPeriod2)
                        }
                        R.id.payWallPeriod3 -> {
                            highlightSelectedButton(R.id.payWallPeriod3)
                        }
                    }
                }
            }

            1 -> {
                // Same mapping as kind 0, but this sheet's method is highlightSelectedPlan.
                with(sheet as AuthSelectNumberPaywallSingleBottomSheet) {
                    when (checkedId) {
                        R.id.payWallPeriod1 -> {
                            highlightSelectedPlan(R.id.payWallPeriod1)
                        }
                        R.id.payWallPeriod2 -> {
                            highlightSelectedPlan(R.id.payWallPeriod2)
                        }
                        R.id.payWallPeriod3 -> {
                            highlightSelectedPlan(R.id.payWallPeriod3)
                        }
                    }
                }
            }

            else -> {
                // Reached for every kind other than 0 and 1, for example 2 or -1.
                with(sheet as OnPhoneProAllPeriodsPaywallFragment) {
                    when (checkedId) {
                        R.id.payWallPeriod1 -> {
                            highlightSelectedButton(R.id.payWallPeriod1)
                        }
                        R.id.payWallPeriod2 -> {
                            highlightSelectedButton(R.id.payWallPeriod2)
                        }
                        R.id.payWallPeriod3 -> {
                            highlightSelectedButton(R.id.payWallPeriod3)
                        }
                    }
                }
            }
        }
    }
}
