package net.dalsatec.entity;

/**
 * A phone contact checked against the registered users. sortKey is client-side only (the section
 * key of the contact list); dalsatecUser is set by the server when contact_phone is registered.
 */
public class ContactMember {

	private String contact_name;// 联系人姓名
	private String contact_phone;// 联系人电话
	private String sortKey;// 排序键(客户端使用)
	private boolean dalsatecUser;// 是否已注册

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public boolean isDalsatecUser() {
		return dalsatecUser;
	}
}
