/*
 * Maps each QR scan view-model event to a fragment reaction. A successful scan reports RESULT_OK
 * and closes the screen. A missing or expired code shows the fragment's dialog, an unknown error
 * restarts the camera preview, and other events are ignored.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.Activity
import android.os.Bundle
import com.dorvorio.onphone.viewmodel.QrCodeScanViewModel
import kotlinx.coroutines.flow.FlowCollector

class QrCodeScanResultCollector<T>(val fragment: QrCodeScanFragment) : FlowCollector<T>  {
    override suspend fun emit(value: T) {
        (value as QrCodeScanViewModel.QrCodeEvent).apply {
            when (this) {
                QrCodeScanViewModel.QrCodeEvent.ToDataAndStorage -> {
                    fragment.apply {
                        isScanning = false
                        // With a null receiver no result is sent, but the screen still pops back.
                        resultReceiver?.send(Activity.RESULT_OK, Bundle())
                        popBackStack()
                    }
                }
                QrCodeScanViewModel.QrCodeEvent.ShowCodeNotExistOrExpiredError -> {
                    fragment.dialog.show()
                }
                QrCodeScanViewModel.QrCodeEvent.UnknownError -> {
                    fragment.codeScanner.startPreview()
                }
                else -> {}
            }
        }
    }
}
