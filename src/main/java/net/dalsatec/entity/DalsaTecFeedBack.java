/*
 * Bean for one user feedback entry that also carries its replies as a list of DalsaTecFdReplay;
 * content and contact are trimmed on the way in.
 */
package net.dalsatec.entity;

import java.util.List;

public class DalsaTecFeedBack {
	
	private String createTimeString;
	private Integer fdId;// int(11)
	private String fdContent;// text 反馈意见
	private String fdContact;// varchar(100) 联系方式
	private Integer userId;// int(11) userId
	private Integer fdStatus;// int(11) 状态
	/**
	 * Null until setList is called; the setter keeps the caller's list itself, so later changes to
	 * that list show through getList.
	 */
	private List<DalsaTecFdReplay> list;
	
	
	
	public String getCreateTimeString() {
		return createTimeString;
	}
	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}
	public List<DalsaTecFdReplay> getList() {
		return list;
	}
	public void setList(List<DalsaTecFdReplay> list) {
		this.list = list;
	}
	public Integer getFdId() {
		return fdId;
	}
	public void setFdId(Integer fdId) {
		this.fdId = fdId;
	}
	public String getFdContent() {
		return fdContent;
	}
	public void setFdContent(String fdContent) {
		// A null value stays null; "  slow page  " is stored as "slow page".
		this.fdContent = fdContent == null ? null : fdContent.trim();
	}
	public String getFdContact() {
		return fdContact;
	}
	public void setFdContact(String fdContact) {
		this.fdContact = fdContact == null ? null : fdContact.trim();
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getFdStatus() {
		return fdStatus;
	}
	public void setFdStatus(Integer fdStatus) {
		this.fdStatus = fdStatus;
	}
	
}
