// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Chat history, read from the
// message archive of the prosody that stubs/xmpp/start.sh runs.
package net.dalsatec.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getHistory.do answers from the messages that really passed between two chat accounts: prosody's
 * mod_mam keeps each user's messages in its internal file storage, one Lua-table file per user
 * ({@code <data>/<host>/archive/<user>.list}, a sequence of {@code item({...});}). The data folder is
 * the one given to start.sh: system property {@code dalsatec.xmpp.data}, default target/prosody.
 */
public final class ChatApi {
	static final int PAGE_SIZE = 10;

	private ChatApi() {
	}

	/** One row of the history, with the app's ChatMessage field names. */
	static class ChatMessage {
		String sender;
		String content;
		String createdate;
	}

	static void register(BackendServer server) {
		server.route("/openfire/getHistory.do", ChatApi::history);
	}

	/** sender and receiver are JID local parts; newest first, 10 a page from page 1 ("pages"). */
	static List<ChatMessage> history(Request r) throws IOException {
		String sender = r.param("sender", "").trim();
		String receiver = r.param("receiver", "").trim();
		List<ChatMessage> all = new ArrayList<ChatMessage>();
		for (Map<Object, Object> item : archive(sender)) {
			Map<?, ?> attr = (Map<?, ?>) item.get("attr");
			String body = child(item, "body");
			if (!"message".equals(item.get("name")) || attr == null || body == null
					|| !receiver.equals(localPart((String) item.get("with")))) {
				continue;
			}
			ChatMessage m = new ChatMessage();
			m.sender = localPart((String) attr.get("from"));
			m.content = body;
			m.createdate = Json.format(new Date((long) (((Number) item.get("when")).doubleValue() * 1000)));
			all.add(m);
		}
		Collections.reverse(all);
		return Page.of(all, r.intParam("pages", 1), PAGE_SIZE);
	}

	/** The archived stanzas of one user, oldest first; none if the user has no archive. */
	static List<Map<Object, Object>> archive(String user) throws IOException {
		List<Map<Object, Object>> items = new ArrayList<Map<Object, Object>>();
		File[] hosts = new File(System.getProperty("dalsatec.xmpp.data", "target/prosody")).listFiles();
		for (File host : hosts == null ? new File[0] : hosts) {
			File file = new File(host, "archive/" + encode(user) + ".list");
			if (!user.isEmpty() && file.isFile()) {
				LuaReader in = new LuaReader(Files.readAllBytes(file.toPath()));
				Map<Object, Object> item;
				while ((item = in.nextItem()) != null) {
					items.add(item);
				}
			}
		}
		return items;
	}

	/** The text of the stanza's first child element of that name. */
	private static String child(Map<Object, Object> stanza, String name) {
		for (int i = 1; stanza.containsKey(i); i++) {
			Object tag = stanza.get(i);
			if (tag instanceof Map && name.equals(((Map<?, ?>) tag).get("name"))) {
				Object text = ((Map<?, ?>) tag).get(1);
				return text instanceof String ? (String) text : "";
			}
		}
		return null;
	}

	/** "alice@host/res" becomes "alice". */
	static String localPart(String jid) {
		if (jid == null) {
			return "";
		}
		int at = jid.indexOf('@');
		return at < 0 ? jid : jid.substring(0, at);
	}

	/** prosody's file name for a user: each byte but ASCII letters and digits as %xx. */
	static String encode(String user) {
		StringBuilder out = new StringBuilder();
		for (byte b : user.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xff);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				out.append(c);
			} else {
				out.append(String.format("%%%02x", b & 0xff));
			}
		}
		return out.toString();
	}

	/**
	 * Reads what prosody's util.serialization writes: tables of ["key"] = value and positional values,
	 * strings in double quotes with \ddd and C escapes (bytes, UTF-8), numbers, booleans.
	 */
	static final class LuaReader {
		private final byte[] s;
		private int pos;

		LuaReader(byte[] s) {
			this.s = s;
		}

		/** The table of the next complete "item({...});", or null at the end. */
		@SuppressWarnings("unchecked")
		Map<Object, Object> nextItem() {
			int start = indexOf("item(", pos);
			if (start < 0) {
				return null;
			}
			pos = start + 5;
			try {
				Object value = value();
				skipSpace();
				expect(')');
				return (Map<Object, Object>) value;
			} catch (RuntimeException e) {
				return null; // an item still being written
			}
		}

		private Object value() {
			skipSpace();
			char c = (char) s[pos];
			if (c == '{') {
				return table();
			} else if (c == '"' || c == '\'') {
				return string();
			} else if (startsWith("true")) {
				pos += 4;
				return Boolean.TRUE;
			} else if (startsWith("false")) {
				pos += 5;
				return Boolean.FALSE;
			} else if (startsWith("nil")) {
				pos += 3;
				return null;
			}
			int start = pos;
			while (pos < s.length && "0123456789+-.eE".indexOf(s[pos]) >= 0) {
				pos++;
			}
			return Double.valueOf(new String(s, start, pos - start, StandardCharsets.US_ASCII));
		}

		private Map<Object, Object> table() {
			Map<Object, Object> table = new LinkedHashMap<Object, Object>();
			int index = 1;
			pos++;
			while (true) {
				skipSpace();
				if (s[pos] == '}') {
					pos++;
					return table;
				}
				Object key;
				if (s[pos] == '[') {
					pos++;
					key = value();
					skipSpace();
					expect(']');
					skipSpace();
					expect('=');
				} else if (Character.isLetter(s[pos]) || s[pos] == '_') {
					int start = pos;
					while (Character.isLetterOrDigit(s[pos]) || s[pos] == '_') {
						pos++;
					}
					int afterName = pos;
					skipSpace();
					if (s[pos] == '=') {
						key = new String(s, start, afterName - start, StandardCharsets.US_ASCII);
						pos++;
					} else {
						pos = start;
						key = index++;
					}
				} else {
					key = index++;
				}
				if (key instanceof Double && ((Double) key) == Math.rint((Double) key)) {
					key = ((Double) key).intValue();
				}
				table.put(key, value());
				skipSpace();
				if (s[pos] == ';' || s[pos] == ',') {
					pos++;
				}
			}
		}

		private String string() {
			byte quote = s[pos++];
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			while (s[pos] != quote) {
				byte b = s[pos++];
				if (b != '\\') {
					out.write(b);
					continue;
				}
				byte e = s[pos++];
				if (e >= '0' && e <= '9') {
					int n = e - '0';
					for (int i = 0; i < 2 && s[pos] >= '0' && s[pos] <= '9'; i++) {
						n = n * 10 + (s[pos++] - '0');
					}
					out.write(n);
				} else {
					int at = "abfnrtv".indexOf(e);
					out.write(at >= 0 ? "\007\b\f\n\r\t\013".charAt(at) : e);
				}
			}
			pos++;
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}

		private void skipSpace() {
			while (pos < s.length && s[pos] <= ' ') {
				pos++;
			}
		}

		private void expect(char c) {
			if (s[pos] != c) {
				throw new IllegalStateException("expected " + c + " at " + pos);
			}
			pos++;
		}

		private boolean startsWith(String word) {
			int end = pos + word.length();
			return end <= s.length && new String(s, pos, word.length(), StandardCharsets.US_ASCII).equals(word)
					&& (end == s.length || !Character.isLetterOrDigit(s[end]));
		}

		private int indexOf(String word, int from) {
			byte[] w = word.getBytes(StandardCharsets.US_ASCII);
			outer: for (int i = from; i <= s.length - w.length; i++) {
				for (int j = 0; j < w.length; j++) {
					if (s[i + j] != w[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
