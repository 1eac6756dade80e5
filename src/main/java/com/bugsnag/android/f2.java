package com.bugsnag.android;

/**
 * Single-method interface whose a() answers a yes-or-no check.
 */
public interface f2 {

    public boolean a();
}
