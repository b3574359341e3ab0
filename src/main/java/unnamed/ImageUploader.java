/*
 * Builds a multipart/form-data body by hand: text parts first, then each file streamed from disk
 * in 4 KB chunks, then the closing boundary. The body is sent through HttpUtil's open and read, so
 * the server override, timeouts and status check all apply. The single-file overload uses the file
 * name as the part key and returns "0" on any exception.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 文件上传：multipart/form-data POST
 */
public class ImageUploader {
	/**
	 * The fixed boundary must not occur inside any part's content, or the server would split the
	 * body at that point.
	 */
	private static final String BOUNDARY = "----DalsatecFormBoundary7MA4YWxk";

	/**
	 * 上传多个文件和文本参数，返回响应正文
	 */
	public static String upload(String url, Map<String, File> files, Map<String, String> params)
			throws IOException, HttpStatusException {
		HttpURLConnection conn = HttpUtil.open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null values are skipped, the same as in HttpUtil.post.
				if (entry.getValue() == null) {
					continue;
				}
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
				out.write(entry.getValue().getBytes("UTF-8"));
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				// The map key serves as both the field name and the filename, and every file is
				// sent as application/octet-stream.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + entry.getKey()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(entry.getValue());
				try {
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The trailing "--" marks the last boundary; without it a multipart parser treats the body
		// as unfinished.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		return HttpUtil.read(conn);
	}

	/**
	 * 上传单个文件，返回服务器的结果码（"1" 成功），失败时返回 "0"
	 */
	public static String upload(File file, String url) {
		try {
			java.util.HashMap<String, File> files = new java.util.HashMap<String, File>();
			files.put(file.getName(), file);
			String result = upload(url, files, null);
			// The reply body is trimmed, so "1\n" comes back as "1".
			return result == null ? "0" : result.trim();
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}
}
