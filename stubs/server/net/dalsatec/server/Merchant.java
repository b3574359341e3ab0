// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here.
package net.dalsatec.server;

import java.util.ArrayList;
import java.util.List;

/**
 * A merchant as the backend keeps it (store.list("merchants"), kept by MerchantApi): the shop the
 * app shows (DalsaTecMerchants' fields and names) together with the organisation ("org base",
 * DalsaTecOrgBase's org fields) that applied for it. One application makes one of each, so
 * {@link #merid} is the user's merchantsId and {@link #orgid} the user's orgbaseId.
 * Public, so tests and the other domains can read and set a state.
 */
public class Merchant {
	/** The shop's id (User.merchantsId). */
	public int merid;
	/** The organisation's id (User.orgbaseId). */
	public int orgid;
	/** The user who applied; 0 for a merchant the server starts with. */
	public int userId;

	public String merName;
	public String linkman;
	public String telphone;
	public String merTel;
	public String linkaddr;
	/** The shop's introduction. */
	public String rek;
	public String cityName;
	public int cityid;
	/** Longitude and latitude. */
	public Double x;
	public Double y;
	/** The shop's picture (the avatar sent with the application). */
	public String merimg;
	public String merurl = "";
	public String wgwurl = "";
	public String wscurl = "";
	/** The category (a merchant type's configureId); null until the profile is completed. */
	public Integer merType;
	/** 0 link, 1 recommended goods, 2/3 the merchant's detail page. */
	public int urlType = 3;
	/** Open for business: 1. */
	public int status = 1;
	/** 1 = a VIP merchant. */
	public int vipstatus;
	/** The average review score as text, e.g. "4.5" ("0" without reviews). */
	public String merStars = "0";
	/** The shop's pictures: {imgId, imgUrl}. */
	public List<MerchantApi.Image> imgLists = new ArrayList<MerchantApi.Image>();
	/** Table attributes (name, plain value). */
	public List<MerchantApi.Attribute> attributeListsers = new ArrayList<MerchantApi.Attribute>();
	/** Profile attributes sent as expattribute (name, HTML value). */
	public List<MerchantApi.Attribute> expattributeLists = new ArrayList<MerchantApi.Attribute>();
	/** Catalogue goods shown for a merchant the server starts with (goods it did not publish itself). */
	public List<Integer> goodsIds = new ArrayList<Integer>();

	/** Shop review state: 0 deleted, 1 approved, 2 awaiting review, 3 rejected, 4 not activated (profile not completed). */
	public int merStatus;
	/** 话币 balance. */
	public float money;
	/** 金币 (coins) earned. */
	public float gold;
	/** The merchant's money balance (yuan). */
	public float merMoney;
	/** The gold-to-话币 rate base read by the app (10000 = one to one). */
	public float orgBaseDiscount = 10000f;

	/** The organisation's data. */
	public String orgName;
	public String linker;
	public String linktel;
	public String orgTel;
	public String provinceName = "";
	public String orgimg;
	/** Organisation review state: 0 deleted, 1 approved, 2 awaiting review, 3 rejected. */
	public int orgStatus;

	public String createTimeString;
	public String updateTimeString;

	/** 1 when the shop has passed review, as the app's isreturn reads it. */
	public int isreturn() {
		return merStatus == 1 ? 1 : 0;
	}
}
