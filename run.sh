#!/usr/bin/env bash
# Builds the project and runs it in Equinox (see README.md).
#   ./run.sh test           build, run every test: 001's with Maven, then the plug-ins' inside
#                           Equinox, headless and in the workbench (under Xvfb when there is no display)
#   ./run.sh start [FILE]   build, then open the workbench with the Devices view; FILE is the
#                           device file the stand-in locator reads (else its stored setting)
set -euo pipefail
cd "$(dirname "$0")"
here=$PWD
work=$here/runtime/work
mode=${1:-start}
guard=  # a test run may not hang: it is ended after 15 minutes
[ "$mode" = test ] && guard="timeout 900"

if [ "$mode" = test ]; then mvn -B install; else mvn -B -q install -DskipTests; fi

# The launcher wants an install layout: the framework under plugins/ beside the launcher jar.
rm -rf "$work/inst"
mkdir -p "$work/inst/plugins"
bundles=$here/runtime/target/bundles
cp "$bundles"/org.eclipse.equinox.launcher-*.jar "$work/inst/plugins/org.eclipse.equinox.launcher.jar"
for f in "$bundles"/org.eclipse.osgi-*.jar; do
  v=${f##*/org.eclipse.osgi-}; cp "$f" "$work/inst/plugins/org.eclipse.osgi_${v%.jar}.jar"
done

# Writes config.ini in $1 listing the bundles in runtime/target/bundles and the further jars given.
configure() {
  local conf=$1; shift
  mkdir -p "$conf"
  python3 - "$conf/config.ini" "$bundles"/*.jar "$@" <<'PY'
import sys, zipfile
start = {"org.apache.felix.scr": "@2:start", "org.eclipse.equinox.common": "@2:start",
         "org.eclipse.equinox.event": "@2:start", "org.eclipse.core.runtime": "@start"}
entries = []
for jar in sys.argv[2:]:
    mf = zipfile.ZipFile(jar).read("META-INF/MANIFEST.MF").decode("utf-8", "replace").replace("\r\n ", "").replace("\n ", "")
    names = [l.split(":", 1)[1].split(";")[0].strip() for l in mf.splitlines() if l.startswith("Bundle-SymbolicName:")]
    if names and names[0] not in ("org.eclipse.osgi", "org.eclipse.equinox.launcher"):
        entries.append("reference:file:" + jar + start.get(names[0], ""))
with open(sys.argv[1], "w") as f:
    f.write("osgi.bundles=" + ",".join(entries) + "\nosgi.bundles.defaultStartLevel=4\neclipse.ignoreApp=false\n")
PY
}

# Runs the application $1 on the configuration $2 and the workspace $3; more java options follow.
launch() {
  local app=$1 conf=$2 data=$3; shift 3
  $guard java "$@" -jar "$work/inst/plugins/org.eclipse.equinox.launcher.jar" \
    -configuration "file:$conf/" -data "$data" -application "$app" -consoleLog -clean
}

with_display() {
  if [ -n "${DISPLAY:-}" ]; then "$@"; else xvfb-run -a -s "-screen 0 1280x900x24" "$@"; fi
}

case "$mode" in
  test)
    tests_jar=$(ls "$here"/tests/target/device-tests-*.jar)
    rm -rf "$work"/test-* "$work"/ui-test-*
    configure "$work/test-config" "$tests_jar"
    configure "$work/ui-test-config" "$tests_jar"
    # Both runs get a display: the stand-in device plug-in loads UI classes even without the workbench.
    with_display bash -c "$(declare -f launch); work='$work'; guard='$guard'
      launch com.pelnelio.foundation.device.tests.core '$work/test-config' '$work/test-data' -Ddevices.file='$work/test-devices.txt'
      core=\$?
      launch com.pelnelio.foundation.device.tests.ui '$work/ui-test-config' '$work/ui-test-data' -Ddevices.file='$work/ui-test-devices.txt'
      ui=\$?
      [ \$core = 0 ] && [ \$ui = 0 ]"
    ;;
  start)
    configure "$work/config"
    launch com.pelnelio.stubs.device.product "$work/config" "$work/workspace" ${2:+-Ddevices.file="$(realpath "$2")"}
    ;;
  *) echo "usage: $0 test | start [FILE]" >&2; exit 2 ;;
esac
