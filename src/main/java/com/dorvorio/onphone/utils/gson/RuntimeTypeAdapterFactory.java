/*
 * Serializes and deserializes CreditTransaction values by tagging each JSON object with a label
 * that names its concrete registered subclass. Subtypes must be registered before Gson calls
 * create, because create copies the registered pairs into its own delegate maps, and an adapter it
 * has already built does not see later registrations. On write, the label is added under
 * typeField. On read, the label picks the delegate adapter that parses the rest of the object.
 */
package com.dorvorio.onphone.utils.gson;

import com.dorvorio.onphone.domain.model.response.CreditTransaction;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * maintainType 用于控制在序列化之后是否保留type字段
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    /**
     * Name of the JSON member that carries the label; the constructor sets it to "type".
     */
    public final String typeField;
    /**
     * When false, read removes the label member before delegating and write adds it. When true,
     * read leaves it in place and write outputs the delegate's object unchanged.
     */
    public final boolean maintainType;
    /**
     * Inverse of subtypeToLabel; registerSubtype fills both maps together so that labels and
     * subtypes match one to one.
     */
    public final LinkedHashMap labelToSubtype = new LinkedHashMap();
    public final LinkedHashMap subtypeToLabel = new LinkedHashMap();
    /**
     * create matches only this exact class, so a request for any other type falls through to other
     * factories.
     */
    public final Class<?> baseType = CreditTransaction.class;

    /**
     * Rejects a class or label that is already registered and leaves both maps unchanged.
     */
    public final void registerSubtype(Class type, String label) {
        LinkedHashMap subtypeLabels = this.subtypeToLabel;
        if (this.subtypeToLabel.containsKey(type)) {
            throw new IllegalArgumentException("types and labels must be unique");
        } else if (!this.labelToSubtype.containsKey(label)) {
            this.labelToSubtype.put(label, type);
            subtypeLabels.put(type, label);
        } else {
            throw new IllegalArgumentException("types and labels must be unique");
        }
    }

    @Override
    public final <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> typeToken) {
        if (typeToken.getRawType() != this.baseType) {
            return null;
        } else {
            LinkedHashMap labelToDelegate = new LinkedHashMap();
            LinkedHashMap subtypeToDelegate = new LinkedHashMap();
            Iterator iterator = this.labelToSubtype.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                // getDelegateAdapter skips this factory, so each subtype gets Gson's ordinary
                // adapter instead of coming back here.
                TypeAdapter delegate = gson.getDelegateAdapter(this, TypeToken.get((Class)entry.getValue()));
                labelToDelegate.put(entry.getKey(), delegate);
                subtypeToDelegate.put(entry.getValue(), delegate);
            }

            return new TypeAdapter<R>() {
                @Override
                public R read(JsonReader in) throws IOException {
                    // The whole value is parsed into a tree so the label can be read before a
                    // delegate is chosen; a value that is not an object makes getAsJsonObject
                    // throw.
                    JsonElement jsonElement = Streams.parse(in);
                    JsonElement labelElement = RuntimeTypeAdapterFactory.this.maintainType ? jsonElement.getAsJsonObject().get(RuntimeTypeAdapterFactory.this.typeField) : jsonElement.getAsJsonObject().remove(RuntimeTypeAdapterFactory.this.typeField);
                    // An object without the label member reads as null, and so does one whose
                    // label is not registered.
                    if (labelElement == null) {
                        return null;
                    } else {
                        String label = labelElement.getAsString();
                        TypeAdapter delegate = (TypeAdapter)labelToDelegate.get(label);
                        if (delegate == null) {
                            return null;
                        } else {
                            try {
                                // Without maintainType the label has already been removed, so
                                // {"type":"foo","x":1} reaches the delegate for foo as {"x":1}.
                                return (R)delegate.read(new JsonTreeReader(jsonElement));
                            } catch (IOException exception) {
                                throw new JsonIOException(exception);
                            }
                        }
                    }
                }

                @Override
                public void write(JsonWriter out, R value) throws IOException {
                    // The lookup uses the exact runtime class, so a subclass of a registered
                    // subtype finds no delegate.
                    Class valueType = value.getClass();
                    String label = (String)RuntimeTypeAdapterFactory.this.subtypeToLabel.get(valueType);
                    TypeAdapter delegate = (TypeAdapter)subtypeToDelegate.get(valueType);
                    if (delegate != null) {
                        JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
                        if (RuntimeTypeAdapterFactory.this.maintainType) {
                            Streams.write(jsonObject, out);
                        } else {
                            JsonObject clone = new JsonObject();
                            if (jsonObject.has(RuntimeTypeAdapterFactory.this.typeField)) {
                                // An existing field with the label's name would clash with the
                                // added label, so serialization stops.
                                throw new JsonParseException("cannot serialize " + valueType.getName()
                                        + " because it already defines a field named " + RuntimeTypeAdapterFactory.this.typeField);
                            }

                            // The label goes in first so it leads the output, followed by the
                            // delegate's members in their order.
                            clone.add(RuntimeTypeAdapterFactory.this.typeField, new JsonPrimitive(label));
                            Iterator entries = jsonObject.entrySet().iterator();

                            while(entries.hasNext()) {
                                Map.Entry entry = (Map.Entry)entries.next();
                                clone.add((String)entry.getKey(), (JsonElement)entry.getValue());
                            }

                            Streams.write(clone, out);
                        }

                    }
                }
            }.nullSafe();
        }
    }

    /**
     * Default setup: the label member is named "type" and is removed on read.
     */
    public RuntimeTypeAdapterFactory() {
        this.typeField = "type";
        this.maintainType = false;
    }
}
