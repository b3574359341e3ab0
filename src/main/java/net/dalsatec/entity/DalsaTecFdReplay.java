/*
 * Bean for one reply to a feedback entry, holding the reply id, its feedback id, its text, its
 * author and its creation time as a string.
 */
package net.dalsatec.entity;

public class DalsaTecFdReplay {
	
	private String createTimeString;
	private Integer reId;// int(11) NOT NULL AUTO_INCREMENT
	/**
	 * Nothing here checks it against the fdId of the feedback whose list holds this reply.
	 */
	private Integer fdId;// int(11) 反馈ID
	private String reContent;// text 回复内容
	private Integer reUserId;// int(11) 回复管理员ID 0为用户
	
	public String getCreateTimeString() {
		return createTimeString;
	}
	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}
	public Integer getReId() {
		return reId;
	}
	public void setReId(Integer reId) {
		this.reId = reId;
	}
	public Integer getFdId() {
		return fdId;
	}
	public void setFdId(Integer fdId) {
		this.fdId = fdId;
	}
	public String getReContent() {
		return reContent;
	}
	public void setReContent(String reContent) {
		// Null passes through; other text loses leading and trailing whitespace.
		this.reContent = reContent == null ? null : reContent.trim();
	}
	public Integer getReUserId() {
		return reUserId;
	}
	public void setReUserId(Integer reUserId) {
		this.reUserId = reUserId;
	}
	
}
