/*
 * Checks that ZkUtils caches one client per address and per set of settings with a namespace, and
 * that its node helpers create, read, list and delete nodes, with namespaced paths appearing under
 * the namespace root.
 */
package com.draronex.sh.framework.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.TreeSet;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.test.TestingServer;
import org.junit.Test;

public class ZkUtilsTest {

    @Test
    public void clientsAreCachedPerAddressAndNamespaceAndWorkOnNodes() throws Exception {
        try (TestingServer zk = new TestingServer()) {
            String address = zk.getConnectString();
            CuratorFramework plain = ZkUtils.getZkClient(address);
            CuratorFramework ns = ZkUtils.getZkClient(address, 15000, 60000, "lib");
            assertSame(plain, ZkUtils.getZkClient(address));
            // Same address, timeouts and namespace give the same cached client; the namespaced one
            // differs from the plain one.
            assertSame(ns, ZkUtils.getZkClient(address, 15000, 60000, "lib"));
            assertNotSame(plain, ns);

            // /routes did not exist, so createPath makes missing parents too.
            ZkUtils.createPath(ns, "/routes/a", "one".getBytes("utf-8"));
            // setData creates the missing node /routes/b; the Chinese text reads back unchanged.
            ZkUtils.setData(ns, "/routes/b", "二");
            assertEquals("one", ZkUtils.getData(ns, "/routes/a"));
            assertEquals("二", ZkUtils.getData(ns, "/routes/b"));
            assertEquals(new TreeSet<>(Arrays.asList("a", "b")), new TreeSet<>(ZkUtils.getChildren(ns, "/routes")));
            // Seen from the plain client, the namespace lib is a path prefix.
            assertTrue(ZkUtils.checkExist(plain, "/lib/routes/a"));

            // /routes still has children, so delete removes the whole subtree.
            ZkUtils.delete(ns, "/routes");
            assertFalse(ZkUtils.checkExist(ns, "/routes"));
            // Deleting inside the namespace leaves the /lib node itself.
            assertTrue(ZkUtils.checkExist(plain, "/lib"));
        }
    }
}
