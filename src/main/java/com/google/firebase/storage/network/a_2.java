/*
 * Builds a storage network request, passing the storage reference and app to the base class b,
 * which supplies the request fields.
 */
package com.google.firebase.storage.network;

import androidx.annotation.NonNull;

import com.google.firebase.e;
import com.google.firebase.storage.internal.f;

import java.util.Collections;
import java.util.Map;

// Requests the media content, starting at the given byte offset when it is not zero.
public final class a_2 extends b {
    public a_2(@NonNull f storageReference, @NonNull e firebaseApp, long startByte) {
        super(storageReference, firebaseApp);
        // With startByte 1024 the value is "bytes=1024-" in HTTP Range syntax, an open-ended range
        // to the end; at 0 no Range entry is added.
        if (startByte != 0) {
            String byteRange = new StringBuilder(26).append("bytes=").append(startByte).append("-").toString();
            this.i.put("Range", byteRange);
        }
    }

    @Override
    @NonNull
    public final void c() {
    }

    @Override
    @NonNull
    public final Map<String, String> d() {
        // Always asks for the query parameter alt=media.
        return Collections.singletonMap("alt", "media");
    }
}
