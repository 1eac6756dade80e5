/*
 * Captures mono 16-bit audio at 44100 Hz and feeds it to an Mp3EncodeThread for MP3 encoding into
 * outputFile. startRecording creates the AudioRecord and the encoder thread and registers that
 * thread as the position listener on its own handler. It then starts a reader thread that copies
 * each read into a queued chunk. Clearing isRecording ends the reader loop, which stops and
 * releases the recorder and sends the finish message that closes the file.
 */
package com.garretor.androidmp3recorder;

import android.media.AudioRecord;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public final class Mp3Recorder {
    public AudioRecord audioRecord = null;
    public int bufferSize;
    public short[] pcmBuffer;
    public Mp3EncodeThread encodeThread;
    public final File outputFile;

    public volatile boolean isRecording = false;

    public Mp3Recorder(File file) {
        this.outputFile = file;
    }

    public final void startRecording() throws IOException {
        // A repeat call while recording does nothing.
        if (!this.isRecording) {
            this.isRecording = true;
            // 16 is CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT.
            int minBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
            this.bufferSize = minBufferSize;
            // Source 1 is the microphone; the internal buffer is twice the minimum to tolerate
            // late reads.
            this.audioRecord = new AudioRecord(1, 44100, 16, 2, minBufferSize * 2);
            // 441000 shorts hold ten seconds of mono audio at 44100 Hz, though each read fills
            // only its first bufferSize entries.
            this.pcmBuffer = new short[441000];
            AndroidLameEncoderBuilder builder = new AndroidLameEncoderBuilder();
            builder.inSampleRate = 44100;
            builder.outChannels = 1;
            builder.outBitrate = 32;
            builder.outSampleRate = 44100;
            // The buffer length also sizes the encoder thread's MP3 output buffer.
            this.encodeThread = new Mp3EncodeThread(this.outputFile, this.pcmBuffer.length, new AndroidLameEncoder(builder));
            this.encodeThread.start();
            try {
                Handler handler = this.encodeThread.handler;
                if (handler == null) {
                    throw new IllegalStateException();
                }
                this.audioRecord.setRecordPositionUpdateListener(this.encodeThread, handler);
                // A notification every 160 frames is about every 3.6 ms at 44100 Hz, and each one
                // encodes one queued chunk.
                this.audioRecord.setPositionNotificationPeriod(160);
                this.audioRecord.startRecording();
            } catch (RuntimeException e) {
                this.isRecording = false;
                this.audioRecord.release();
                this.audioRecord = null;
                Handler failedHandler = this.encodeThread.handler;
                if (failedHandler != null) {
                    failedHandler.sendEmptyMessage(1);
                }
                throw e;
            }
            // The locals keep the cleanup after the loop bound to this session's recorder and
            // encoder even if the fields are later replaced.
            final AudioRecord record = this.audioRecord;
            final Mp3EncodeThread encoder = this.encodeThread;
            new Thread() {

                @Override
                public final void run() {
                    // -19 is THREAD_PRIORITY_URGENT_AUDIO.
                    android.os.Process.setThreadPriority(-19);
                    while (true) {
                        if (!Mp3Recorder.this.isRecording) {
                            break;
                        }
                        Mp3Recorder recorder = Mp3Recorder.this;
                        int readSize = recorder.bufferSize;
                        int bufferReadResult = recorder.audioRecord.read(recorder.pcmBuffer, 0, readSize);
                        if (bufferReadResult > 0) {
                            Mp3EncodeThread coderThread = recorder.encodeThread;
                            // The chunk copies the samples, so the next read into pcmBuffer cannot
                            // alter it.
                            Mp3EncodeThread.PcmChunk chunk = coderThread.new PcmChunk(recorder.pcmBuffer, bufferReadResult);
                            coderThread.chunks.add(chunk);
                            short[] samples = recorder.pcmBuffer;
                            double sumOfSquares = 0.0d;
                            for (int i = 0; i < bufferReadResult; i++) {
                                short s = samples[i];
                                // The int product cannot overflow: the largest is -32768 * -32768
                                // = 1073741824.
                                sumOfSquares += (double) (s * s);
                            }
                            if (bufferReadResult > 0) {
                                // RMS level of the chunk; the result is not used
                                Math.sqrt(sumOfSquares / ((double) bufferReadResult));
                            }
                        }
                    }
                    record.stop();
                    record.release();
                    // The field is cleared only if no newer recorder was stored in the meantime.
                    if (Mp3Recorder.this.audioRecord == record) {
                        Mp3Recorder.this.audioRecord = null;
                    }
                    Handler encodeHandler = encoder.handler;
                    if (encodeHandler == null) {
                        throw new IllegalStateException();
                    }
                    // Sent after the loop ends, so the encoder drains every queued chunk before
                    // closing the file.
                    encodeHandler.sendEmptyMessage(1);
                }
            }.start();
        }
    }
}
