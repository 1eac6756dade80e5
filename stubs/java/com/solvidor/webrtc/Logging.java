// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): the log of the stand-in media device, handed to the Loggable given at initialisation.
package com.solvidor.webrtc;

public final class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Loggable loggable;
    private static volatile Severity minSeverity = Severity.LS_NONE;

    private Logging() {
    }

    static void inject(Loggable target, Severity severity) {
        loggable = target;
        minSeverity = severity;
    }

    static void log(Severity severity, String tag, String message) {
        Loggable target = loggable;
        if (target != null && severity.ordinal() >= minSeverity.ordinal() && severity != Severity.LS_NONE) {
            target.onLogMessage(message, severity, tag);
        }
    }
}
