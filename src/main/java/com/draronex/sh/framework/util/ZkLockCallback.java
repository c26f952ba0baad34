/*
 * The work that ZkLock.doWork runs while it holds the distributed lock.
 */
package com.draronex.sh.framework.util;

public interface ZkLockCallback {
    public void onLock();
}
