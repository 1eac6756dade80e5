package com.bugsnag.android;

import java.lang.reflect.InvocationTargetException;

/**
 * Lifecycle contract: load is handed the m client and may throw reflection exceptions; unload
 * takes no arguments.
 */
public interface g2 {
    void load(m bugsnagClient)
        throws
        NoSuchMethodException,
        InvocationTargetException,
        IllegalAccessException;

    void unload();
}
