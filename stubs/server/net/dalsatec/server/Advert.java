// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

/**
 * An advert as the backend keeps it: a system advert (the app reads it as DalsaTecAdvert) or one a
 * merchant made with userAddAdvertising.do (read as DalsaTecAdvertising). The fields carry the names
 * of both entities, so one record answers both; the app's Gson skips the keys its class lacks.
 * adStatus: 0 expired, 1 published, 2 awaiting review, 3 rejected.
 */
public class Advert {
	public Integer adId;
	public String adTitle;
	public String adContent;
	public String adUrl;
	public String adTelphone;
	public String adThumbnailurl;
	public String adStartimgurl;
	public String adEndimgurl;
	/** 0 picture, 1 two-column (rewarded with comeType 3), 2 single column. */
	public Integer adType;
	/** The coins a view gives (shown as "+score"). */
	public float score;
	public Integer adStatus;
	public Integer orgid;
	public Integer adCity;
	/** The region the merchant picked (a city or district name). */
	public String adCityString;
	public String adStartTimeString;
	public String adEndTimeString;
	public String adCreateTimeString;
	public String adUpdateTimeString;
	/** The user who made it (merchant adverts); null for system adverts. */
	public Integer createuser;
	public Integer updateuser;
	/** The review note. */
	public String remark;
	/** The merchant's address, filled when listed. */
	public String address;
	/** "1" when the merchant is online, filled when listed. */
	public String status;
	/** 1 when the asking user already claimed it today, filled when listed. */
	public int countDone;
	public int merId;

	/** True for adverts made by a merchant (getAdverByCityId lists only these). */
	public transient boolean merchantAd;
	/** A seeded merchant advert names its merchant (one MerchantApi starts with) by name. */
	public transient String merName;
	/** The city of a system advert ("" = every city). */
	public transient String cityName;

	/** A copy to fill per request, so the stored record keeps no per-user values. */
	Advert copy() {
		Advert copy = Json.GSON.fromJson(Json.GSON.toJsonTree(this), Advert.class);
		copy.merchantAd = merchantAd;
		copy.cityName = cityName;
		copy.merName = merName;
		return copy;
	}
}
