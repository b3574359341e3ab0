#!/bin/bash
# Stops the prosody that stubs/xmpp/start.sh started for DATA_DIR (default target/prosody).
PIDFILE="${1:-target/prosody}/prosody.pid"
[ -s "$PIDFILE" ] || exit 0
PID=$(cat "$PIDFILE")
kill "$PID" 2>/dev/null
for i in $(seq 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
rm -f "$PIDFILE"
