// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): camera format helpers.
package com.melbevex.webrtc;

import java.util.Comparator;

public class CameraEnumerationAndroid {
    /** Orders candidates by how far each is from a target, nearest first. */
    public abstract static class ClosestComparator<T> implements Comparator<T> {
        public abstract int diff(T supported);

        @Override
        public int compare(T t1, T t2) {
            return Integer.compare(diff(t1), diff(t2));
        }
    }
}
