package com.melbevex.sdk.internal.hardware;

import com.melbevex.sdk.hardware.CameraFormat;
import com.melbevex.webrtc.CameraEnumerationAndroid;

public final class ClosestFormatComparator extends CameraEnumerationAndroid.ClosestComparator<CameraFormat> {
    public final TargetFormat target;

    public ClosestFormatComparator(TargetFormat target) {
        this.target = target;
    }

    @Override
    public int diff(com.melbevex.sdk.hardware.CameraFormat o) {
        TargetFormat t = target;
        CameraFormat cf = (CameraFormat) o;
        int a1 = Math.abs(t.width - cf.width);
        int a2 = Math.abs(t.height - cf.height);
        return a1 + a2;
    }
}
