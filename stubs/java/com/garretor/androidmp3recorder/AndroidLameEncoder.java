// Stand-in for the LAME encoder's Android wrapper (no artifact found; the LAME JNI library is absent): encodes 16-bit PCM to MP3 with the served pure-Java LAME port de.sciss:jump3r.
package com.garretor.androidmp3recorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;

/**
 * Like the JNI wrapper, one encoder is current at a time: the newest one built; encode, flush and
 * close act on it.
 */
public final class AndroidLameEncoder {
    private static LameEncoder current;
    private static int channels;

    public AndroidLameEncoder(AndroidLameEncoderBuilder builder) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(LameEncoder.P_BITRATE, builder.outBitrate);
        properties.put(LameEncoder.P_CHMODE, builder.outChannels == 1 ? "mono" : "jointstereo");
        properties.put(LameEncoder.P_QUALITY, "middle");
        properties.put(LameEncoder.P_VBR, false);
        float outRate = builder.outSampleRate > 0 ? builder.outSampleRate : -1f;
        AudioFormat source = new AudioFormat(builder.inSampleRate, 16, builder.outChannels, true, false);
        AudioFormat target = new AudioFormat(LameEncoder.MPEG1L3, outRate, -1, builder.outChannels, -1, -1, false, properties);
        synchronized (AndroidLameEncoder.class) {
            if (current != null) {
                current.close();
            }
            current = new LameEncoder(source, target);
            channels = builder.outChannels;
        }
    }

    /**
     * Encodes [samples] samples of each channel (right is read only for stereo) into mp3buf and
     * returns the number of MP3 bytes written, which may be 0 while the encoder buffers.
     */
    public static synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (current == null || samples <= 0) {
            return 0;
        }
        byte[] pcm = new byte[samples * channels * 2];
        int at = 0;
        for (int i = 0; i < samples; i++) {
            at = putSample(pcm, at, left[i]);
            if (channels == 2) {
                at = putSample(pcm, at, right[i]);
            }
        }
        return current.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /** Writes the last buffered MP3 frames into mp3buf and returns their byte count. */
    public static synchronized int flush(byte[] mp3buf) {
        return current == null ? 0 : current.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (current != null) {
            current.close();
            current = null;
        }
    }

    /** Little-endian 16-bit. */
    private static int putSample(byte[] pcm, int at, short sample) {
        pcm[at] = (byte) sample;
        pcm[at + 1] = (byte) (sample >> 8);
        return at + 2;
    }
}
