/*
 * Indexes model factories by model class. Each a_2 pairs a RemoteModel subclass with a factory,
 * and the constructor copies every pair into map a.
 */
package com.google.mlkit.common.model;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Set;

public final class c {
    public final HashMap a = new HashMap();

    public static final class a_2 {
        public final com.google.firebase.inject.b b;
        public final Class a;

        public <RemoteT extends RemoteModel> a_2(@NonNull Class<RemoteT> modelClass, @NonNull com.google.firebase.inject.b<Object> factory) {
            this.a = modelClass;
            this.b = factory;
        }
    }

    public c(@NonNull Set<a_2> modelFactories) {
        for (a_2 modelFactory : modelFactories) {
            // If two entries share a model class, the later one in iteration order replaces the
            // earlier one.
            this.a.put(modelFactory.a, modelFactory.b);
        }
    }
}
