#!/bin/bash
# Starts Debian's prosody as the app's chat server (stubs/xmpp/prosody.cfg.lua) in the background on
# loopback, creates the waiter accounts, and prints "localhost:<port>" (the value for the app's
# -Ddalsatec.xmpp). Usage: start.sh [DATA_DIR [C2S_PORT [PROXY65_PORT]]]
#   DATA_DIR defaults to target/prosody; ports default to free ones. Stop it with stop.sh DATA_DIR.
# Waiters (group 客服, password 123456): waiter1 (客服小王), waiter2 (客服小李).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
mkdir -p "${1:-target/prosody}"
export DALSATEC_XMPP_DATA=$(cd "${1:-target/prosody}" && pwd)
free_port() { python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1",0)); print(s.getsockname()[1])'; }
export DALSATEC_XMPP_PORT=${2:-$(free_port)}
export DALSATEC_XMPP_PROXY_PORT=${3:-$(free_port)}
CFG="$HERE/prosody.cfg.lua"

"$HERE/stop.sh" "$DALSATEC_XMPP_DATA" >/dev/null 2>&1 || true
for w in waiter1 waiter2; do
	prosodyctl --config "$CFG" register "$w" localhost 123456 >/dev/null
done
setsid nohup prosody -F --config "$CFG" >"$DALSATEC_XMPP_DATA/prosody.out" 2>&1 < /dev/null &
echo "$DALSATEC_XMPP_PORT $DALSATEC_XMPP_PROXY_PORT" > "$DALSATEC_XMPP_DATA/ports"
for i in $(seq 100); do
	if (exec 3<>/dev/tcp/127.0.0.1/$DALSATEC_XMPP_PORT) 2>/dev/null && [ -s "$DALSATEC_XMPP_DATA/prosody.pid" ]; then
		echo "localhost:$DALSATEC_XMPP_PORT"
		exit 0
	fi
	sleep 0.1
done
echo "prosody did not start; see $DALSATEC_XMPP_DATA/prosody.log and prosody.out" >&2
exit 1
