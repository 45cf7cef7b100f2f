#!/usr/bin/env bash
# Starts an app of the family under Robolectric with the stand-ins, its host console reading
# standard input: bash tools/start.sh flutter|rn (the cloud open API stand-in: ... openapi; the SIP
# intercom server and the community platform API stand-ins: ... sip, ... community)
set -euo pipefail
cd "$(dirname "$0")/.."
case "${1:-flutter}" in
  flutter) main=com.selratro.vfc.FlutterAppConsole ;;
  rn) main=com.calvolor.hxcloud.RNAppConsole ;;
  openapi) main=com.lorreno.openapi.OpenApiServer ;;
  sip) main=com.mm.dahua.community.SipIntercomServer ;;
  community) main=com.mm.dahua.community.CommunityPlatformServer ;;
  *) echo "usage: tools/start.sh flutter|rn|openapi|sip|community" >&2; exit 2 ;;
esac
t=${BUILD_DIR:-target}
mvn -B -q test-compile -Dbuild.dir="$PWD/$t" </dev/null >&2
exec java -cp "$t/test-classes:$t/classes:$(cat "$t/classpath.txt")" \
  -Djava.library.path="$t/native" -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr "$main"
