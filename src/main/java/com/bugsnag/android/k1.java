/*
 * Stream writer built on l1 that sends its output through Writer U. Values either write themselves
 * through a_2 or go to serializer C, and whole files can be spliced in as raw text. The second
 * constructor makes a child writer that shares the parent's Writer and x flag but uses its own
 * serializer.
 */
package com.bugsnag.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

public final class k1 extends l1 {

    public interface a_2 {
        void toStream(@NonNull k1 writer) throws IOException;
    }

    public final Writer U;
    public final b2 C;

    public k1(@NonNull Writer writer) {
        super(writer);
        // x is cleared here, while the child constructor copies it from the parent.
        this.x = false;
        this.U = writer;
        this.C = new b2();
    }

    @Override
    public void j(@Nullable String name) throws IOException {
        super.j(name);
    }

    /**
     * Goes through super.j, the same path as j, so y and j write alike.
     */
    public void y(@Nullable String value) throws IOException {
        super.j(value);
    }

    // Values implementing a_2 write themselves; everything else goes through C.
    public void B(@Nullable Object value, boolean overrideOptions) throws IOException {
        if (value instanceof a_2) {
            ((a_2) value).toStream(this);
        } else {
            C.a(
                    value,
                    this,
                    overrideOptions
            );
        }
    }

    // Copies the raw contents of a non-empty file straight into the underlying writer.
    public void A(@NonNull File file) throws IOException {
        if (file != null && file.length() > 0) {
            // Flushing first keeps text already buffered in this writer ahead of the file
            // contents; a() runs before the raw copy starts.
            flush();
            a();

            Reader in = null;

            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                // Copies in 4096-char chunks until read returns -1, writing only the count
                // actually read each time.
                char[] buf = new char[4096];
                int read;

                while (-1 != (read = in.read(buf))) {
                    U.write(buf, 0, read);
                }
            } finally {
                // Runs whether or not the copy threw, passing the reader, possibly still null, to
                // d0.h.
                d0.h(in);
            }

            // Pushes the copied text on to the target writer at once.
            U.flush();
        }
    }

    public k1(@NonNull k1 parentWriter, @NonNull b2 serializer) {
        super(parentWriter.U);
        this.x = parentWriter.x;
        this.U = parentWriter.U;
        this.C = serializer;
    }
}
