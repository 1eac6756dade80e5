/*
 * Once the task it listens to succeeds, writes the boolean given to the constructor under
 * "proxy_retention" in the shared preferences from y.a; the task's result object is not read.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class x implements OnSuccessListener {
    public final Context a;
    public final boolean b;

    public x(Context context, boolean retainProxy) {
        this.a = context;
        this.b = retainProxy;
    }

    @Override
    public final void onSuccess(Object result) {
        SharedPreferences prefs = y.a(this.a);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("proxy_retention", this.b);
        edit.apply();
    }
}
