// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. A goods item.
package net.dalsatec.server;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods item as the shop keeps it, in store.list("goods"). The sent fields have the names of the
 * app's DalsatecGoods / DalsatecGoodsDetails; canCollect and userBank depend on the asking user and
 * are added per answer (ShopApi). goodsType is a string: "1" in-store, "2" mailed, "3" phone credit,
 * "4" Alipay red packet (all priced in coins), "5" cash (convertPrice in yuan), "6" coins + goodsMoney
 * yuan. status 1 on sale / 0 off the shelf; goodsstatus 2 awaiting review, 3 rejected, 4 published.
 */
public class Goods {
	public static final int AWAITING_REVIEW = 2;
	public static final int REJECTED = 3;
	public static final int PUBLISHED = 4;

	public int goodsId;
	public String goodsName;
	public int num;
	public float marketPrice;
	public float convertPrice;
	public float goodsMoney;
	public String goodsType;
	public int status = 1;
	public int goodsstatus = AWAITING_REVIEW;
	public String goodsThumbnailurl;
	public String goodsMainpic;
	public int exchangeNum;
	public String diffTime;
	public String rek;
	public String upTime;
	public String dowTime;
	public String detail;
	public Integer orgid;
	public String imageids;
	public List<Image> imgLists = new ArrayList<Image>();
	public List<Attribute> attributeLists = new ArrayList<Attribute>();
	public List<Attribute> goodsAttributes = new ArrayList<Attribute>();

	/** The merchant (merchantsId) that published it; 0 for the platform's own catalogue. Not sent. */
	public transient int merId;
	/** The city it is offered in; null or empty = every city. Not sent. */
	public transient String cityName;
	/** The user who published it. Not sent. */
	public transient int createUser;

	/** Shown to customers: published and on sale. */
	public boolean onSale() {
		return goodsstatus == PUBLISHED && status == 1;
	}

	/** The app's DalsatecGoodsImage. */
	public static class Image {
		public int imgId;
		public String imgUrl;
		/** The stored file and its type. Not sent. */
		public transient byte[] bytes;
		public transient String contentType;
	}

	/** The app's DalsatecGoodsAttribute / DalsaTecMerchantsAttribute. */
	public static class Attribute {
		public String attributeName;
		public String attributeValue;

		public Attribute() {
		}

		public Attribute(String attributeName, String attributeValue) {
			this.attributeName = attributeName;
			this.attributeValue = attributeValue;
		}
	}
}
