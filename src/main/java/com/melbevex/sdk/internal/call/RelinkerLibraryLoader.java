package com.melbevex.sdk.internal.call;

import com.melbevex.webrtc.ContextUtils;
import com.melbevex.webrtc.NativeLibraryLoader;

/**
 * Implementation of {@link NativeLibraryLoader} that loads native libraries
 * through ReLinker.
 */
public final class RelinkerLibraryLoader implements NativeLibraryLoader {
    @Override
    public final boolean load(String name) {
        androidx.constraintlayout.core.state.c logger = new androidx.constraintlayout.core.state.c(29);
        com.getkeepsafe.relinker.d relinker = new com.getkeepsafe.relinker.d();
        relinker.d = logger;
        relinker.b(ContextUtils.getApplicationContext(), name);

        // Returns true whenever the relinker call returns without throwing; the result of b is not
        // checked.
        return true;
    }
}
