#!/usr/bin/env bash
# Starts the app: the comic server stand-in on a free port of 127.0.0.1, then the app under
# Robolectric with the JVM's proxy pointed at it; the server stops when the app is done.
set -euo pipefail
cd "$(dirname "$0")"
port_file=$(mktemp)
java stubs/ComicServer.java stubs/data > "$port_file" &
server=$!
trap 'kill $server 2>/dev/null; rm -f "$port_file"' EXIT
until [ -s "$port_file" ]; do
	kill -0 $server
	sleep 0.2
done
port=$(head -n 1 "$port_file")
mvn -B test -Dtest=Launcher \
	"-DproxyArgs=-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port"
