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
        builder.excludeFieldsWithoutExposeAnnotation();
        this.gson = builder.create();
    }
}
