-- Prosody configuration for the app's customer-service chat ("3G客服") in tests and the start: it
-- stands in for the app's XMPP server (stubs/xmpp). Loopback only, no TLS, in-band registration,
-- the waiters in a shared roster group, file transfer through a proxy65 component, and every chat
-- message kept in the archive (internal file storage) that the backend's getHistory.do reads.
-- Start it with start.sh, which sets the environment read below:
--   DALSATEC_XMPP_DATA        folder for data, pid and log (absolute)
--   DALSATEC_XMPP_PORT        client port (default 5222)
--   DALSATEC_XMPP_PROXY_PORT  SOCKS5 bytestream proxy port (default 5000)

run_as_root = true -- the build machine runs as root; prosody refuses root otherwise
data_path = ENV_DALSATEC_XMPP_DATA
pidfile = ENV_DALSATEC_XMPP_DATA .. "/prosody.pid"
log = { info = ENV_DALSATEC_XMPP_DATA .. "/prosody.log" }
certificates = ENV_DALSATEC_XMPP_DATA -- no TLS: no certificates
plugin_paths = { prosody.paths.config } -- mod_waiter_roster.lua beside this file

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_DALSATEC_XMPP_PORT) or 5222 }
proxy65_ports = { tonumber(ENV_DALSATEC_XMPP_PROXY_PORT) or 5000 }

modules_enabled = {
	"roster"; "saslauth"; "legacyauth"; "disco"; "private"; "vcard_legacy"; "version"; "time";
	"lastactivity"; "ping"; "posix";
	"register";      -- in-band registration (XEP-0077)
	"groups";        -- the shared roster group of waiters (groups.txt)
	"waiter_roster"; -- the waiters see every user, so their presence reaches the customers
	"mam";           -- the message archive the chat history is answered from
	"offline";
}
modules_disabled = { "s2s"; "tls" }

-- the app turns TLS off (SecurityMode.disabled) and SASL off (legacy jabber:iq:auth)
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0

groups_file = "groups.txt"
waiter_group = "客服"

storage = "internal"
archive_expires_after = "never"
default_archive_policy = true

VirtualHost "localhost"

Component "proxy.localhost" "proxy65"
	proxy65_address = "127.0.0.1"
