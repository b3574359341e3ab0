// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

import java.nio.charset.StandardCharsets;

/** An answer sent as it is: a raw body (upload servlets, html pages, images) or a full JSON result. */
public class Reply {
	final byte[] body;
	final String contentType;

	private Reply(byte[] body, String contentType) {
		this.body = body;
		this.contentType = contentType;
	}

	/** A raw text body, e.g. the bare "1" of the upload servlets or an html page. */
	public static Reply raw(String body, String contentType) {
		return new Reply(body.getBytes(StandardCharsets.UTF_8), contentType);
	}

	/** A raw binary body, e.g. a stored image. */
	public static Reply bytes(byte[] body, String contentType) {
		return new Reply(body, contentType);
	}

	/** A JSON result with its own success flag and message (for paths whose message carries the answer). */
	public static Reply json(boolean success, String message, Object data) {
		return raw(BackendServer.result(success, message, data), BackendServer.JSON_TYPE);
	}
}
