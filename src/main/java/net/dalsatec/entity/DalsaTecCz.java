package net.dalsatec.entity;

/**
 * A phone recharge record of the user.
 */
public class DalsaTecCz {

	private String telphone;// 充值号码
	private float prices;// 充值金额(元)
	private int status;// 状态 1未充值 2已充值 3失败 4金币已退回
	private String createTimeString;// 申请时间
	private String remark;// 备注

	public String getTelphone() {
		return telphone;
	}

	public float getPrices() {
		return prices;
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
