/*
 * Plain bean for one published article: titles, description, content, keywords, image, column, hit
 * count, top flag, status and the users who created and last changed it. It is not Serializable,
 * its setters store values unchanged, and every field starts null.
 */
package net.dalsatec.entity;

public class DalsaTecCmsInfo {
	
	
	private Integer infoId;//新闻ID
	private String infoTitle;//     varchar(200)
	private String infoSubtitle;//                    varchar(100)
	/**
	 * The login names and the numeric ids in infoUser and infoUpdateuser are separate fields;
	 * setting one never fills the other.
	 */
	private String loginName;
	private String updateLoginName;
	private Integer infoUser;
	private String infoDes;//文章描述
	private Integer infoStatus;
	private String infoContent;//    text
	private Integer infoUpdateuser;//       int(11)
	/**
	 * Integer, so null is possible alongside any stored flag value; callers testing it must handle
	 * null.
	 */
	private Integer infoIstop;// 推荐                          int(11)
	/**
	 * Starts null, so code that increments the hit count must treat null as a case of its own
	 * before adding to it.
	 */
	private Integer infoHits;//热度
	private Integer infoColumnid;//              int(11)
	private String infoImageurl;//缩略图                    varchar(255)
	/**
	 * Kept apart from infoColumnid; nothing here looks the name up from the id.
	 */
	private String infoColumnName;//栏目
	private String infoMeta;//关键词
	
	
	public Integer getInfoId() {
		return infoId;
	}
	public void setInfoId(Integer infoId) {
		this.infoId = infoId;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public void setInfoTitle(String infoTitle) {
		// No trimming, unlike several setters in the advert and feedback classes.
		this.infoTitle = infoTitle;
	}
	public String getInfoSubtitle() {
		return infoSubtitle;
	}
	public void setInfoSubtitle(String infoSubtitle) {
		this.infoSubtitle = infoSubtitle;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getUpdateLoginName() {
		return updateLoginName;
	}
	public void setUpdateLoginName(String updateLoginName) {
		this.updateLoginName = updateLoginName;
	}
	
	public String getInfoMeta() {
		return infoMeta;
	}
	public void setInfoMeta(String infoMeta) {
		this.infoMeta = infoMeta;
	}
	public Integer getInfoUser() {
		return infoUser;
	}
	public void setInfoUser(Integer infoUser) {
		this.infoUser = infoUser;
	}
	public Integer getInfoStatus() {
		return infoStatus;
	}
	public void setInfoStatus(Integer infoStatus) {
		this.infoStatus = infoStatus;
	}
	public Integer getInfoUpdateuser() {
		return infoUpdateuser;
	}
	public void setInfoUpdateuser(Integer infoUpdateuser) {
		this.infoUpdateuser = infoUpdateuser;
	}
	public String getInfoContent() {
		return infoContent;
	}
	/**
	 * Stores the content unchanged, with no trimming or length check.
	 */
	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}
	public Integer getInfoIstop() {
		return infoIstop;
	}
	public void setInfoIstop(Integer infoIstop) {
		this.infoIstop = infoIstop;
	}
	public Integer getInfoColumnid() {
		return infoColumnid;
	}
	public void setInfoColumnid(Integer infoColumnid) {
		this.infoColumnid = infoColumnid;
	}
	public String getInfoColumnName() {
		return infoColumnName;
	}
	public void setInfoColumnName(String infoColumnName) {
		this.infoColumnName = infoColumnName;
	}
	public String getInfoImageurl() {
		return infoImageurl;
	}
	public void setInfoImageurl(String infoImageurl) {
		this.infoImageurl = infoImageurl;
	}
	public String getInfoDes() {
		return infoDes;
	}
	public void setInfoDes(String infoDes) {
		this.infoDes = infoDes;
	}
	public Integer getInfoHits() {
		return infoHits;
	}
	public void setInfoHits(Integer infoHits) {
		this.infoHits = infoHits;
	}
	
	
	
	

}
