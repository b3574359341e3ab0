// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Adverts and lock-screen adverts.
package net.dalsatec.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The system adverts (the coins-for-adverts list, the home banners), the adverts merchants make
 * (kept under "adverts" too, so they show in every list once published), their images, and the
 * lock-screen adverts. A fresh store is seeded from adverts.json beside this class.
 */
public final class AdvertApi {
	static final String DATA_DIR = "stubs/server/net/dalsatec/server/";
	static final String ADVERTS = "adverts";
	static final String LOCKS = "lockAdverts";
	static final String IMAGES = "advertImages";
	/** How an image of ours is addressed; the app sends any host to the backend. */
	static final String IMAGE_URL = "http://img.mall.example/advertisingAction/img.do";
	/** The coins a merchant advert gives (the app shows "+10金币"). */
	static final float MERCHANT_ADVERT_COINS = 10;

	private static final Random RANDOM = new Random();
	private static final Map<String, byte[]> PLACEHOLDERS = new HashMap<String, byte[]>();
	private static Map<String, List<String>> districts;

	private AdvertApi() {
	}

	static void register(BackendServer server) {
		Store store = server.store();
		seed(store);
		server.route("/advertisingAction/getAllAdvertising.do", r -> systemAdverts(store, r, false));
		server.route("/advertisingAction/getPhoneAdv.do", r -> systemAdverts(store, r, true));
		server.route("/userAdvertisingAction/getAdverByCityId.do", r -> merchantAdverts(store, r));
		server.route("/userAdvertisingAction/getUserAdver.do", r -> myAdverts(store, r));
		server.route("/userAdvertisingAction/userAddAdvertising.do", r -> addAdvert(store, r));
		server.route("/userAdvertisingAction/userUpdateAdvertising.do", r -> updateAdvert(store, r));
		server.route("/userAdvertisingAction/delAdvByadId.do", r -> deleteAdvert(store, r));
		server.route("/lockAction/getRandomLock.do", r -> lockAdverts(store, r));
		server.route("/advertisingAction/img.do", r -> image(store, r));
	}

	// ---- lists

	/** Published adverts of the city inside their dates, newest first; banners only those with a banner image. */
	static List<Advert> systemAdverts(Store store, Request r, boolean banners) {
		String city = r.param("cityName", "").trim();
		List<Advert> list = new ArrayList<Advert>();
		for (Advert a : newestFirst(store)) {
			if (!showing(a) || !inCity(store, a, city)) {
				continue;
			}
			if (banners && isEmpty(a.adEndimgurl)) {
				continue;
			}
			list.add(a.copy());
		}
		return banners && list.size() > 5 ? new ArrayList<Advert>(list.subList(0, 5)) : list;
	}

	/** Published merchant adverts of the city, each with countDone for this user, the merchant's state and address. */
	static List<Advert> merchantAdverts(Store store, Request r) {
		String city = r.param("cityName", "").trim();
		int userId = r.intParam("userId", 0);
		List<Advert> list = new ArrayList<Advert>();
		for (Advert a : newestFirst(store)) {
			if (!a.merchantAd || !showing(a) || !inCity(store, a, city)) {
				continue;
			}
			Advert row = a.copy();
			row.countDone = PointsApi.claimedToday(store, userId, PointsApi.COME_MERCHANT_ADVERT, a.adId) ? 1 : 0;
			Merchant merchant = merchantOf(store, a);
			row.merId = a.merId;
			row.status = merchant != null && merchantOnline(merchant) ? "1" : "0";
			if (isEmpty(row.address) && merchant != null) {
				row.address = merchant.linkaddr;
			}
			list.add(row);
		}
		return list;
	}

	/** The adverts this user made, newest first, optionally of one status, 10 a page. */
	static List<Advert> myAdverts(Store store, Request r) {
		int userId = r.intParam("userId", 0);
		int status = r.intParam("advStatus", -1);
		List<Advert> mine = new ArrayList<Advert>();
		for (Advert a : newestFirst(store)) {
			if (a.createuser == null || a.createuser != userId) {
				continue;
			}
			refresh(a);
			if (status >= 0 && a.adStatus != status) {
				continue;
			}
			mine.add(a.copy());
		}
		return Page.of(mine, r.intParam("page", 1), 10);
	}

