// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): makes the stand-in media device's peer connections, audio sources and tracks; no native library is loaded.
package com.solvidor.webrtc;

import android.content.Context;

/**
 * Imitates the Android WebRTC factory without loading any native library; the real initialize
 * loads the named library.
 */
public class PeerConnectionFactory {
    private static volatile InitializationOptions initialized;

    public static class InitializationOptions {
        final Context applicationContext;
        final String nativeLibraryName;
        final Loggable loggable;
        final Logging.Severity loggableSeverity;

        private InitializationOptions(Builder builder) {
            applicationContext = builder.applicationContext;
            nativeLibraryName = builder.nativeLibraryName;
            loggable = builder.loggable;
            loggableSeverity = builder.loggableSeverity;
        }

        public static Builder builder(Context context) {
            return new Builder(context.getApplicationContext());
        }

        public static class Builder {
            private final Context applicationContext;
            private String nativeLibraryName = "jingle_peerconnection_so";
            private Loggable loggable;
            private Logging.Severity loggableSeverity = Logging.Severity.LS_INFO;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setNativeLibraryName(String name) {
                nativeLibraryName = name;
                return this;
            }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.loggableSeverity = severity;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    public static class Builder {
        private Builder() {
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initialized == null) {
                throw new IllegalStateException(
                        "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory();
        }
    }

    private PeerConnectionFactory() {
    }

    public static void initialize(InitializationOptions options) {
        initialized = options;
        if (options.loggable != null) {
            Logging.inject(options.loggable, options.loggableSeverity);
        }
        Logging.log(Logging.Severity.LS_INFO, "PeerConnectionFactory",
                "initialized stand-in device (" + options.nativeLibraryName + " not loaded)");
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration,
                                               PeerConnection.Observer observer) {
        if (configuration == null || observer == null) {
            return null;
        }
        return new PeerConnection(configuration, observer);
    }

    /**
     * The constraints are ignored here, where the real library applies them to the new audio
     * source.
     */
    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }
}
