/*
 * Checks ZkLock against an in-process ZooKeeper. While one holder's callback blocks, a second lock
 * on the same path fails after its timeout without running its callback; after the first callback
 * throws, the lock is free again.
 */
package com.draronex.sh.framework.util;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.junit.Test;

public class ZkLockTest {

    @Test
    public void oneHolderAtATimeAndReleasedWhenTheCallbackThrows() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try (TestingServer zk = new TestingServer();
                CuratorFramework client = CuratorFrameworkFactory.newClient(zk.getConnectString(), new RetryOneTime(100))) {
            client.start();
            // held tells the test thread the lock is taken; go lets the first callback go on.
            CountDownLatch held = new CountDownLatch(1);
            CountDownLatch go = new CountDownLatch(1);
            // Both locks use /locks/job, so they compete for the same lock.
            ZkLock first = new ZkLock(client, "/locks/job", () -> {
                held.countDown();
                try {
                    go.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // The callback fails while holding the lock, to show that release happens even on
                // an exception.
                throw new IllegalArgumentException("job failed");
            }, "first");
            // doWork blocks for as long as the callback runs, so it runs on the pool thread.
            Future<?> running = pool.submit(() -> {
                first.doWork(10, TimeUnit.SECONDS);
                return null;
            });
            assertTrue(held.await(10, TimeUnit.SECONDS));

            AtomicBoolean ran = new AtomicBoolean();
            ZkLock second = new ZkLock(client, "/locks/job", () -> ran.set(true), "second");
            try {
                // The second waits only 300 ms while the first still holds the lock.
                second.doWork(300, TimeUnit.MILLISECONDS);
                fail();
            } catch (IllegalStateException e) {
                // The last constructor argument names the holder in this message.
                assertEquals("second could not acquire the lock", e.getMessage());
            }
            assertFalse(ran.get());

            go.countDown();
            try {
                running.get(10, TimeUnit.SECONDS);
                fail();
            } catch (ExecutionException e) {
                // The callback's exception leaves doWork as is and arrives as the cause of the
                // ExecutionException.
                assertEquals("job failed", e.getCause().getMessage());
            }
            // This succeeds only because the lock was released after the first callback threw.
            second.doWork(5, TimeUnit.SECONDS);
            assertTrue(ran.get());
        } finally {
            // shutdownNow interrupts the pool thread if it is still blocked after a failed
            // assertion.
            pool.shutdownNow();
        }
    }
}