	/** Lock-screen adverts shown in the city, in random order. */
	static List<LockAd> lockAdverts(Store store, Request r) {
		String city = r.param("cityName", "").trim();
		List<LockAd> list = new ArrayList<LockAd>();
		for (LockAd lock : store.<LockAd>list(LOCKS)) {
			if (lock.status != null && lock.status == 1 && cityMatches(lock.cityName, city)) {
				list.add(lock);
			}
		}
		Collections.shuffle(list, RANDOM);
		return list;
	}

	// ---- a merchant's own adverts

	/**
	 * Stores a new advert of the merchant with its thumbnail ("THUMBNAIL.jpg") and start image
	 * ("2.jpg"). This replacement does the review itself: the advert is published at once.
	 */
	static String addAdvert(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		Merchant merchant = merchantByUser(store, user.userId);
		if (merchant == null) {
			throw new ApiError("您还不是商户，不能发布广告");
		}
		byte[] thumbnail = file(r, "THUMBNAIL", 0);
		byte[] startImage = file(r, "2.", 1);
		if (thumbnail == null || startImage == null) {
			throw new ApiError("请上传广告图片");
		}
		Advert a = new Advert();
		fill(a, r);
		a.adThumbnailurl = saveImage(store, thumbnail);
		a.adStartimgurl = saveImage(store, startImage);
		a.adEndimgurl = a.adStartimgurl;
		a.adId = store.nextId("advert");
		a.merchantAd = true;
		a.createuser = user.userId;
		a.merId = merchant.merid;
		a.address = merchant.linkaddr;
		a.adType = 0;
		a.score = MERCHANT_ADVERT_COINS;
		a.adCreateTimeString = Json.now();
		a.adUpdateTimeString = a.adCreateTimeString;
		publish(a);
		store.<Advert>list(ADVERTS).add(a);
		return "提交成功";
	}

	/** Edits an expired or rejected advert of the user and sends it to review again (published at once). */
	static String updateAdvert(Store store, Request r) {
		int userId = r.intParam("userId", 0);
		Advert a = ownAdvert(store, userId, r.intParam("advId", 0));
		refresh(a);
		if (a.adStatus != 0 && a.adStatus != 3) {
			throw new ApiError("该广告当前状态不能修改");
		}
		fill(a, r);
		byte[] thumbnail = file(r, "THUMBNAIL", -1);
		byte[] startImage = file(r, "2.", -1);
		a.adThumbnailurl = thumbnail != null ? saveImage(store, thumbnail) : r.param("adThumbnailurl", a.adThumbnailurl);
		a.adStartimgurl = startImage != null ? saveImage(store, startImage) : r.param("adStartimgurl", a.adStartimgurl);
		a.adEndimgurl = a.adStartimgurl;
		a.updateuser = userId;
		a.adUpdateTimeString = Json.now();
		publish(a);
		return "提交成功";
	}

	static String deleteAdvert(Store store, Request r) {
		Advert a = ownAdvert(store, r.intParam("userId", 0), r.intParam("advId", 0));
		store.<Advert>list(ADVERTS).remove(a);
		return "删除成功";
	}

	private static Advert ownAdvert(Store store, int userId, int adId) {
		Advert a = find(store, adId);
		if (a == null || a.createuser == null || a.createuser != userId) {
			throw new ApiError("广告不存在");
		}
		return a;
	}

	/** The form fields of add and update, checked as the app's form checks them. */
	private static void fill(Advert a, Request r) {
		String title = r.param("adTitle", "").trim();
		String city = r.param("adCityString", "").trim();
		LocalDate start = PointsApi.day(r.param("adStartTimeString"));
		LocalDate end = PointsApi.day(r.param("adEndTimeString"));
		if (title.isEmpty()) {
			throw new ApiError("请输入标题");
		}
		if (city.isEmpty()) {
			throw new ApiError("请选择城市");
		}
		if (start == null) {
			throw new ApiError("请输入开始时间");
		}
		if (end == null) {
			throw new ApiError("请输入结束时间");
		}
		if (end.isBefore(start)) {
			throw new ApiError("结束时间不能早于开始时间");
		}
		if (r.param("adContent", "").trim().isEmpty()) {
			throw new ApiError("请输入内容");
		}
		a.adTitle = title;
		a.adTelphone = r.param("adTelphone", "").trim();
		a.adUrl = r.param("adUrl", "").trim();
		a.adCityString = city;
		a.adStartTimeString = start.toString();
		a.adEndTimeString = end.toString();
		a.adContent = r.param("adContent");
	}

