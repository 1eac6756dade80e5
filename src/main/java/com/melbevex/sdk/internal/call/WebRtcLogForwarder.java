package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.webrtc.Loggable;
import com.melbevex.webrtc.Logging;

/**
 * Forwarder class that implements the interface
 * and passes WebRTC log messages, prefixed with their tag and without line breaks, to the SDK logger
 */
public final class WebRtcLogForwarder implements Loggable {
    public static WebRtcLogForwarder instance;

    @Override
    public final void onLogMessage(String message, Logging.Severity severity, String tag) {
        // Line breaks are removed so each WebRTC message stays on one SDK log line; the tag is
        // prepended with no separator.
        final String msg = message.replace("\n", "");

        switch (severity) {
            case LS_INFO:
                Logger.logInfo(tag + msg);
                break;
            case LS_ERROR:
                Logger.logError(tag + msg);
                break;
            case LS_WARNING:
                Logger.logWarning(tag + msg);
                break;
            case LS_VERBOSE:
                Logger.logVerbose(tag + msg);
                break;
            // Any severity not listed above is logged at info level.
            default:
                Logger.logInfo(tag + msg);
                break;
        }
    }
}
