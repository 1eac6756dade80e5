package com.melbevex.sdk.internal.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's own thread: signaling reports and client work run on it one at a time.
 */
public final class ThreadDispatcher {
    private static ThreadDispatcher instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadDispatcher getInstance() {
        if (instance == null) {
            instance = new ThreadDispatcher();
        }
        return instance;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