	/** The review of this replacement: every advert passes. */
	private static void publish(Advert a) {
		a.adStatus = 1;
		a.remark = "审核通过";
		refresh(a);
	}

	/** A file part whose part or file name contains the key, else the index-th part (-1: none). */
	private static byte[] file(Request r, String key, int index) {
		for (Map.Entry<String, byte[]> part : r.files().entrySet()) {
			String fileName = r.fileNames().get(part.getKey());
			if (part.getKey().toUpperCase().contains(key.toUpperCase())
					|| (fileName != null && fileName.toUpperCase().contains(key.toUpperCase()))) {
				return part.getValue();
			}
		}
		if (index < 0 || r.files().size() <= index) {
			return null;
		}
		return new ArrayList<byte[]>(r.files().values()).get(index);
	}

	// ---- the adverts

	/** The advert with this id, or null. */
	public static Advert find(Store store, Integer adId) {
		for (Advert a : store.<Advert>list(ADVERTS)) {
			if (a.adId.equals(adId)) {
				return a;
			}
		}
		return null;
	}

	/** Published, started and not ended (the status turns 0 once the end date has passed). */
	static boolean showing(Advert a) {
		refresh(a);
		LocalDate start = PointsApi.day(a.adStartTimeString);
		return a.adStatus == 1 && (start == null || !start.isAfter(LocalDate.now()));
	}

	private static void refresh(Advert a) {
		LocalDate end = PointsApi.day(a.adEndTimeString);
		if (a.adStatus != null && a.adStatus == 1 && end != null && end.isBefore(LocalDate.now())) {
			a.adStatus = 0;
		}
	}

	private static List<Advert> newestFirst(Store store) {
		List<Advert> list = new ArrayList<Advert>(store.<Advert>list(ADVERTS));
		Collections.reverse(list);
		return list;
	}

	/** A merchant advert's region is a city or a district; it is in the city if it names the city, one of its districts, or its merchant is there. */
	private static boolean inCity(Store store, Advert a, String city) {
		String region = a.merchantAd ? a.adCityString : a.cityName;
		if (cityMatches(region, city)) {
			return true;
		}
		List<String> inside = districts().get(city.endsWith("市") ? city : city + "市");
		if (inside != null && inside.contains(region)) {
			return true;
		}
		Merchant merchant = a.merchantAd ? merchantOf(store, a) : null;
		return merchant != null && !isEmpty(merchant.cityName) && cityMatches(merchant.cityName, city);
	}

	/** "" or "全国" is every city; "北京" and "北京市" are one city. */
	static boolean cityMatches(String region, String city) {
		if (isEmpty(region) || "全国".equals(region) || isEmpty(city)) {
			return true;
		}
		return plainCity(region).equals(plainCity(city));
	}

	private static String plainCity(String name) {
		String plain = name.trim();
		return plain.endsWith("市") ? plain.substring(0, plain.length() - 1) : plain;
	}

	// ---- the merchant of an advert (MerchantApi's Merchant record)

	private static Merchant merchantByUser(Store store, int userId) {
		return MerchantApi.byUser(store, userId);
	}

	/** The advert's merchant: by merId, or for a seeded advert by the merchant's name. */
	private static Merchant merchantOf(Store store, Advert a) {
		if (a.merId > 0) {
			return MerchantApi.byId(store, a.merId);
		}
		if (!isEmpty(a.merName)) {
			for (Merchant m : store.<Merchant>list("merchants")) {
				if (a.merName.equals(m.merName)) {
					a.merId = m.merid;
					return m;
				}
			}
		}
		return null;
	}

	/** Approved and open for business (as MerchantApi lists merchants). */
	private static boolean merchantOnline(Merchant merchant) {
		return merchant.merStatus == 1 && merchant.orgStatus == 1 && merchant.status == 1;
	}

	// ---- images

	/** Keeps uploaded image bytes and returns the URL that serves them. */
	static String saveImage(Store store, byte[] bytes) {
		int id = store.nextId("advertImage");
		store.<Integer, byte[]>map(IMAGES).put(id, bytes);
		return IMAGE_URL + "?id=" + id;
	}

