/*
 * OutputStream that accepts every byte and drops it, writing nothing.
 */
package com.bugsnag.android;

import java.io.OutputStream;

public final class a2 extends OutputStream {
    @Override
    public void write(int b) {
        // Discards all output.
    }
}
