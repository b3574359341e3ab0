package unnamed;

/**
 * 服务器返回非 2xx 状态码
 */
public class HttpStatusException extends Exception {
	private final int statusCode;

	public HttpStatusException(int statusCode) {
		super("HTTP " + statusCode);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
