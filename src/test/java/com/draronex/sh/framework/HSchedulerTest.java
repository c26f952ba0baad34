/*
 * Checks that afterPropertiesSet on an HScheduler with a job and a period starts a daemon thread
 * with a fixed name.
 */
package com.draronex.sh.framework;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HSchedulerTest {

    @Test
    public void afterPropertiesSetStartsTheNamedDaemonThread() throws Exception {
        HScheduler scheduler = new HScheduler();
        scheduler.setScheduledJob(() -> { });
        scheduler.setSeconds(60);
        scheduler.afterPropertiesSet();
        boolean found = false;
        // Thread.getAllStackTraces covers every live thread, so the match does not depend on which
        // thread started it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            found |= t.getName().equals("BrokerHeartBeatExecutor-1") && t.isDaemon();
        }
        assertTrue(found);
    }
}
