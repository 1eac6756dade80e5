// Stand-in for the LAME encoder's Android wrapper (no artifact found): the encoder settings the recorder sets.
package com.garretor.androidmp3recorder;

public final class AndroidLameEncoderBuilder {
    /** Hz of the PCM given to encode. */
    public int inSampleRate = 44100;
    /** 1 for mono, 2 for stereo. */
    public int outChannels = 2;
    /** kbit/s. */
    public int outBitrate = 128;
    /** Hz of the MP3; 0 lets the encoder choose. */
    public int outSampleRate;
}
