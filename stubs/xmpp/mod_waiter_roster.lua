-- Prosody module for the app's chat stand-in (stubs/xmpp/prosody.cfg.lua). mod_groups puts the
-- waiters into every user's roster, but presence also needs the other side: this puts every user
-- of the host into each waiter's roster (subscription "from", not stored), so a waiter's presence
-- reaches the customers and their probes are answered. Waiters are the members of waiter_group.
local usermanager = require "core.usermanager";
local groups = module:depends("groups");
local host = module.host;
local group = module:get_option_string("waiter_group", "客服");

local function is_waiter(username)
	return groups.group_contains(group, username.."@"..host);
end

local function add_user(roster, username)
	local jid = username.."@"..host;
	if not roster[jid] then
		roster[jid] = { subscription = "from", groups = {}, persist = false };
	end
end

module:hook("roster-load", function(event)
	if event.host ~= host or not is_waiter(event.username) then return; end
	for username in usermanager.users(host) do
		if username ~= event.username then add_user(event.roster, username); end
	end
end);

-- a user registered while a waiter is online joins the waiter's loaded roster
module:hook("user-registered", function(event)
	for username, user in pairs(prosody.hosts[host].sessions or {}) do
		if user.roster and is_waiter(username) then add_user(user.roster, event.username); end
	end
end);
