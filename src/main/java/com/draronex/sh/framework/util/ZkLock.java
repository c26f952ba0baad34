/*
 * Runs a caller-supplied callback while holding a Curator InterProcessMutex on a ZooKeeper path,
 * so processes sharing that path run it one at a time. doWork waits up to the given timeout, fails
 * with IllegalStateException if the lock is not obtained, and otherwise releases it after onLock
 * returns or throws.
 */
package com.draronex.sh.framework.util;

import java.util.concurrent.TimeUnit;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.locks.InterProcessMutex;
import org.apache.log4j.Logger;

public class ZkLock {
    private static final Logger LOG = Logger.getLogger(ZkLock.class);
    private final InterProcessMutex lock;
    private final ZkLockCallback callbackOnLock;
    private final String clientName;

    public ZkLock(CuratorFramework client, String lockPath, ZkLockCallback callbackOnLock, String clientName) {
        this.callbackOnLock = callbackOnLock;
        this.clientName = clientName;
        lock = new InterProcessMutex(client, lockPath);
    }

    public void doWork(long timeout, TimeUnit unit) throws Exception {
        // acquire returns false on timeout; throwing before the try keeps the finally block from
        // releasing a lock this caller never held.
        if (!lock.acquire(timeout, unit)) {
            throw new IllegalStateException(clientName + " could not acquire the lock");
        }
        try {
            LOG.debug(clientName + " has the lock");
            callbackOnLock.onLock();
        } finally {
            LOG.debug(clientName + " releasing the lock");
            lock.release(); // always release the lock in a finally block
        }
    }
}
