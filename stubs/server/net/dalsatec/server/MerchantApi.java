// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Region/city/category lookups, merchants and their
// organisations, and reviews.
package net.dalsatec.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * Merchants (store.list("merchants"), {@link Merchant}) with their organisation, the categories and
 * cities the merchant screens pick from, the nearby search, the merchant's own profile screens,
 * "join as a store" leads and the reviews of a merchant with the merchant's replies.
 */
public final class MerchantApi {
	static final String MERCHANTS = "merchants";
	static final String REVIEWS = "reviews";
	static final String LEADS = "merchantLeads";
	private static final int PAGE = 10;
	/** Reviews shown on a merchant's detail page; MerchantCommentActivity pages through the rest. */
	private static final int DETAIL_REVIEWS = 3;
	private static final String PLACES = "1";

	private static List<Configure> types;
	private static Map<Integer, double[]> centres;

	private MerchantApi() {
	}

	/** A picture of a merchant, as the app's DalsatecGoodsImage. */
	public static class Image {
		public int imgId;
		public String imgUrl;

		public Image(int imgId, String imgUrl) {
			this.imgId = imgId;
			this.imgUrl = imgUrl;
		}
	}

	/** One attribute row, as the app's DalsaTecMerchantsAttribute (the value may be HTML). */
	public static class Attribute {
		public String attributeName;
		public String attributeValue;

		public Attribute(String attributeName, String attributeValue) {
			this.attributeName = attributeName;
			this.attributeValue = attributeValue;
		}
	}

	/** A review, or a reply to one (fatherId = the review's businessId), as DalsaTecBusinessReview. */
	public static class Review {
		public int businessId;
		/** The reviewed merchant (merid). */
		public int orgId;
		public int userId;
		public int fatherId;
		public String userName;
		public String businessContent;
		public String businessScores;
		public String createTimeString;
	}

	/** A "join as a store" lead (DalsatecChannelAgent), kept for customer service to call back. */
	public static class Lead {
		public int id;
		public int shopType;
		public String comanyName;
		public String remark1;
		public String city;
		public String telphone;
		public String contact;
		public String email;
		public String createTimeString;
	}

	static void register(BackendServer server) {
		Store store = server.store();
		seed(store);
		// lookups
		server.route("/configureAction/getProvince.do", r -> Configures.children(PLACES, 0));
		server.route("/configureAction/getCityByProvince.do",
				r -> Configures.children(PLACES, r.intParam("provinceId", -1)));
		server.route("/advertisingAction/getAllCityByAdver.do", r -> cities());
		server.route("/merchantsAction/getAllCity.do", r -> merchantCities(store));
		server.route("/merchantsAction/getMerchantsTypes.do", r -> merchantTypes(r));
		// the user's side
		server.route("/merchantsAction/getNearMerchantByParams.do", r -> nearby(store, r));
		server.route("/merchantsAction/getNearMerchantByParam.do", r -> nearby(store, r));
		server.route("/merchantsAction/getNearMerchant.do", r -> nearby(store, r));
		server.route("/dalsaTecMerchantsAction/getMerByMerIdPhone.do", r -> details(store, r));
		server.route("/merchantsAction/getMerByMerId.do", r -> detailsPage(store, r));
		server.route("/dalsaTecMerchantsAction/getPosByMerName.do", r -> mapPage(store, r));
		server.route("/cmsAndMerchantAction/addMerchant.do", r -> addLead(store, r));
		// the merchant's side
		server.route("/haukeBecomeOrgBaseAction/becomeOrgBase.do", r -> apply(store, r));
		server.route("/becomeOrgBaseAction/findOrgBaseStatusInfo.do", r -> statusInfo(store, r));
		server.route("/becomeOrgBaseAction/passMerIdFindOrgBase.do", r -> profile(store, r));
		server.route("/becomeOrgBaseAction/completeMerchants.do", r -> completeProfile(store, r));
		server.route("/becomeOrgBaseAction/updateOrgBaseInfo.do", r -> updateProfile(store, r));
		server.route("/orgBaseAction/findOrgBaseInfo.do", r -> orgInfo(store, r));
		server.route("/orgBaseAction/updateOrgBaseInfo.do", r -> updateOrg(store, r));
		// reviews
		server.route("/businessReviewAction/reviewList.do", r -> reviewList(store, r));
		server.route("/businessReviewAction/addReview.do", r -> addReview(store, r));
		server.route("/businessReviewAction/replayReview.do", r -> replyReview(store, r));
	}

