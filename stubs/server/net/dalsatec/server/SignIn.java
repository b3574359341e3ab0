// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * One cell of the sign-in cycle, with the field names of the app's DalsatecSignIn. signPrize is a
 * numeric string; signPrizeType 1 coins, 2 phone credit (yuan), 3 red packets; signPrizeNum a multiplier.
 * doSign and signTimeString are filled per user when listed.
 */
public class SignIn {
	public Integer signId;
	public String signPrize;
	public Integer signPrizeType;
	public Integer signPrizeNum;
	public String signImgUrl;
	public String signTimeString;
	public boolean doSign;

	SignIn copy() {
		return Json.GSON.fromJson(Json.GSON.toJsonTree(this), SignIn.class);
	}
}
