#!/usr/bin/env bash
# Starts ZooKeeper, the UM peer and FTP proxy stand-ins, and the frontier web application.
# Ctrl-C ends all of them.
set -e
cd "$(dirname "$0")"
[ -d target/frontier ] || mvn -B -q package -DskipTests
mkdir -p /hrbb/envconfig
for f in conf/*.properties; do
	[ -f "/hrbb/envconfig/$(basename "$f")" ] || cp "$f" /hrbb/envconfig/
done
cd target
trap 'kill $(jobs -p) 2>/dev/null' EXIT
CP="frontier/WEB-INF/classes:frontier/WEB-INF/lib/*"
java -Dzookeeper.admin.enableServer=false -cp "$CP" org.apache.zookeeper.server.ZooKeeperServerMain 2181 zk-data &
java -cp "$CP" stubs.UmPeer 9100 &
java -cp "$CP" stubs.FtpProxy 9200 ftp-proxy &
java -jar jetty-runner.jar --port 8080 --path /frontier frontier &
wait
