#!/usr/bin/env bash
# Starts the Screen Editor: the Eclipse IDE workbench that `mvn install` assembled in product/target/eclipse.
# Uses $DISPLAY, or starts Xvfb when there is none. Extra arguments go to Eclipse (e.g. -console for `ss`).
# The workspace is $SCREEN_WORKSPACE, else product/target/workspace. $SCREEN_HTTP_PORT: the remote open port (config.ini: 8085).
set -euo pipefail
eclipse=$(cd "$(dirname "$0")" && pwd)/target/eclipse
launcher=$(ls "$eclipse"/plugins/org.eclipse.platform.org.eclipse.equinox.launcher-*.jar 2>/dev/null) ||
	{ echo "not built yet: run mvn -B install in $(dirname "$eclipse")/.." >&2; exit 1; }
if [ -z "${DISPLAY:-}" ]; then
	n=99; while [ -e /tmp/.X11-unix/X$n ] || [ -e /tmp/.X$n-lock ]; do n=$((n + 1)); done
	Xvfb :$n -screen 0 1400x900x24 -nolisten tcp & xvfb=$!
	trap 'kill $xvfb' EXIT
	export DISPLAY=:$n
	for _ in $(seq 50); do [ -e /tmp/.X11-unix/X$n ] && break; sleep 0.1; done
fi
# -console: the Gogo shell reads commands (ss, ...) from the terminal; else it stays off
gosh=--nointeractive; for a in "$@"; do [ "$a" = -console ] && gosh=--noshutdown; done
java -Xmx2g -Dgosh.args="$gosh" ${SCREEN_HTTP_PORT:+-Dorg.eclipse.equinox.http.jetty.http.port=$SCREEN_HTTP_PORT} -jar "$launcher" -install "$eclipse" -configuration "file:$eclipse/configuration/" \
	-data "${SCREEN_WORKSPACE:-$eclipse/../workspace}" -consoleLog -clean -nosplash "$@"
