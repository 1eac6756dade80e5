package com.melbevex.sdk.internal.hardware;

/**
 * The camera resolution asked for; ClosestFormatComparator finds the supported one nearest to it.
 */
public final class TargetFormat {
    public final int width;
    public final int height;

    public TargetFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
