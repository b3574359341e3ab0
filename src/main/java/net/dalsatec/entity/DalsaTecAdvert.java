/*
 * Holds one advert as a serializable bean: its title, content and links, targeting presets,
 * display type, region, status, daily slot and audit fields, with times kept as strings. Seven
 * string setters trim their input and pass null through unchanged. Every other setter and both
 * constructors store values as given. No method reads or combines another field, so callers own
 * all consistency between fields.
 */
package net.dalsatec.entity;

import java.io.Serializable;

public class DalsaTecAdvert implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after the class changes; altering this
	 * value makes previously serialized adverts fail to deserialize.
	 */
	private static final long serialVersionUID = 410216246089557239L;
	/**
	 * These three ints take the values 0, 1 and 2 listed in the adType comment, but nothing in
	 * this class compares adType against them.
	 */
	public static final int TYPE_CALL_NOMAL=0;//图片
	public static final int TYPE_CALL_OUT=1;//两栏
	public static final int TYPE_CALL_IN=2;//单栏
	private Integer adId;//     int(11) NOT NULL
	/**
	 * Primitive, so a new object scores 0.0f rather than null, unlike the Integer fields.
	 */
	private float score;
	private String adTitle;//       广告标题                        varchar(100)
	private String colorFlag;
	private String adContent;//广告内容                        text
	private String adUrl;//链接路径                        varchar(255)
	private String adTelphone;//客服电话                        varchar(20)
	private String adThumbnailurl;//微信缩略图                      varchar(255)
	private String adStartimgurl;//广告开始图                       varchar(255)
	private String adEndimgurl;//广告结束图                       varchar(255)
	private String adDifficulty;//初始难度      
	private String adProfession;//初始职业
	private String adAge;//初始年龄
	private String adSex;//初始性别
	private String adInterest;//初始兴趣
	private String adPlan;//初始话术
	private Integer adType;//广告类型 1.两栏 2.单栏 0.顶部图片                          int(11)
	private Integer adCity;//地区编码                        int(11)
	private Integer adStatus;//广告状态 1.展示，0.隐藏                        int(11)
	/**
	 * Starts null in a new object; no code in this class assigns a default.
	 */
	private Integer adDaynum;//当天第几个 如果超过威客显示上限则隐藏 默认99 -1未分配                             int(11)
	private Integer orgid;//运营机构                          int(11)
	/**
	 * All four timestamps are kept as plain strings; nothing here parses or checks their format,
	 * so an unparsable value is stored as is.
	 */
	private String adStartTimeString;//广告开始时间            yyyy-MM-dd HH:mm:ss                          timestamp
	private String adEndTimeString;//广告结束时间                                          timestamp
	private String adCreateTimeString;//创建时间                                          timestamp
	private String adUpdateTimeString;//修改时间                                         timestamp
	private Integer createuser;//                 int(11)
	private Integer updateuser;
	/**
	 * Separate from adType; the two setters never touch each other's field.
	 */
	private Integer type;
	
	
	public DalsaTecAdvert() {
		super();
	}

	/**
	 * Assigns both fields directly, so unlike setAdUrl this path keeps any leading or trailing
	 * spaces in the URL.
	 */
	public DalsaTecAdvert(String adEndTimeString, String adUrl) {
		super();
		this.adEndTimeString = adEndTimeString;
		this.adUrl = adUrl;
	}

	public Integer getAdId() {
		return adId;
	}
	
	public String getColorFlag() {
		return colorFlag;
	}

	public void setColorFlag(String colorFlag) {
		this.colorFlag = colorFlag;
	}
	
	public String getAdDifficulty() {
		return adDifficulty;
	}

	public void setAdDifficulty(String adDifficulty) {
		this.adDifficulty = adDifficulty;
	}

	public String getAdProfession() {
		return adProfession;
	}

	public void setAdProfession(String adProfession) {
		this.adProfession = adProfession;
	}

	public String getAdAge() {
		return adAge;
	}

	public void setAdAge(String adAge) {
		this.adAge = adAge;
	}

	public String getAdSex() {
		return adSex;
	}

	public void setAdSex(String adSex) {
		this.adSex = adSex;
	}

	public String getAdInterest() {
		return adInterest;
	}

	public void setAdInterest(String adInterest) {
		this.adInterest = adInterest;
	}

	public String getAdPlan() {
		return adPlan;
	}

	public void setAdPlan(String adPlan) {
		this.adPlan = adPlan;
	}

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		// A null title stays null; otherwise whitespace at both ends is dropped, e.g. "  Summer
		// sale " becomes "Summer sale" and a blank "   " becomes the empty string.
		this.adTitle = adTitle == null ? null : adTitle.trim();
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		// Trims the same way as setAdTitle; spacing and line breaks inside the content are kept,
		// and only the ends are stripped.
		this.adContent = adContent == null ? null : adContent.trim();
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		// Same null-safe trim; the two-argument constructor does not go through here.
		this.adUrl = adUrl == null ? null : adUrl.trim();
	}

	public String getAdTelphone() {
		return adTelphone;
	}

	public void setAdTelphone(String adTelphone) {
		this.adTelphone = adTelphone == null ? null : adTelphone.trim();
	}

	public String getAdThumbnailurl() {
		return adThumbnailurl;
	}

	public void setAdThumbnailurl(String adThumbnailurl) {
		this.adThumbnailurl = adThumbnailurl == null ? null : adThumbnailurl.trim();
	}

	public String getAdStartimgurl() {
		return adStartimgurl;
	}

	public void setAdStartimgurl(String adStartimgurl) {
		this.adStartimgurl = adStartimgurl == null ? null : adStartimgurl.trim();
	}

	public String getAdEndimgurl() {
		return adEndimgurl;
	}

	public void setAdEndimgurl(String adEndimgurl) {
		this.adEndimgurl = adEndimgurl == null ? null : adEndimgurl.trim();
	}

	public Integer getAdType() {
		return adType;
	}

	public void setAdType(Integer adType) {
		this.adType = adType;
	}

	public Integer getAdCity() {
		return adCity;
	}

	public void setAdCity(Integer adCity) {
		this.adCity = adCity;
	}

	public Integer getAdStatus() {
		return adStatus;
	}

	public void setAdStatus(Integer adStatus) {
		this.adStatus = adStatus;
	}

	public Integer getAdDaynum() {
		return adDaynum;
	}

	public void setAdDaynum(Integer adDaynum) {
		this.adDaynum = adDaynum;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}

	public String getAdStartTimeString() {
		return adStartTimeString;
	}

	public void setAdStartTimeString(String adStartTimeString) {
		// Stored without trimming, unlike the text and URL setters above.
		this.adStartTimeString = adStartTimeString;
	}

	public String getAdEndTimeString() {
		return adEndTimeString;
	}

	public void setAdEndTimeString(String adEndTimeString) {
		this.adEndTimeString = adEndTimeString;
	}

	public String getAdCreateTimeString() {
		return adCreateTimeString;
	}

	public void setAdCreateTimeString(String adCreateTimeString) {
		this.adCreateTimeString = adCreateTimeString;
	}

	public String getAdUpdateTimeString() {
		return adUpdateTimeString;
	}

	public void setAdUpdateTimeString(String adUpdateTimeString) {
		this.adUpdateTimeString = adUpdateTimeString;
	}

	public Integer getCreateuser() {
		return createuser;
	}

	public void setCreateuser(Integer createuser) {
		this.createuser = createuser;
	}

	public Integer getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(Integer updateuser) {
		this.updateuser = updateuser;
	}
	
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		// Accepts any float, including negatives and NaN; no range is enforced.
		this.score = score;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
	
}
