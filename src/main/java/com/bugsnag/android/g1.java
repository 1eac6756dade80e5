/*
 * Constructing this object initializes PhoneNumberFormatter with the given Android context.
 */
package com.bugsnag.android;

import android.content.Context;

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter;

public final class g1 {

    public g1(Context ctx) {
        PhoneNumberFormatter.init(ctx);
    }
}