	// ---- accessors for the other domains and tests

	/** The merchant with this merid (a user's merchantsId), or null. */
	public static Merchant byId(Store store, int merchantsId) {
		synchronized (store) {
			for (Merchant m : store.<Merchant>list(MERCHANTS)) {
				if (m.merid == merchantsId) {
					return m;
				}
			}
			return null;
		}
	}

	/** The merchant a user applied for, or null. */
	public static Merchant byUser(Store store, int userId) {
		synchronized (store) {
			if (userId == 0) {
				return null;
			}
			for (Merchant m : store.<Merchant>list(MERCHANTS)) {
				if (m.userId == userId) {
					return m;
				}
			}
			return null;
		}
	}

	/** The merchant of an organisation (a user's orgbaseId), or null. */
	public static Merchant byOrg(Store store, int orgbaseId) {
		synchronized (store) {
			for (Merchant m : store.<Merchant>list(MERCHANTS)) {
				if (m.orgid == orgbaseId) {
					return m;
				}
			}
			return null;
		}
	}

	/** Test hook (the back office's review): sets both the organisation's and the shop's state (1 approved, 2 awaiting, 3 rejected, 0 deleted). */
	public static void setStatus(Store store, int orgbaseId, int status) {
		synchronized (store) {
			Merchant m = mustOrg(store, orgbaseId);
			m.orgStatus = status;
			m.merStatus = status;
		}
	}

	/** Test hook: the organisation's review state only (0 deleted, 1 approved, 2 awaiting, 3 rejected). */
	public static void setOrgStatus(Store store, int orgbaseId, int status) {
		synchronized (store) {
			mustOrg(store, orgbaseId).orgStatus = status;
		}
	}

	/** Test hook: the shop's review state only (0 deleted, 1 approved, 2 awaiting, 3 rejected, 4 not activated). */
	public static void setMerStatus(Store store, int merchantsId, int status) {
		synchronized (store) {
			Merchant m = byId(store, merchantsId);
			if (m == null) {
				throw new IllegalArgumentException("no merchant " + merchantsId);
			}
			m.merStatus = status;
		}
	}

	private static Merchant mustOrg(Store store, int orgbaseId) {
		Merchant m = byOrg(store, orgbaseId);
		if (m == null) {
			throw new IllegalArgumentException("no org base " + orgbaseId);
		}
		return m;
	}

	// ---- lookups

	/** Every city (the type-1 places under a province). */
	static List<Configure> cities() {
		List<Configure> cities = new ArrayList<Configure>();
		for (Configure c : Configures.list(PLACES)) {
			if (c.fconfigureid != 0) {
				cities.add(c);
			}
		}
		return cities;
	}

	/** The cities where an approved merchant is. */
	static List<Configure> merchantCities(Store store) {
		List<Configure> cities = new ArrayList<Configure>();
		for (Configure c : cities()) {
			for (Merchant m : store.<Merchant>list(MERCHANTS)) {
				if (listed(m) && m.cityid == c.configureId) {
					cities.add(c);
					break;
				}
			}
		}
		return cities;
	}

	/** No typeId: the top-level categories; a typeId: its sub-categories, or success:false "暂无数据" if it has none. */
	static Object merchantTypes(Request r) {
		String typeId = r.param("typeId", "").trim();
		int parent = 0;
		if (!typeId.isEmpty()) {
			try {
				parent = Integer.parseInt(typeId);
			} catch (NumberFormatException e) {
				throw new ApiError("暂无数据");
			}
		}
		List<Configure> list = new ArrayList<Configure>();
		for (Configure c : types()) {
			if (c.fconfigureid == parent) {
				list.add(c);
			}
		}
		if (parent != 0 && list.isEmpty()) {
			throw new ApiError("暂无数据");
		}
		return list;
	}

	// ---- the user's side

