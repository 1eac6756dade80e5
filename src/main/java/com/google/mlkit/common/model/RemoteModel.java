/*
 * Defines an abstract model base with a static EnumMap keyed by BaseModel and a name helper.
 * equals, hashCode and toString pass only constant null values, so none of them reads instance
 * fields.
 */
package com.google.mlkit.common.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.internal.l;
import com.google.android.gms.internal.mlkit_common.zzq;
import com.google.android.gms.internal.mlkit_common.zzr;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.Arrays;
import java.util.EnumMap;

public abstract class RemoteModel {
    @NonNull
    @VisibleForTesting
    public static final EnumMap a;

    static {
        new EnumMap(BaseModel.class);
        a = new EnumMap(BaseModel.class);
    }

    @NonNull
    public static String a() {
        String baseName = String.valueOf((String) a.get(null));
        // The looked-up name is prefixed with "COM.GOOGLE.BASE_"; the empty branch returns just
        // the prefix.
        return baseName.length() != 0 ? "COM.GOOGLE.BASE_".concat(baseName) : new String("COM.GOOGLE.BASE_");
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RemoteModel)) {
            return false;
        }
        // For another RemoteModel the result comes only from three l.a calls with null arguments,
        // so it never depends on either object's state.
        return l.a(null, null) && l.a(null, null) && l.a(null, null);
    }

    @Override
    public final int hashCode() {
        // Always the same value: hashing three nulls gives ((1 * 31) * 31) * 31 = 29791.
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    @Override
    @NonNull
    public final String toString() {
        // Every entry is given null, so the output names only the three keys.
        zzq helper = zzr.zzb("RemoteModel");
        helper.zza("modelName", null);
        helper.zza("baseModel", null);
        helper.zza("modelType", null);
        return helper.toString();
    }
}
