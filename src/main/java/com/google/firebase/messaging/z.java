/*
 * Rebuilds a RemoteMessage from a parcel: it reads field headers until the end position given by
 * SafeParcelReader.x, keeps the field with id 2 as the message bundle and hands every other header
 * to SafeParcelReader.w.
 */
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class z implements Parcelable.Creator {
    @Override
    @Nullable
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id; field 2 holds the bundle.
            if ((char) header != 2) {
                SafeParcelReader.w(parcel, header);
            } else {
                bundle = SafeParcelReader.b(parcel, header);
            }
        }
        SafeParcelReader.l(parcel, end);
        // A parcel with no field 2 leaves bundle null, so the RemoteMessage is built from null.
        return new RemoteMessage(bundle);
    }

    @Override
    @Nullable
    public final Object[] newArray(int size) {
        return new RemoteMessage[size];
    }
}
