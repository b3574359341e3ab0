package net.dalsatec.entity;

/**
 * A withdrawal account of the user: a bank card, or an Alipay account when bankStatus is 1.
 * bankId -1 marks a new account.
 */
public class DalsaTecUserBank {

	private Integer bankId;// 编号 -1为新增
	private Integer userid;// 用户编号
	private String bankUsername;// 开户人姓名
	private String bankName;// 银行名称
	private String bankCard;// 卡号/支付宝账号
	private String idCard;// 身份证号
	private String email;// 邮箱
	private Integer bankStatus;// 账户类型 1支付宝
	private int alipayStatus;// 支付宝认证 1可用

	public Integer getBankId() {
		return bankId;
	}

	public void setBankId(Integer bankId) {
		this.bankId = bankId;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getBankUsername() {
		return bankUsername;
	}

	public void setBankUsername(String bankUsername) {
		this.bankUsername = bankUsername;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getBankStatus() {
		return bankStatus;
	}

	public void setBankStatus(Integer bankStatus) {
		this.bankStatus = bankStatus;
	}

	public int getAlipayStatus() {
		return alipayStatus;
	}
}
