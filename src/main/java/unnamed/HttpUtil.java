/*
 * Sends form-encoded POSTs and plain GETs over HttpURLConnection and returns the body as UTF-8
 * text. Every request goes through open, which applies the optional server override and the
 * timeouts. It then goes through read, which rejects non-2xx codes and disconnects in its finally
 * block. ImageUploader reuses open and read, so the same rules cover uploads.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：表单 POST 与 GET，返回响应正文
 */
public class HttpUtil {

	/**
	 * 系统属性 dalsatec.server（如 http://127.0.0.1:8089）设置时，把请求改发到该地址，路径和参数不变
	 */
	public static String resolve(String url) {
		String base = System.getProperty("dalsatec.server");
		if (base == null || base.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		int path = start < 0 ? -1 : url.indexOf('/', start + 3);
		return base + (path < 0 ? "/" : url.substring(path));
	}

	public static String post(String url, Map<String, String> params) throws IOException, HttpStatusException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A null value drops the whole pair instead of sending an empty field.
				if (entry.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded as UTF-8 and joined with & in the map's
				// iteration order.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.toString().getBytes("UTF-8"));
		os.close();
		return read(conn);
	}

	public static String get(String url) throws IOException, HttpStatusException {
		return read(open(url));
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
		// Allows 10 s to connect and 20 s to read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	static String read(HttpURLConnection conn) throws IOException, HttpStatusException {
		try {
			int code = conn.getResponseCode();
			// Checked before reading, because getInputStream throws for error codes; a 404, for
			// example, becomes HttpStatusException "HTTP 404".
			if (code < 200 || code >= 300) {
				throw new HttpStatusException(code);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = is.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
