/*
 * Encodes queued 16-bit PCM chunks to MP3 on a background looper thread and writes the bytes to
 * one file. A producer thread appends chunks to the synchronized chunks list. Each periodic
 * notification from AudioRecord encodes the oldest chunk, so encoding keeps pace with capture. A
 * message with what equal to 1 drains the rest of the queue, flushes the encoder, closes the
 * stream and quits the looper. start() must run before handler is read, because the handler is
 * created there.
 */
package com.garretor.androidmp3recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp3EncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    public final byte[] mp3Buffer;
    public final FileOutputStream outputStream;
    public final AndroidLameEncoder encoder;
    public EncodeHandler handler;

    public static final int INITIAL_VALUE = 0;

    public final List<PcmChunk> chunks = Collections.synchronizedList(new ArrayList());

    public static final class EncodeHandler extends Handler {

        public final Mp3EncodeThread encodeThread;

        public EncodeHandler(Looper looper, Mp3EncodeThread encThread) {
            super(looper);
            this.encodeThread = encThread;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message msg) {
            // What 1 is the finish signal; other message codes are ignored.
            if (msg.what == 1) {
                // Encode every pending chunk, then flush the encoder and close the file
                while (this.encodeThread.processChunk() > 0) {
                }
                // Drops any messages still pending for this handler, since the file is about to be
                // closed.
                removeCallbacksAndMessages(null);
                FileOutputStream out = this.encodeThread.outputStream;
                byte[] buffer = this.encodeThread.mp3Buffer;
                int flushedBytes = AndroidLameEncoder.flush(buffer);
                if (flushedBytes > 0) {
                    try {
                        out.write(buffer, 0, flushedBytes);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                        AndroidLameEncoder.close();
                    }
                }
                // Quitting the looper ends this HandlerThread, so nothing queued after this point
                // is encoded.
                getLooper().quit();
            }
        }
    }

    public final class PcmChunk {

        public final short[] samples;
        public final int length;

        public PcmChunk(short[] samples, int length) {
            // The copy is needed because the caller reuses its read buffer; without it, queued
            // chunks would be overwritten by later reads.
            this.samples = (short[]) samples.clone();
            this.length = length;
        }
    }

    public Mp3EncodeThread(File file, int bufferSize, AndroidLameEncoder encoder) throws FileNotFoundException {
        super("EncodeWorkerThread");
        this.encoder = encoder;
        this.outputStream = new FileOutputStream(file);
        // Sized for the worst-case MP3 output of bufferSize samples plus a fixed margin; for
        // 441000 samples: 441000 * 2 * 1.25 + 7200 = 1109700 bytes.
        this.mp3Buffer = new byte[(int) (bufferSize * 2 * 1.25 + 7200.0)];
    }

    @Override
    public final void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public final void onPeriodicNotification(AudioRecord recorder) {
        // Runs on the thread of the handler the listener was registered with, so encoding stays
        // off the audio read thread.
        processChunk();
    }

    @Override // android.os.HandlerThread
    public final synchronized void start() {
        super.start();
        // getLooper() waits until the started thread has its looper, so handler is never built on
        // a null looper.
        this.handler = new EncodeHandler(getLooper(), this);
    }

    // Encodes the oldest queued chunk; returns its sample count, or 0 when the queue is empty.
    public final int processChunk() {
        List<PcmChunk> list = this.chunks;
        if (list.size() <= 0) {
            return 0;
        }
        PcmChunk chunk = list.remove(0);
        short[] samples = chunk.samples;
        int length = chunk.length;
        byte[] mp3buf = this.mp3Buffer;
        // The same array is passed as left and right input, and only the first length samples are
        // encoded.
        int encodedBytes = AndroidLameEncoder.encode(samples, samples, length, mp3buf);
        if (encodedBytes > 0) {
            try {
                this.outputStream.write(mp3buf, 0, encodedBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The sample count is returned even when no bytes were produced, so the drain loop stops
        // only on an empty queue or a zero-length chunk.
        return length;
    }
}
