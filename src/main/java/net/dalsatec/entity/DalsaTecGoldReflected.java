package net.dalsatec.entity;

/**
 * A withdrawal record of the user.
 */
public class DalsaTecGoldReflected {

	private String bankName;// 账户名称 支付宝
	private float moneyNum;// 提现金额(元)
	private int status;// 状态 1未付款 2已付款 3失败 4取消
	private String createTimeString;// 申请时间
	private String remark;// 备注

	public String getBankName() {
		return bankName;
	}

	public float getMoneyNum() {
		return moneyNum;
	}

	public int getStatus() {
		return status;
	}

	public String getCreateTimeString() {
		return createTimeString;
	}

	public String getRemark() {
		return remark;
	}
}
