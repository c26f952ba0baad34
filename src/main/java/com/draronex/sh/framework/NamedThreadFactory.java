/*
 * Hands out threads for an executor, each named from the given prefix plus a running counter, and
 * each marked daemon or not as configured.
 */
package com.draronex.sh.framework;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads named after the pool, numbered from 1, daemon or not as given.
 */
public class NamedThreadFactory implements ThreadFactory {

    /**
     * Atomic, so concurrent newThread calls get distinct numbers.
     */
    private final AtomicInteger number = new AtomicInteger(1);
    private final String name;
    private final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // With the name "io", the threads become io-1, io-2 and so on.
        Thread thread = new Thread(runnable, name + "-" + number.getAndIncrement());
        thread.setDaemon(daemon);
        return thread;
    }
}
