/*
 * Holds a reference to the QR scan fragment and implements the scanner library's interface; it
 * declares no methods.
 */
package com.dorvorio.onphone.ui.fragment;

public final class QrCodeScanListener implements com.budiyev.android.codescanner.b {
    public final QrCodeScanFragment fragment;

    public QrCodeScanListener(QrCodeScanFragment qrCodeScanFragment) {
        this.fragment = qrCodeScanFragment;
    }
}
