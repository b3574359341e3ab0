// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * One row of an advertiser's huabi (话币) ledger, with the field names of the app's DalsaTecMoney.
 * userid is the ledger's owner; moneyType 1 income, 2 spent; moneyCometype 1 coins exchanged into
 * huabi, 2 advert rewards paid to users. dayGold/monthGold/totalGold are filled on the first row of
 * a detailMoney.do page. Written by PointsApi.money.
 */
public class Money {
	public Integer moneyId;
	public Float moneyTotal;
	public String moneyDetails;
	public Integer moneyType;
	public Integer moneyComeid;
	public Integer moneyCometype;
	public Integer moneyAdvTask;
	public Integer orgid;
	public Integer userid;
	public String createTimeString;
	/** The counterpart user's phone and name (advert rewards). */
	public String tel;
	public String userName;
	public String imgurl;
	public Float dayGold;
	public Float monthGold;
	public Float totalGold;

	Money copy() {
		return Json.GSON.fromJson(Json.GSON.toJsonTree(this), Money.class);
	}
}
