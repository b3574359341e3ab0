// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/** One option (the app's DalsaTecConfigure): a place, job, plan or hobby; fconfigureid is its parent (0 = none). */
public class Configure {
	public int configureId;
	public String configureName;
	public int fconfigureid;

	public Configure() {
	}

	public Configure(int configureId, String configureName, int fconfigureid) {
		this.configureId = configureId;
		this.configureName = configureName;
		this.fconfigureid = fconfigureid;
	}
}
