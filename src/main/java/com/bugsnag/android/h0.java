/*
 * Holder that extends g and keeps the six collaborators passed at construction in public final
 * fields, with no behavior of its own.
 */
package com.bugsnag.android;

public final class h0 extends g {
    public final s1 a;
    public final y0 b;
    public final com.bugsnag.android.internal.e c;
    public final l e;
    public final z1 d;
    public final com.bugsnag.android.internal.a_2 x;

    public h0(
            s1 a,
            y0 b,
            com.bugsnag.android.internal.e c,
            l e,
            z1 d,
            com.bugsnag.android.internal.a_2 x
    ) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
        this.d = d;
        this.x = x;
    }
}
