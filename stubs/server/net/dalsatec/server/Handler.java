// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * One path of the backend. The returned object is the {@code data} of
 * {"success":true,"message":"","data":...}; throwing {@link ApiError} answers success:false;
 * returning a {@link Reply} sends that answer as it is.
 */
public interface Handler {
	Object handle(Request r) throws Exception;
}
