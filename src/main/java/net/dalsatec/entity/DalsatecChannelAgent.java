/*
 * A plain bean holding one merchant join request: type, company name, industry, city, phone, email
 * and contact person. Every field has a getter and a setter.
 */
package net.dalsatec.entity;

/**
 * A merchant join request (request only).
 */
public class DalsatecChannelAgent {

	/**
	 * As an int, this field holds 0 until set; 3 is the value that marks a merchant join request.
	 */
	private int shopType;// 类型 3商户加盟
	private String comanyName;// 公司名称
	/**
	 * Despite its name, remark1 carries the industry.
	 */
	private String remark1;// 行业
	private String city;// 城市
	private String telphone;// 电话
	private String email;// 邮箱
	private String contact;// 联系人

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public String getComanyName() {
		return comanyName;
	}

	public void setComanyName(String comanyName) {
		this.comanyName = comanyName;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
