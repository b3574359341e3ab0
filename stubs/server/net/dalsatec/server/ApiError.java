// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/** Thrown by a handler: answers {"success":false,"message":message,"data":data}. */
public class ApiError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public final Object data;

	public ApiError(String message) {
		this(message, null);
	}

	public ApiError(String message, Object data) {
		super(message);
		this.data = data;
	}
}
