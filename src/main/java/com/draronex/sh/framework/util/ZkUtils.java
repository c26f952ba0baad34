/*
 * Static helpers over Apache Curator: getZkClient builds, starts and caches one client per
 * connection string and namespace, and the other methods each run one ZooKeeper operation on a
 * client the caller passes in. Client setup failures are logged and turned into a null return, so
 * callers must check for null. String data is encoded and decoded as UTF-8. Nothing here removes
 * or closes a cached client.
 */
package com.draronex.sh.framework.util;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.curator.utils.CloseableUtils;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.data.ACL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZkUtils {

    private static final Logger LOG = LoggerFactory.getLogger(ZkUtils.class);

    /**
     * Clients are cached per connection string and namespace; getZkClient holds the class lock
     * while it reads and fills the map, so one key builds one client.
     */
    private static Map<String, CuratorFramework> clientMap = new HashMap<String, CuratorFramework>();

    protected final static int DEFAULT_RETRY = 3;

    protected final static int DEFAULT_SESSION_TIMEOUT_MS = 60000;

    protected final static int DEFAULT_CONNECTION_TIMEOUT_MS = 15000;

    protected final static String DEFAULT_NAMESPACE = null;

    protected final static String DEFAULT_CHARSET = "utf-8";
    
    
    private static final char KEY_SEPARATOR = '-';

    private ZkUtils() {

    }

    /**
     * Builds and starts a fresh client on each call, without using the cache; on an exception it
     * logs and returns whatever was built, which is null if building failed.
     */
    public static CuratorFramework getZkClientOld(String connectionString, int connectionTimeout, int sessionTimeout, String namespace) {
        CuratorFramework client = null;
        try {
            client = CuratorFrameworkFactory.builder().connectString(connectionString).connectionTimeoutMs(connectionTimeout).sessionTimeoutMs(sessionTimeout).namespace(namespace).retryPolicy(new ExponentialBackoffRetry(1000, ZkUtils.DEFAULT_RETRY)).build();

            client.start();
        } catch (Exception e) {
        	LOG.error("Failed to create a zk client: ", e);
        }

        return client;
    }
    /**
     * Uses a 15 s connection timeout, a 60 s session timeout and no namespace.
     */
    public static CuratorFramework getZkClient(String connectionString){
        return getZkClient(connectionString, DEFAULT_CONNECTION_TIMEOUT_MS, DEFAULT_SESSION_TIMEOUT_MS, DEFAULT_NAMESPACE);
    }
    
    public static synchronized CuratorFramework getZkClient(String connectionString, int connectionTimeout, int sessionTimeout, String namespace) {
        // The key is the connection string plus '-', then the namespace if present: "zk1:2181"
        // with "app" gives "zk1:2181-app", without a namespace "zk1:2181-". An empty namespace
        // yields the same key as null.
        String key = connectionString + KEY_SEPARATOR;
        if (namespace != null) {
            key += namespace;
        }       

        CuratorFramework client = clientMap.get(key);
        if (null == client) {
        	LOG.info("Create new client for: " + key);
            try {
                client = CuratorFrameworkFactory.builder().connectString(connectionString).connectionTimeoutMs(connectionTimeout).sessionTimeoutMs(sessionTimeout).namespace(namespace).retryPolicy(new ExponentialBackoffRetry(1000, ZkUtils.DEFAULT_RETRY)).build();

                client.start();
            } catch (Exception e) {
            	LOG.error("Failed to start zk client: " + e.getMessage());
                // Nothing is cached on failure, so a later call with the same key tries again.
                return null;
            }

            try {
                // A leading "/" is added when missing. If this step throws, the started client is
                // closed and null is returned, again leaving the map untouched.
                if (namespace != null) {
                    if (namespace.startsWith("/")) {
                       client.newNamespaceAwareEnsurePath(namespace);
                    } else {
                        client.newNamespaceAwareEnsurePath("/" + namespace);
                    }
                }
            } catch (Exception e) {
            	LOG.error("Failed to set namespace for zk client: " + e.getMessage());
				CloseableUtils.closeQuietly(client);
                return null;
            }

            // Reached only after start and namespace setup both succeed.
            clientMap.put(key, client);
        }

        return client;
    }

    /**
     * A null ACL list becomes the open ACL and a null mode becomes PERSISTENT; missing parent
     * nodes are created first. Curator throws if the node already exists.
     */
    public static void createPath(CuratorFramework zkClient, String path, byte[] data, CreateMode createMode, List<ACL> acls) throws Exception {
        if (null == acls){
            acls = ZooDefs.Ids.OPEN_ACL_UNSAFE;
        }
        if (null == createMode){
            createMode = CreateMode.PERSISTENT;
        }
        zkClient.create().creatingParentsIfNeeded().withMode(createMode).withACL(acls).forPath(path, data);

    }

    public static void createPath(CuratorFramework zkClient, String path, byte[] data) throws Exception {
        
        createPath(zkClient, path, data, null, null);
    }

    /**
     * Parents are not created here, so the parent must already exist; the node disappears when the
     * client's session ends.
     */
    public static void createPathEphemeral(CuratorFramework zkClient, String path, byte[] data) throws Exception {
        zkClient.create().withMode(CreateMode.EPHEMERAL).forPath(path, data);
    }

    public static byte[] getDataByte(CuratorFramework zkClient, String path) throws Exception {
        return zkClient.getData().forPath(path);
    }

    public static String getData(CuratorFramework zkClient, String path) throws Exception {
        // Throws if the node does not exist; the node's bytes are decoded as UTF-8.
        return new String(zkClient.getData().forPath(path), DEFAULT_CHARSET);
    }

    public static void setData(CuratorFramework zkClient, String path, byte[] data) throws Exception {
    	 // ensure creates the node and any missing parents first, so setData does not fail on an
    	 // absent path.
    	 zkClient.newNamespaceAwareEnsurePath(path).ensure(zkClient.getZookeeperClient());
        zkClient.setData().forPath(path, data);
    }

    public static void setData(CuratorFramework zkClient, String path, String content) throws Exception {
        setData(zkClient, path, content.getBytes(Charset.forName(DEFAULT_CHARSET)));
    }

    public static void delete(CuratorFramework zkClient, String path) throws Exception {
        // Children are deleted before the node, and guaranteed makes Curator keep retrying the
        // delete in the background if it fails on a connection error.
        zkClient.delete().guaranteed().deletingChildrenIfNeeded().forPath(path);
    }

    public static boolean checkExist(CuratorFramework zkClient, String path) throws Exception {
        // checkExists returns the node's Stat, or null when there is no node at that path.
        if (zkClient.checkExists().forPath(path) == null) {
            return false;
        }
        return true;
    }

    public static List<String> getChildren(CuratorFramework zkClient, String path) throws Exception {
        // Returns child names only, not full paths.
        return zkClient.getChildren().forPath(path);
    }

}
