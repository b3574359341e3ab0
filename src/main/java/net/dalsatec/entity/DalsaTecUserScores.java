/*
 * Holds one score record as a mutable bean: a float total, a detail text, a type code, an id and a
 * type for where the score came from, the user id, and two time values kept as strings. Every
 * field is boxed or a String, so each reads null until set, and only the details setter changes
 * what it is given.
 */
package net.dalsatec.entity;

public class DalsaTecUserScores {
	private Integer scoresId;
	private Float scoresTotal;
	private String scoresDetails;
	private Integer scoresType;
	private Integer scoresComeid;
	private Integer scoresCometype;
	private Integer userid;
	private String comeTime;
	private String createTime;
	
	public Integer getScoresId() {
		return scoresId;
	}
	public void setScoresId(Integer scoresId) {
		this.scoresId = scoresId;
	}
	public Float getScoresTotal() {
		return scoresTotal;
	}
	public void setScoresTotal(Float scoresTotal) {
		this.scoresTotal = scoresTotal;
	}
	public String getScoresDetails() {
		return scoresDetails;
	}
	public void setScoresDetails(String scoresDetails) {
		// Only the details text is normalized: leading and trailing whitespace is trimmed, so "
		// ok " is stored as "ok", and null stays null instead of throwing.
		this.scoresDetails = scoresDetails == null ? null : scoresDetails.trim();
	}
	public Integer getScoresType() {
		return scoresType;
	}
	public void setScoresType(Integer scoresType) {
		this.scoresType = scoresType;
	}
	public Integer getScoresComeid() {
		return scoresComeid;
	}
	public void setScoresComeid(Integer scoresComeid) {
		this.scoresComeid = scoresComeid;
	}
	public Integer getScoresCometype() {
		return scoresCometype;
	}
	public void setScoresCometype(Integer scoresCometype) {
		this.scoresCometype = scoresCometype;
	}
	public Integer getUserid() {
		return userid;
	}
	public void setUserid(Integer userid) {
		this.userid = userid;
	}
	public String getComeTime() {
		return comeTime;
	}
	public void setComeTime(String comeTime) {
		this.comeTime = comeTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
}
