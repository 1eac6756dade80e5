/*
 * Listens for a dialog being shown and, if it is a Material BottomSheetDialog, forces its sheet
 * fully open and turns off the sheet's shape animations; any other dialog type is left alone.
 */
package com.dorvorio.onphone.ui.dialog;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvidor.chat.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Expand the bottom sheet fully once it is shown.
        if (dialogInterface instanceof BottomSheetDialog) {
            // design_bottom_sheet is the Material library's id for the sheet container. If it is
            // not found, nothing is changed.
            FrameLayout layout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
            if (layout != null) {
                BottomSheetBehavior.from(layout).setState(BottomSheetBehavior.STATE_EXPANDED);
                // A second from() call returns the same behavior attached to the layout, so both
                // settings land on one object.
                BottomSheetBehavior.from(layout).disableShapeAnimations();
            }
        }
    }
}
