// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * One row of a user's coin ledger, with the field names of the app's DalsaTecUserScores.
 * scoresType 1 income, 2 spent; scoresCometype/scoresComeid say what it was for. Written by
 * PointsApi.earn/spend.
 */
public class UserScores {
	public Integer scoresId;
	public Float scoresTotal;
	public String scoresDetails;
	public Integer scoresType;
	public Integer scoresComeid;
	public Integer scoresCometype;
	public Integer userid;
	public String comeTime;
	public String createTime;
}
