package com.dorvorio.onphone.data.database.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds a Gson instance that only handles fields annotated with @Expose.
 */
public final class GsonProvider {
    public final Gson gson;

    public GsonProvider() {
        final GsonBuilder builder = new GsonBuilder();
        // Cloned so that requiring @Expose does not alter the shared default excluder.
        builder.excluder = builder.excluder.clone();
        builder.excluder.requireExpose = true;
        this.gson = builder.create();
    }
}
