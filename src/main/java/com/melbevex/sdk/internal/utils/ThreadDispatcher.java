package com.melbevex.sdk.internal.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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

    /**
     * A one-thread executor for a call or its media: its daemon thread ends after 10 s without
     * work and a new one starts with the next task, so an ended call leaves no thread behind.
     */
    public static ScheduledExecutorService newCallExecutor() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, task -> {
            Thread thread = new Thread(task, "melbevex-call");
            thread.setDaemon(true);
            return thread;
        });
        executor.setKeepAliveTime(10, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
