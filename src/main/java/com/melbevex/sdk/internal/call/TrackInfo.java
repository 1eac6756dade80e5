package com.melbevex.sdk.internal.call;

/**
 * Utility data structure to describe track within WebRTC stream
 */
public final class TrackInfo {
    public String id;
    public String kind;
    public String label;
    public String detail;

    @Override
    public final String toString() {
        // kind is left out of the string form.
        return "[" + id + ", " + label + ", " + detail + "]";
    }
}
