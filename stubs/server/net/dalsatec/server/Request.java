// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * One request: its path, and the fields of its query string and body (form fields in UTF-8,
 * or multipart/form-data text fields and file parts under any part name).
 */
public class Request {
	private final String method;
	private final String path;
	private final Map<String, String> params;
	private final Map<String, byte[]> files;
	private final Map<String, String> fileNames;

	public Request(String method, String path, Map<String, String> params, Map<String, byte[]> files,
			Map<String, String> fileNames) {
		this.method = method;
		this.path = path;
		this.params = params;
		this.files = files;
		this.fileNames = fileNames;
	}

	public String method() {
		return method;
	}

	public String path() {
		return path;
	}

	/** The field's value, or null if absent. */
	public String param(String name) {
		return params.get(name);
	}

	/** The field's value, or def if absent. */
	public String param(String name, String def) {
		String value = params.get(name);
		return value == null ? def : value;
	}

	/** The field as an int, or def if absent, empty or not a number. */
	public int intParam(String name, int def) {
		String value = params.get(name);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public Map<String, String> params() {
		return params;
	}

	/** File parts: part name -> bytes. */
	public Map<String, byte[]> files() {
		return files;
	}

	/** File parts: part name -> the file name the client gave (the part name if it gave none). */
	public Map<String, String> fileNames() {
		return fileNames;
	}

	static Request read(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		Map<String, String> fileNames = new LinkedHashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(body, boundary(type), params, files, fileNames);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
		}
		return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, files,
				fileNames);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				String b = part.substring("boundary=".length());
				if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return "";
	}

	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, byte[]> files, Map<String, String> fileNames) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			readPart(body, start, end, params, files, fileNames);
			pos = next;
		}
	}

	private static void readPart(byte[] body, int start, int end, Map<String, String> params,
			Map<String, byte[]> files, Map<String, String> fileNames) {
		int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		int contentStart = headersEnd + 4;
		if (headersEnd < 0 || headersEnd > end) {
			headersEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
			contentStart = headersEnd + 2;
			if (headersEnd < 0 || headersEnd > end) {
				return;
			}
		}
		String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
		String name = null;
		String fileName = null;
		for (String line : headers.split("\r?\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			name = attribute(line, "name");
			fileName = attribute(line, "filename");
		}
		if (name == null) {
			return;
		}
		byte[] content = Arrays.copyOfRange(body, contentStart, Math.max(contentStart, end));
		if (fileName != null) {
			files.put(name, content);
			fileNames.put(name, fileName.isEmpty() ? name : fileName);
		} else {
			params.put(name, new String(content, StandardCharsets.UTF_8));
		}
	}

	/** The value of {@code key="..."} in a Content-Disposition line, or null. */
	private static String attribute(String line, String key) {
		for (String part : line.split(";")) {
			part = part.trim();
			int eq = part.indexOf('=');
			if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(key)) {
				String value = part.substring(eq + 1).trim();
				if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] body, int pos) {
		if (pos < body.length && body[pos] == '\r') {
			pos++;
		}
		if (pos < body.length && body[pos] == '\n') {
			pos++;
		}
		return pos;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
