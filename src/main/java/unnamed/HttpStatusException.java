/*
 * Checked exception for a non-2xx reply, with the message "HTTP " plus the status code, such as
 * "HTTP 500".
 */
package unnamed;

/**
 * 服务器返回非 2xx 状态码
 */
public class HttpStatusException extends Exception {
	public HttpStatusException(int statusCode) {
		super("HTTP " + statusCode);
	}
}
