/*
 * Exposes one shared text value and one executor as mutable static fields, both null until
 * assigned.
 */
package com.melbevex.sdk.internal;

import java.util.concurrent.Executor;

public final class SharedState {

    public static String sharedText;

    public static Executor sharedExecutor;
}