	/** img.do?id=N: an uploaded image; img.do?color=RRGGBB&w=&h=: a plain colour placeholder (the seeds). */
	static Reply image(Store store, Request r) throws IOException {
		if (r.param("id") != null) {
			byte[] bytes = store.<Integer, byte[]>map(IMAGES).get(r.intParam("id", 0));
			if (bytes == null) {
				throw new ApiError("图片不存在");
			}
			boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
			return Reply.bytes(bytes, png ? "image/png" : "image/jpeg");
		}
		String color = r.param("color", "999999");
		int w = Math.max(1, Math.min(r.intParam("w", 160), 1280));
		int h = Math.max(1, Math.min(r.intParam("h", 160), 1280));
		String key = color + "/" + w + "/" + h;
		byte[] bytes;
		synchronized (PLACEHOLDERS) {
			bytes = PLACEHOLDERS.get(key);
			if (bytes == null) {
				Color fill;
				try {
					fill = new Color(Integer.parseInt(color, 16));
				} catch (NumberFormatException e) {
					fill = Color.GRAY;
				}
				BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						image.setRGB(x, y, fill.getRGB());
					}
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				bytes = out.toByteArray();
				PLACEHOLDERS.put(key, bytes);
			}
		}
		return Reply.bytes(bytes, "image/png");
	}

	// ---- seed data

	private static void seed(Store store) {
		JsonObject data = readData("adverts.json");
		String today = LocalDate.now().toString();
		String yearOn = LocalDate.now().plusYears(1).toString();
		String now = Json.now();
		for (String kind : new String[] { "adverts", "merchantAdverts" }) {
			for (JsonElement e : data.getAsJsonArray(kind)) {
				Advert a = Json.GSON.fromJson(e, Advert.class);
				a.merchantAd = "merchantAdverts".equals(kind);
				JsonElement city = e.getAsJsonObject().get("cityName");
				a.cityName = city == null ? "" : city.getAsString();
				JsonElement merName = e.getAsJsonObject().get("merName");
				a.merName = merName == null ? null : merName.getAsString();
				a.adId = store.nextId("advert");
				a.adStatus = 1;
				a.adStartTimeString = today;
				a.adEndTimeString = yearOn;
				a.adCreateTimeString = now;
				if (a.merchantAd) {
					a.adType = 0;
					a.score = MERCHANT_ADVERT_COINS;
					a.adEndimgurl = a.adStartimgurl;
					a.remark = "审核通过";
				}
				store.<Advert>list(ADVERTS).add(a);
			}
		}
		for (JsonElement e : data.getAsJsonArray("locks")) {
			LockAd lock = Json.GSON.fromJson(e, LockAd.class);
			JsonElement city = e.getAsJsonObject().get("cityName");
			lock.cityName = city == null ? "" : city.getAsString();
			lock.lockid = store.nextId("lock");
			lock.status = 1;
			store.<LockAd>list(LOCKS).add(lock);
		}
	}

	private static synchronized Map<String, List<String>> districts() {
		if (districts == null) {
			Map<String, List<String>> map = new HashMap<String, List<String>>();
			JsonObject data = readData("adverts.json").getAsJsonObject("districts");
			for (Map.Entry<String, JsonElement> city : data.entrySet()) {
				List<String> names = new ArrayList<String>();
				for (JsonElement name : (JsonArray) city.getValue()) {
					names.add(name.getAsString());
				}
				map.put(city.getKey(), names);
			}
			districts = map;
		}
		return districts;
	}

	/** A JSON data file beside this class: on the class path, or under stubs/server/... of the working directory. */
	static JsonObject readData(String name) {
		try (InputStream in = open(name)) {
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			return Json.GSON.fromJson(reader, JsonObject.class);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + name, e);
		}
	}

	private static InputStream open(String name) throws IOException {
		InputStream in = AdvertApi.class.getResourceAsStream(name);
		if (in != null) {
			return in;
		}
		File file = new File(DATA_DIR + name);
		if (!file.isFile()) {
			throw new IOException(name + " is neither on the class path nor at " + file.getAbsolutePath());
		}
		return new FileInputStream(file);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
