/*
 * Builds and starts a Curator ZooKeeper client from the address, timeouts and namespace read
 * through EnvUtils, returning null when building or starting throws.
 */
package com.draronex.sh.frontier.util.zk;

import com.draronex.sh.frontier.util.EnvUtils;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zookeeper client factory.
 * Use environment properties to get zk info.
 *
 */
public class ZkUtils {
    private static Logger logger = LoggerFactory.getLogger(ZkUtils.class);

    public static CuratorFramework getZkClient() {
        // Get properties
        String zkAddress = EnvUtils.getInstance().getString(EnvUtils.ZK_SERVER_ADDRESS);
        // Both timeouts are parsed outside the try, so a missing or non-numeric value throws
        // NumberFormatException to the caller instead of yielding null.
        int zkConnectionTimeout = Integer.parseInt(EnvUtils.getInstance().getString(EnvUtils.ZK_CONNECTION_TIMEOUT));
        int zkSessionTimeout = Integer.parseInt(EnvUtils.getInstance().getString(EnvUtils.ZK_SESSION_TIMEOUT));
        String zkNamespace = EnvUtils.getInstance().getString(EnvUtils.ZK_CONNECTION_NAMESPACE);

        CuratorFramework zkClient = null;
        try {
            // Client paths are resolved under the namespace, and retries sleep from a 5000 ms base
            // that grows exponentially per attempt.
            zkClient = CuratorFrameworkFactory.builder()
                    .connectString(zkAddress)
                    .connectionTimeoutMs(zkConnectionTimeout)
                    .sessionTimeoutMs(zkSessionTimeout)
                    .namespace(zkNamespace)
                    .retryPolicy(new ExponentialBackoffRetry(5000, Integer.MAX_VALUE))
                    .build();
            // start() must run before any operation, and it begins connecting without waiting for
            // a session.
            zkClient.start();
        } catch (Exception exp) {
            logger.error("Failed to create a zk client.", exp);
        }

        // Null here means building or starting failed and was only logged.
        return zkClient;
    }
}