	/**
	 * Approved merchants, filtered by category (type, or a sub-category of it), by city (city =
	 * its configureId, else the located cityName) and by a keyword in the name; nearest first
	 * from x (longitude) / y (latitude); 10 a page.
	 */
	static List<Map<String, Object>> nearby(Store store, Request r) {
		int userId = r.intParam("userId", 0);
		int type = r.intParam("type", -1);
		int city = r.intParam("city", -1);
		String cityName = r.param("cityName", "").trim();
		String keyword = r.param("merName", "").trim();
		Double x = number(r.param("x"));
		Double y = number(r.param("y"));
		List<Merchant> found = new ArrayList<Merchant>();
		for (Merchant m : store.<Merchant>list(MERCHANTS)) {
			if (!listed(m)) {
				continue;
			}
			if (type != -1 && !ofType(m, type)) {
				continue;
			}
			if (city != -1) {
				if (m.cityid != city) {
					continue;
				}
			} else if (!cityName.isEmpty() && !cityName.equals(m.cityName)) {
				continue;
			}
			if (!keyword.isEmpty() && (m.merName == null || !m.merName.contains(keyword))) {
				continue;
			}
			found.add(m);
		}
		final Map<Merchant, Double> distances = new LinkedHashMap<Merchant, Double>();
		for (Merchant m : found) {
			distances.put(m, distance(x, y, m));
		}
		Collections.sort(found, new Comparator<Merchant>() {
			@Override
			public int compare(Merchant a, Merchant b) {
				return Double.compare(distances.get(a), distances.get(b));
			}
		});
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Merchant m : Page.of(found, r.intParam("page", 1), PAGE)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("merid", m.merid);
			row.put("merName", m.merName);
			row.put("merimg", m.merimg);
			double d = distances.get(m);
			row.put("distance", d == Double.MAX_VALUE ? 0d : Math.round(d * 10) / 10d);
			row.put("linkaddr", m.linkaddr);
			row.put("telphone", m.telphone);
			row.put("isreturn", m.isreturn());
			row.put("vipstatus", m.vipstatus);
			row.put("exchangeStrtus", exchangeable(store, m) ? 1 : 0);
			row.put("canCollect", !collected(store, userId, m.merid));
			row.put("merurl", m.merurl);
			row.put("urlType", m.urlType);
			rows.add(row);
		}
		return rows;
	}

	/** The detail page's data: the merchant with its pictures, goods, latest reviews and attributes. */
	static Map<String, Object> details(Store store, Request r) {
		Merchant m = byId(store, r.intParam("merId", 0));
		if (m == null || m.merStatus == 0) {
			throw new ApiError("商家不存在");
		}
		Map<String, Object> data = merchantData(store, m);
		data.put("canCollect", !collected(store, r.intParam("userId", 0), m.merid));
		data.put("goodsLists", goodsOf(store, m, r.intParam("userId", 0)));
		List<Map<String, Object>> reviews = reviewsOf(store, m.merid);
		data.put("reviewLists", reviews.subList(0, Math.min(DETAIL_REVIEWS, reviews.size())));
		return data;
	}

	/** The merchant's own profile data (MerchantDataShow/Modification): its links, type, attributes and pictures. */
	static Map<String, Object> profile(Store store, Request r) {
		Merchant m = byId(store, r.intParam("merid", 0));
		if (m == null) {
			throw new ApiError("商家不存在");
		}
		return merchantData(store, m);
	}

	/** The fields of DalsaTecMerchants the screens read. */
	private static Map<String, Object> merchantData(Store store, Merchant m) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("merid", m.merid);
		data.put("orgid", m.orgid);
		data.put("isreturn", m.isreturn());
		data.put("merName", m.merName);
		data.put("status", m.status);
		data.put("merurl", m.merurl);
		data.put("wgwurl", m.wgwurl);
		data.put("wscurl", m.wscurl);
		data.put("urlType", m.urlType);
		data.put("merType", m.merType);
		data.put("rek", m.rek);
		data.put("cityid", m.cityid);
		data.put("cityName", m.cityName);
		data.put("merStars", m.merStars);
		data.put("linkman", m.linkman);
		data.put("linkaddr", m.linkaddr);
		data.put("telphone", m.telphone);
		data.put("merTel", m.merTel);
		data.put("x", m.x);
		data.put("y", m.y);
		data.put("merimg", m.merimg);
		data.put("orgimg", m.orgimg);
		data.put("vipstatus", m.vipstatus);
		data.put("imgLists", m.imgLists);
		data.put("attributeListsers", m.attributeListsers);
		data.put("expattributeLists", m.expattributeLists);
		data.put("dalsaTecConfigure", m.merType == null ? null : type(m.merType));
		return data;
	}

	/** The page ShopListActivity opens for a merchant (urlType 2/3). */
	static Reply detailsPage(Store store, Request r) {
		Merchant m = byId(store, r.intParam("merId", 0));
		if (m == null || m.merStatus == 0) {
			return MiscApi.html("商家不存在", "<p>商家不存在。</p>");
		}
		StringBuilder body = new StringBuilder();
		body.append("<h1>").append(MiscApi.esc(m.merName)).append("</h1>");
		if (m.merimg != null) {
			body.append("<img src=\"").append(MiscApi.esc(m.merimg)).append("\" width=\"120\"/>");
		}
		body.append("<p>评分：").append(MiscApi.esc(m.merStars)).append("</p>");
		body.append("<p>地址：").append(MiscApi.esc(m.linkaddr)).append("</p>");
		body.append("<p>电话：").append(MiscApi.esc(m.telphone)).append("</p>");
		body.append("<p>").append(MiscApi.esc(m.rek)).append("</p>");
		for (Attribute a : m.attributeListsers) {
			body.append("<p>").append(MiscApi.esc(a.attributeName)).append("：").append(MiscApi.esc(a.attributeValue))
					.append("</p>");
		}
		for (Attribute a : m.expattributeLists) {
			body.append("<h3>").append(MiscApi.esc(a.attributeName)).append("</h3>").append(a.attributeValue);
		}
		return MiscApi.html(m.merName, body.toString());
	}

	/** Maps stand-in: the merchant's place as text (posName = merid, x/y, cityName = city id). */
	static Reply mapPage(Store store, Request r) {
		Merchant m = byId(store, r.intParam("posName", 0));
		String name = m == null ? r.param("posName", "") : m.merName;
		String address = m == null ? "" : m.linkaddr;
		String body = "<h1>" + MiscApi.esc(name) + "</h1><p>" + MiscApi.esc(address) + "</p><p>经度 "
				+ MiscApi.esc(r.param("x", "")) + "，纬度 " + MiscApi.esc(r.param("y", "")) + "</p>";
		return MiscApi.html(name, body);
	}

	/** "Join as a store": keeps the lead; customer service calls back. */
	static Object addLead(Store store, Request r) {
		String company = r.param("comanyName", "").trim();
		String phone = r.param("telphone", "").trim();
		if (company.isEmpty()) {
			throw new ApiError("[企业名称]不能空！");
		}
		if (phone.isEmpty()) {
			throw new ApiError("[联系电话]不能空！");
		}
		Lead lead = new Lead();
		lead.id = store.nextId("merchantLead");
		lead.shopType = r.intParam("shopType", 3);
		lead.comanyName = company;
		lead.remark1 = r.param("remark1");
		lead.city = r.param("city");
		lead.telphone = phone;
		lead.contact = r.param("contact");
		lead.email = r.param("email");
		lead.createTimeString = Json.now();
		store.<Lead>list(LEADS).add(lead);
		return null;
	}

	// ---- the merchant's side

	/**
	 * Applying to become a merchant: makes the organisation (awaiting review) and its shop (not
	 * activated until its profile is completed), stores the avatar sent, sets the user's
	 * orgbaseId/merchantsId and returns the whole user.
	 */
	static User apply(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		Merchant existing = byUser(store, user.userId);
		if (existing != null && existing.orgStatus != 0) {
			throw new ApiError("您已提交过商户申请");
		}
		String merName = r.param("merName", "").trim();
		if (merName.isEmpty()) {
			throw new ApiError("请输入商户名称");
		}
		if (r.files().isEmpty()) {
			throw new ApiError("请上传头像");
		}
		String image = null;
		for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
			image = MiscApi.storeFile(store, file.getValue(), r.fileNames().get(file.getKey()));
			break;
		}
		Merchant m = existing != null ? existing : new Merchant();
		if (existing == null) {
			m.merid = store.nextId("merchant");
			m.orgid = store.nextId("orgbase");
			m.userId = user.userId;
			m.createTimeString = Json.now();
			store.<Merchant>list(MERCHANTS).add(m);
		}
		m.merName = merName;
		m.orgName = merName;
		m.linkman = r.param("linkman", "");
		m.linker = m.linkman;
		m.telphone = r.param("telphone", "");
		m.linktel = m.telphone;
		m.merTel = r.param("merTel", "");
		m.orgTel = m.merTel;
		m.linkaddr = r.param("linkaddr", "");
		m.rek = r.param("rek", "");
		m.merimg = image;
		m.orgimg = image;
		placeIn(m, r.param("cityName", ""));
		m.orgStatus = 2;
		m.merStatus = 4;
		m.updateTimeString = Json.now();
		user.orgbaseId = m.orgid;
		user.merchantsId = m.merid;
		user.updateDateString = m.updateTimeString;
		return user;
	}

	/** The merchant centre's header: states, balances, VIP and the number of coin goods. */
	static Map<String, Object> statusInfo(Store store, Request r) {
		Merchant m = byUser(store, r.intParam("userId", 0));
		if (m == null) {
			throw new ApiError("您还不是商家");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("merStatus", m.merStatus);
		data.put("orgStatus", m.orgStatus);
		data.put("isvip", m.vipstatus);
		data.put("orgBaseDiscount", m.orgBaseDiscount);
		data.put("goodsNum", coinGoodsCount(store, m));
		data.put("merMoney", m.merMoney);
		data.put("merName", m.merName);
		data.put("money", m.money);
		data.put("gold", m.gold);
		data.put("merImg", m.merimg);
		return data;
	}

	/** Completing the shop's profile (after the organisation is approved): then it awaits review. */
	static Object completeProfile(Store store, Request r) {
		Merchant m = byUser(store, r.intParam("userId", 0));
		if (m == null) {
			throw new ApiError("您还不是商家");
		}
		if (m.orgStatus != 1) {
			throw new ApiError("商户审核通过后才能完善资料");
		}
		editProfile(store, m, r);
		return null;
	}

	/** Editing the shop's profile (after a rejection): it awaits review again. */
	static Object updateProfile(Store store, Request r) {
		Merchant m = byId(store, r.intParam("merid", 0));
		if (m == null) {
			throw new ApiError("商家不存在");
		}
		editProfile(store, m, r);
		return null;
	}

	/** merurl, wgwurl, wscurl, merType, expattribute (JSON name -> value), imgids to attach, imgId to drop. */
	private static void editProfile(Store store, Merchant m, Request r) {
		int merType = r.intParam("merType", 0);
		if (type(merType) == null) {
			throw new ApiError("请选择商户类型");
		}
		List<Image> images = new ArrayList<Image>(m.imgLists);
		for (int id : ids(r.param("imgId", ""))) {
			for (int i = images.size() - 1; i >= 0; i--) {
				if (images.get(i).imgId == id) {
					images.remove(i);
				}
			}
		}
		for (int id : ids(r.param("imgids", ""))) {
			boolean attached = false;
			for (Image image : images) {
				attached |= image.imgId == id;
			}
			String url = uploadedImageUrl(store, id);
			if (!attached && url != null) {
				images.add(new Image(id, url));
			}
		}
		if (images.isEmpty()) {
			throw new ApiError("至少上传一张商户介绍图");
		}
		List<Attribute> attributes = new ArrayList<Attribute>();
		String json = r.param("expattribute", "").trim();
		if (!json.isEmpty() && !"null".equals(json)) {
			Map<String, String> map;
			try {
				map = Json.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
			} catch (RuntimeException e) {
				throw new ApiError("特殊属性格式错误");
			}
			if (map != null) {
				for (Map.Entry<String, String> e : map.entrySet()) {
					attributes.add(new Attribute(e.getKey(), e.getValue()));
				}
			}
		}
		m.merurl = r.param("merurl", "");
		m.wgwurl = r.param("wgwurl", "");
		m.wscurl = r.param("wscurl", "");
		m.merType = merType;
		m.expattributeLists = attributes;
		m.imgLists = images;
		m.merStatus = 2;
		m.updateTimeString = Json.now();
	}

	/** The organisation's data for its edit screen. */
	static Map<String, Object> orgInfo(Store store, Request r) {
		Merchant m = byUser(store, r.intParam("userId", 0));
		if (m == null) {
			throw new ApiError("您还不是商家");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("orgName", m.orgName);
		data.put("linker", m.linker);
		data.put("linktel", m.linktel);
		data.put("orgTel", m.orgTel);
		data.put("provinceName", m.provinceName);
		data.put("cityName", m.cityName);
		data.put("linkaddr", m.linkaddr);
		data.put("rek", m.rek);
		data.put("orgimg", m.orgimg);
		return data;
	}

	/** Editing the organisation (after a rejection): a new picture replaces orgimg; it awaits review again. */
	static Object updateOrg(Store store, Request r) {
		Merchant m = byOrg(store, r.intParam("orgid", 0));
		if (m == null) {
			throw new ApiError("机构不存在");
		}
		String orgName = r.param("orgName", "").trim();
		if (orgName.isEmpty()) {
			throw new ApiError("请输入机构名称");
		}
		String image = r.param("orgimg", "");
		for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
			image = MiscApi.storeFile(store, file.getValue(), r.fileNames().get(file.getKey()));
			break;
		}
		m.orgName = orgName;
		m.linker = r.param("linker", "");
		m.linktel = r.param("linktel", "");
		m.orgTel = r.param("orgTel", "");
		m.linkaddr = r.param("linkaddr", "");
		m.rek = r.param("rek", "");
		if (!image.isEmpty()) {
			m.orgimg = image;
		}
		String cityName = r.param("cityName", "").trim();
		if (!cityName.isEmpty()) {
			placeIn(m, cityName);
		}
		m.orgStatus = 2;
		m.updateTimeString = Json.now();
		return null;
	}

	// ---- reviews

	/** A merchant's reviews (orgId = merid), newest first, each with its replies; 10 a page. */
	static List<Map<String, Object>> reviewList(Store store, Request r) {
		return Page.of(reviewsOf(store, r.intParam("orgId", 0)), r.intParam("page", 1), PAGE);
	}

	/** A user's review: score "0.5".."5", text; the merchant's merStars becomes the average. */
	static Object addReview(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("请先登录");
		}
		Merchant m = byId(store, r.intParam("orgId", 0));
		if (m == null || m.merStatus == 0) {
			throw new ApiError("商家不存在");
		}
		String content = r.param("businessContent", "").trim();
		if (content.isEmpty()) {
			throw new ApiError("评论不能为空");
		}
		Double score = number(r.param("businessScores"));
		if (score == null || score <= 0 || score > 5) {
			throw new ApiError("请评分");
		}
		Review review = new Review();
		review.businessId = store.nextId("review");
		review.orgId = m.merid;
		review.userId = user.userId;
		review.userName = displayName(user);
		review.businessContent = content;
		review.businessScores = String.valueOf(score.floatValue());
		review.createTimeString = Json.now();
		store.<Review>list(REVIEWS).add(review);
		rate(store, m);
		return null;
	}

	/** The merchant's reply to a review of its own shop (fatherId = the review's businessId). */
	static Reply replyReview(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("请先登录");
		}
		Review father = null;
		for (Review review : store.<Review>list(REVIEWS)) {
			if (review.businessId == r.intParam("fatherId", 0) && review.fatherId == 0) {
				father = review;
			}
		}
		if (father == null) {
			throw new ApiError("该评论不存在");
		}
		Merchant m = byUser(store, user.userId);
		if (m == null || m.merid != father.orgId) {
			throw new ApiError("只能回复自己商户的评论");
		}
		String content = r.param("businessContent", "").trim();
		if (content.isEmpty()) {
			throw new ApiError("回复内容不能为空");
		}
		Review reply = new Review();
		reply.businessId = store.nextId("review");
		reply.orgId = father.orgId;
		reply.userId = user.userId;
		reply.fatherId = father.businessId;
		reply.userName = m.merName;
		reply.businessContent = content;
		reply.businessScores = "";
		reply.createTimeString = Json.now();
		store.<Review>list(REVIEWS).add(reply);
		return Reply.json(true, "回复成功", null);
	}

	/** A merchant's top-level reviews, newest first, as the app reads them (with replayList). */
	private static List<Map<String, Object>> reviewsOf(Store store, int merid) {
		List<Review> all = store.<Review>list(REVIEWS);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = all.size() - 1; i >= 0; i--) {
			Review review = all.get(i);
			if (review.orgId != merid || review.fatherId != 0) {
				continue;
			}
			Map<String, Object> row = reviewRow(review);
			List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
			for (Review reply : all) {
				if (reply.fatherId == review.businessId) {
					Map<String, Object> replyRow = reviewRow(reply);
					replyRow.put("replayList", new ArrayList<Object>());
					replies.add(replyRow);
				}
			}
			row.put("replayList", replies);
			rows.add(row);
		}
		return rows;
	}

	private static Map<String, Object> reviewRow(Review review) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("businessId", review.businessId);
		row.put("userName", review.userName);
		row.put("businessContent", review.businessContent);
		row.put("businessScores", review.businessScores);
		row.put("createTimeString", review.createTimeString);
		return row;
	}

	/** merStars = the average score of the merchant's reviews, one decimal. */
	private static void rate(Store store, Merchant m) {
		double sum = 0;
		int count = 0;
		for (Review review : store.<Review>list(REVIEWS)) {
			if (review.orgId == m.merid && review.fatherId == 0) {
				sum += Double.parseDouble(review.businessScores);
				count++;
			}
		}
		m.merStars = count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / count);
	}

	/** The nickname, else the name, else the phone with its middle hidden. */
	private static String displayName(User user) {
		if (user.userNickname != null && !user.userNickname.isEmpty()) {
			return user.userNickname;
		}
		if (user.userName != null && !user.userName.isEmpty()) {
			return user.userName;
		}
		String phone = user.userTelephone == null ? "" : user.userTelephone;
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	// ---- joins with the shop domain (goods, favourites, uploaded pictures)

	/** The goods a merchant shows, newest first: its own goods on sale, and the catalogue goods it names. */
	static List<Object> goodsOf(Store store, Merchant m, int userId) {
		List<Object> list = new ArrayList<Object>();
		List<Goods> goods = store.<Goods>list("goods");
		for (int i = goods.size() - 1; i >= 0; i--) {
			Goods g = goods.get(i);
			if (g.onSale() && (g.merId == m.merid || m.goodsIds.contains(g.goodsId))) {
				list.add(ShopApi.view(store, g, userId));
			}
		}
		return list;
	}

	/** The merchant's coin-exchange goods (goodsType "1") not taken off the shelf, in review or not. */
	static int coinGoodsCount(Store store, Merchant m) {
		int count = 0;
		for (Goods g : store.<Goods>list("goods")) {
			if (g.merId == m.merid && "1".equals(g.goodsType) && g.status == 1) {
				count++;
			}
		}
		return count;
	}

	/** Whether the merchant has coin-exchange goods on sale. */
	static boolean exchangeable(Store store, Merchant m) {
		for (Goods g : store.<Goods>list("goods")) {
			if (g.onSale() && "1".equals(g.goodsType) && (g.merId == m.merid || m.goodsIds.contains(g.goodsId))) {
				return true;
			}
		}
		return false;
	}

	/** Whether the user has the merchant among its favourites (collectType 1). */
	static boolean collected(Store store, int userId, int merid) {
		return ShopApi.collected(store, userId, 1, merid);
	}

	/** The URL of a picture uploaded through uploadImgFile.do, or null. */
	static String uploadedImageUrl(Store store, int imgId) {
		Goods.Image image = ShopApi.image(store, imgId);
		return image == null ? null : image.imgUrl;
	}

	// ---- helpers

	/** Approved merchants open for business are the ones users find. */
	private static boolean listed(Merchant m) {
		return m.merStatus == 1 && m.orgStatus == 1 && m.status == 1;
	}

	/** The merchant's category is type or one of its sub-categories. */
	private static boolean ofType(Merchant m, int type) {
		if (m.merType == null) {
			return false;
		}
		if (m.merType == type) {
			return true;
		}
		Configure c = type(m.merType);
		return c != null && c.fconfigureid == type;
	}

	/** Metres between the point sent and the merchant; MAX_VALUE when either is unknown. */
	private static double distance(Double x, Double y, Merchant m) {
		if (x == null || y == null || m.x == null || m.y == null) {
			return Double.MAX_VALUE;
		}
		double lat1 = Math.toRadians(y);
		double lat2 = Math.toRadians(m.y);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(m.x - x);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000d * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Sets the merchant's city from its name: the city's id, its province and its centre. */
	private static void placeIn(Merchant m, String cityName) {
		m.cityName = cityName;
		m.cityid = 0;
		m.provinceName = "";
		for (Configure c : cities()) {
			if (c.configureName.equals(cityName)) {
				m.cityid = c.configureId;
				Configure province = Configures.find(PLACES, c.fconfigureid);
				m.provinceName = province == null ? "" : province.configureName;
				double[] centre = centres().get(c.configureId);
				if (centre != null) {
					m.x = centre[0];
					m.y = centre[1];
				}
				break;
			}
		}
	}

	/** "12;15;" -> [12, 15]; entries that are no number are left out. */
	private static List<Integer> ids(String list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : list.split(";")) {
			try {
				ids.add(Integer.parseInt(id.trim()));
			} catch (NumberFormatException e) {
				// "", "null"
			}
		}
		return ids;
	}

	private static Double number(String value) {
		if (value == null) {
			return null;
		}
		try {
			double d = Double.parseDouble(value.trim());
			return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Configure type(int configureId) {
		for (Configure c : types()) {
			if (c.configureId == configureId) {
				return c;
			}
		}
		return null;
	}

	private static synchronized List<Configure> types() {
		if (types == null) {
			types = Json.GSON.fromJson(MiscApi.data().get("merchantTypes"), new TypeToken<List<Configure>>() {}.getType());
		}
		return types;
	}

	private static synchronized Map<Integer, double[]> centres() {
		if (centres == null) {
			centres = new LinkedHashMap<Integer, double[]>();
			for (JsonElement e : MiscApi.data().getAsJsonArray("cityCentres")) {
				JsonObject o = e.getAsJsonObject();
				centres.put(o.get("cityid").getAsInt(), new double[] { o.get("x").getAsDouble(), o.get("y").getAsDouble() });
			}
		}
		return centres;
	}

	/** The approved merchants (and their first reviews) the server starts with. */
	private static void seed(Store store) {
		JsonObject data = MiscApi.data();
		List<Merchant> merchants = store.<Merchant>list(MERCHANTS);
		for (JsonElement e : data.getAsJsonArray("merchants")) {
			Merchant m = Json.GSON.fromJson(e, Merchant.class);
			m.merid = store.nextId("merchant");
			m.orgid = store.nextId("orgbase");
			Configure city = Configures.find(PLACES, m.cityid);
			Configure province = city == null ? null : Configures.find(PLACES, city.fconfigureid);
			m.cityName = city == null ? "" : city.configureName;
			m.provinceName = province == null ? "" : province.configureName;
			m.orgName = m.merName;
			m.linker = m.linkman;
			m.linktel = m.telphone;
			m.orgTel = m.merTel;
			m.merimg = MiscApi.seedImageUrl("merchant-" + m.merid);
			m.orgimg = m.merimg;
			m.imgLists = new ArrayList<Image>();
			for (int i = 1; i <= 2; i++) {
				m.imgLists.add(new Image(0, MiscApi.seedImageUrl("merchant-" + m.merid + "-" + i)));
			}
			m.merStatus = 1;
			m.orgStatus = 1;
			m.createTimeString = Json.now();
			merchants.add(m);
		}
		for (JsonElement e : data.getAsJsonArray("reviews")) {
			JsonObject o = e.getAsJsonObject();
			Review review = Json.GSON.fromJson(o, Review.class);
			review.businessId = store.nextId("review");
			review.orgId = merchants.get(o.get("merchant").getAsInt() - 1).merid;
			review.createTimeString = Json.now();
			store.<Review>list(REVIEWS).add(review);
		}
		for (Merchant m : merchants) {
			rate(store, m);
		}
	}
}
