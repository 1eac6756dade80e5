/*
 * Reads typed fields from call message params by position: slot 1 is the info type, slot 2 the
 * MIME type and slot 3 raw JSON. Each getter returns null when the params list is too short to
 * hold its slot.
 */
package com.melbevex.sdk.internal.proto;

import androidx.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlRandMessage extends CallMessage {

    @Nullable
    public final String getRawJson() {
        if (params.size() > 3) {
            return (String) params.get(3);
        } else {
            return null;
        }
    }

    @Nullable
    public final HashMap<String, String> getUrlAndRand() {
        if (getRawJson() == null) {
            return null;
        }
        // Both url and rand must be present; a missing key or malformed JSON throws JSONException,
        // and the method then returns null.
        try {
            final JSONObject jsonObject = new JSONObject(getRawJson());
            String url = jsonObject.getString("url");
            String rand = jsonObject.getString("rand");
            if (url != null && rand != null) {
                // Only these two keys are copied into the result; any other JSON fields are
                // dropped.
                HashMap<String, String> result = new HashMap<>();
                result.put("url", url);
                result.put("rand", rand);
                return result;
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    @Nullable
    public final String getMimeType() {
        if (params.size() > 2) {
            return (String) params.get(2);
        } else {
            return null;
        }
    }

    @Nullable
    public final String getInfoType() {
        if (params.size() > 1) {
            return (String) params.get(1);
        } else {
            return null;
        }
    }
}
