// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * A phone top-up paid with coins (recharge stand-in: nothing is topped up), with the field names of
 * the app's DalsaTecCz. status 1 not topped up, 2 done, 3 failed, 4 coins refunded.
 */
public class Cz {
	public String telphone;
	/** Yuan. */
	public float prices;
	public int status;
	public String createTimeString;
	public String remark;

	public transient int id;
	public transient int userId;
	public transient float coins;
}
