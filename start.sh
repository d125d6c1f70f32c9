#!/usr/bin/env bash
# The start: runs the account server stand-in (stubs/) as a process at the manifest's host, then
# MainActivity in Robolectric, the app's host, against it (src/test/java/com/ixsania/game/LD/StartApp.java).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B process-test-classes dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" com.ld.stub.AccountServer --port 18650 "$@" &
server=$!
trap 'kill $server' EXIT
for i in $(seq 50); do (echo > /dev/tcp/localhost/18650) 2>/dev/null && break; sleep 0.2; done
mvn -q -B surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
