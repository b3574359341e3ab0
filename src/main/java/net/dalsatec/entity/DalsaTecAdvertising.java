/*
 * Carries an advert together with contact follow-up data: remark, address, a status string, a
 * completion flag and a merchant id. The seven-argument constructor fills only the display strings
 * and leaves ids, counts and status at their defaults, which are null for objects and 0 for ints.
 */
package net.dalsatec.entity;

import java.io.Serializable;

/**
 * Serializable advert row with contact-tracking fields. Unlike DalsaTecAdvert, none of its setters
 * trim.
 */
public class DalsaTecAdvertising implements Serializable{

	/**
	 * Fixed version id; changing it stops older serialized instances from loading.
	 */
	private static final long serialVersionUID = -6031581270583728703L;
	/**
	 * Nothing in this class reads these constants; adStatus is the int field here and status is a
	 * String.
	 */
	public static final int STATUS_0 = 0;//未接洽
	public static final int STATUS_1 = 1;//未接通
	public static final int STATUS_2 = 2;//已接通
	public static final int STATUS_3 = 3;//停机
	
	private Integer adId;// 广告编号 int(11)
	private String adTitle;// 广告标题 varchar(100)
	private String adContent;// 广告内容 text
	private String adUrl;// 链接路径 varchar(255)
	private String adTelphone;// 客服电话 varchar(20)
	private Integer adCity;// 地区编码 int(11)
	/**
	 * Held independently of adCity; neither setter updates the other, and the constructor sets
	 * only this one.
	 */
	private String adCityString;
	private String adEndTimeString;// 广告结束时间 timestamp
	private String adStartTimeString;// 开始时间 timestamp
	private String adCreateTimeString;// 创建时间 timestamp
	/**
	 * Primitive int, so it reads 0 until set and can never be null.
	 */
	private int adStatus;
	
	private String adStartimgurl;// 广告开始图 varchar(255)
	private String adThumbnailurl;// 微信缩略图 varchar(255)
	
	private String remark;
	private String address;
	private String status;
	/**
	 * Primitive, but exposed through Integer accessors: the getter always returns a non-null boxed
	 * value, and setCountDone(null) throws NullPointerException on unboxing.
	 */
	private int countDone;// 1:取消，0:完成
	/**
	 * Primitive, so an unassigned merchant reads as 0.
	 */
	private int merId;
	
	
	public DalsaTecAdvertising() {
		super();
	}

	
	
	/**
	 * Parameter order differs from field order and all seven are Strings, so swapped arguments
	 * compile without error; adId, adCity and adStatus are left unset.
	 */
	public DalsaTecAdvertising(String adTitle, String adTelphone, String adUrl, String adCityString,
			String adStartTimeString, String adEndTimeString, String adContent) {
		super();
		this.adTitle = adTitle;
		this.adTelphone = adTelphone;
		this.adUrl = adUrl;
		this.adCityString = adCityString;
		this.adStartTimeString = adStartTimeString;
		this.adEndTimeString = adEndTimeString;
		this.adContent = adContent;
	}



	public Integer getCountDone() {
		return countDone;
	}

	/**
	 * Unboxes its argument into the int field; passing null throws before anything is stored.
	 */
	public void setCountDone(Integer countDone) {
		this.countDone = countDone;
	}
	
	public Integer getAdId() {
		return adId;
	}

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdTelphone() {
		return adTelphone;
	}

	public void setAdTelphone(String adTelphone) {
		this.adTelphone = adTelphone;
	}

	public Integer getAdCity() {
		return adCity;
	}

	public void setAdCity(Integer adCity) {
		this.adCity = adCity;
	}

	public String getAdEndTimeString() {
		return adEndTimeString;
	}

	public void setAdEndTimeString(String adEndTimeString) {
		this.adEndTimeString = adEndTimeString;
	}

	public String getAdStartTimeString() {
		return adStartTimeString;
	}

	public void setAdStartTimeString(String adStartTimeString) {
		this.adStartTimeString = adStartTimeString;
	}

	public String getAdCityString() {
		return adCityString;
	}

	public void setAdCityString(String adCityString) {
		this.adCityString = adCityString;
	}

	public int getAdStatus() {
		return adStatus;
	}

	public void setAdStatus(int adStatus) {
		this.adStatus = adStatus;
	}

	public String getAdCreateTimeString() {
		return adCreateTimeString;
	}

	public void setAdCreateTimeString(String adCreateTimeString) {
		this.adCreateTimeString = adCreateTimeString;
	}

	public String getAdStartimgurl() {
		return adStartimgurl;
	}

	public void setAdStartimgurl(String adStartimgurl) {
		this.adStartimgurl = adStartimgurl;
	}



	public String getAdThumbnailurl() {
		return adThumbnailurl;
	}



	public void setAdThumbnailurl(String adThumbnailurl) {
		this.adThumbnailurl = adThumbnailurl;
	}



	public String getRemark() {
		return remark;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}



	public String getAddress() {
		return address;
	}



	public void setAddress(String address) {
		this.address = address;
	}



	public String getStatus() {
		return status;
	}



	public void setStatus(String status) {
		this.status = status;
	}



	public int getMerId() {
		return merId;
	}



	public void setMerId(int merId) {
		this.merId = merId;
	}



	
}
