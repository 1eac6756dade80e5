package com.melbevex.sdk.internal.call;

import com.getkeepsafe.relinker.ReLinker;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.webrtc.ContextUtils;
import com.melbevex.webrtc.NativeLibraryLoader;

/**
 * Implementation of {@link NativeLibraryLoader} that loads native libraries
 * through ReLinker.
 */
public final class RelinkerLibraryLoader implements NativeLibraryLoader {
    @Override
    public final boolean load(String name) {
        ReLinker.Logger logger = message -> Logger.logInfo("ReLinker: " + message);
        ReLinker.log(logger).loadLibrary(ContextUtils.getApplicationContext(), name);

        // Returns true whenever the relinker call returns without throwing.
        return true;
    }
}
