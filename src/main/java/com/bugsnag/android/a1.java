package com.bugsnag.android;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Lets the hand-off of one path to b be submitted as a Callable.
 */
public final class a1 implements Callable {

    public final y0 b;

    public final String a;

    public a1(y0 b, String a) {
        this.b = b;
        this.a = a;
    }

    // Hands the file at path a to b and returns the path.
    @Override
    public Object call() throws Exception {
        File file = new File(a);
        b.k(file);
        return a;
    }
}
