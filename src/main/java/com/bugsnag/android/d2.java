package com.bugsnag.android;

import androidx.annotation.NonNull;

/**
 * Single-method callback that receives a non-null u0 event object.
 */
public interface d2 {
    void a(@NonNull u0 event);
}
