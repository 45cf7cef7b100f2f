#!/usr/bin/env bash
# Starts an app of the family under Robolectric with the stand-ins, its host console reading
# standard input: bash tools/start.sh flutter
set -euo pipefail
cd "$(dirname "$0")/.."
case "${1:-flutter}" in
  flutter) main=com.selratro.vfc.FlutterAppConsole ;;
  *) echo "usage: tools/start.sh flutter" >&2; exit 2 ;;
esac
mvn -B -q test-compile >&2
exec java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  -Djava.library.path=target/native -Drobolectric.usePreinstrumentedJars=false "$main"
