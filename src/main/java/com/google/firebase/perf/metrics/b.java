/*
 * Holds three int values fixed at construction, as a, b and c in the order they are passed.
 */
package com.google.firebase.perf.metrics;

public final class b {

    public final int a;

    public final int b;

    public final int c;

    public b(int first, int second, int third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }
}
