/*
 * Scores camera formats by how far their size is from a target size, for the closest-match
 * comparison.
 */
package com.melbevex.sdk.internal.hardware;

import com.melbevex.sdk.hardware.CameraFormat;
import com.melbevex.webrtc.CameraEnumerationAndroid;

public final class ClosestFormatComparator extends CameraEnumerationAndroid.ClosestComparator<CameraFormat> {
    public final TargetFormat target;

    public ClosestFormatComparator(TargetFormat target) {
        this.target = target;
    }

    @Override
    public int diff(CameraFormat o) {
        int widthDiff = Math.abs(target.width - o.width);
        int heightDiff = Math.abs(target.height - o.height);
        return widthDiff + heightDiff;
    }
}
