// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): loads the engine's native library by name.
package com.melbevex.webrtc;

public interface NativeLibraryLoader {
    boolean load(String name);
}
