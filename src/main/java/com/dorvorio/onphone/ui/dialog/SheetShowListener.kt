/*
 * On show, stretches the bottom sheet of one of four BottomSheetDialogFragments, chosen by kind,
 * to full height. Each branch casts sheet to its expected type, looks up the dialog's
 * design_bottom_sheet view, sets its height to MATCH_PARENT, opens it expanded and sets whether it
 * can be dragged. Kind 2 makes the sheet fixed; every other kind leaves it draggable.
 */
package com.dorvorio.onphone.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.ui.fragment.esim.instructions.EsimAddToPhoneDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvidor.chat.R

class SheetShowListener(
    private val sheet: BottomSheetDialogFragment,
    private val kind: Int
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if sheet isn't an
                // AuthSelectNumberPaywallBottomSheet. findViewById below resolves on the dialog,
                // which is the innermost receiver.
                with(sheet as AuthSelectNumberPaywallBottomSheet) {
                    with(di as BottomSheetDialog) {
                        // With no design_bottom_sheet view, the sheet is left as it is.
                        findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                            BottomSheetBehavior.from(bottomSheet).apply {

                                val lp = bottomSheet.layoutParams
                                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                                // Assigning layoutParams back applies the new height, because
                                // changing lp.height alone doesn't request a new layout.
                                bottomSheet.layoutParams = lp

                                // STATE_EXPANDED opens the sheet fully at once.
                                state = BottomSheetBehavior.STATE_EXPANDED
                                isDraggable = true
                            }
                        }
                    }
                }

            }

            1 -> {
                // Same steps as kind 0, for the single-plan paywall sheet.
                with(sheet as AuthSelectNumberPaywallSingleBottomSheet) {
                    with(di as BottomSheetDialog) {
                        findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                            BottomSheetBehavior.from(bottomSheet).apply {

                                val lp = bottomSheet.layoutParams
                                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                                bottomSheet.layoutParams = lp

                                state = BottomSheetBehavior.STATE_EXPANDED
                                isDraggable = true
                            }
                        }
                    }
                }
            }

            2 -> {
                with(sheet as OnPhoneProAllPeriodsPaywallFragment) {

                    with(di as BottomSheetDialog) {
                        findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                            BottomSheetBehavior.from(bottomSheet).apply {

                                val lp = bottomSheet.layoutParams
                                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                                bottomSheet.layoutParams = lp

                                state = BottomSheetBehavior.STATE_EXPANDED
                                // Unlike the other kinds, this paywall can't be dragged, so a
                                // swipe neither moves nor closes it.
                                isDraggable = false
                            }
                        }
                    }
                }

            }

            else -> {
                // Any kind other than 0 through 2 lands here, for example 3, and sheet must be an
                // EsimAddToPhoneDialog.
                sheet as EsimAddToPhoneDialog
                with(sheet) {
                    with(di as BottomSheetDialog) {
                        findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                            BottomSheetBehavior.from(bottomSheet).apply {

                                val lp = bottomSheet.layoutParams
                                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                                bottomSheet.layoutParams = lp

                                state = BottomSheetBehavior.STATE_EXPANDED
                                isDraggable = true
                            }
                        }
                    }
                }
            }
        }
    }
}
