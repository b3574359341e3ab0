// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * A withdrawal of coins to a bank card or Alipay (payout stand-in: nothing is paid), with the field
 * names of the app's DalsaTecGoldReflected. status 1 not paid, 2 paid, 3 failed, 4 cancelled.
 */
public class GoldReflected {
	public String bankName;
	public float moneyNum;
	public int status;
	public String createTimeString;
	public String remark;

	public transient int id;
	public transient int userId;
	public transient int bankId;
	public transient float goldNum;
}
