// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Goods and favourites.
package net.dalsatec.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * The shop: the customer's goods lists and details, the merchant's own goods with their review
 * states, goods images, and favourites. The platform's catalogue is seeded from goods.json; goods a
 * merchant publishes wait for review (goodsstatus 2) until {@link #approve} publishes them.
 */
public final class ShopApi {
	static final String FILE = "stubs/server/net/dalsatec/server/goods.json";
	/** Where stored images are served; the app rewrites the host to this server. */
	static final String IMAGE_URL = "http://img.mall.example/uploadImgFileAction/img.do?id=";
	static final int PAGE_SIZE = 10;

	private ShopApi() {
	}

	static void register(BackendServer server) {
		Store store = server.store();
		seed(store);
		// customer lists and details
		server.route("/goodsAction/getAllGoodsByPhone.do", r -> views(store, r, shopGoods(store, r, r.param("goodsType"))));
		server.route("/goodsAction/getGoodsByName.do", r -> views(store, r, byName(store, r)));
		server.route("/goodsAction/getGoodsByCashGold.do", r -> views(store, r, shopGoods(store, r, "6")));
		server.route("/goodsAction/getGoodsByCity.do", r -> views(store, r, shopGoods(store, r, "5")));
		server.route("/merchantsAction/getMerGoodsByMerId.do", r -> views(store, r, merchantShopGoods(store, r)));
		server.route("/dalsaTecGoodsAction/getGoodByIdPhone.do", r -> details(store, r));
		// the merchant's own goods
		server.route("/dalsaTecGoodsAction/findGoodsList.do", r -> views(store, r, ownGoodsByState(store, r)));
		server.route("/shopGoodsAction/findGoods.do", r -> view(store, ownGoods(store, r), r.intParam("userId", 0)));
		server.route("/goodsAction/releaseGoods.do", r -> release(store, r));
		server.route("/goodsAction/updateGoods.do", r -> update(store, r));
		server.route("/dalsaTecGoodsAction/deleteGoods.do", r -> delete(store, r));
		server.route("/uploadImgFileAction/uploadImgFile.do", r -> uploadImage(store, r));
		server.route("/uploadImgFileAction/img.do", r -> serveImage(store, r));
		// favourites
		server.route("/collectAction/collect.do", r -> collect(store, r));
		server.route("/dalsaTecCollectAction/collect.do", r -> collect(store, r));
		server.route("/collectAction/cancelCollect.do", r -> cancelCollect(store, r));
		server.route("/dalsaTecCollectAction/findCollect.do", r -> findCollect(store, r));
	}

	// ---- test hooks and accessors for other domains ----

	/** The goods item with this id, or null. */
	public static Goods goods(Store store, int goodsId) {
		synchronized (store) {
			for (Goods g : store.<Goods>list("goods")) {
				if (g.goodsId == goodsId) {
					return g;
				}
			}
			return null;
		}
	}

	/** Test hook (the review desk): publishes a goods item, so it shows in the customer's shop. */
	public static void approve(Store store, int goodsId) {
		synchronized (store) {
			Goods g = existing(store, goodsId);
			g.goodsstatus = Goods.PUBLISHED;
			g.rek = null;
			g.upTime = Json.now();
		}
	}

	/** Test hook (the review desk): rejects a goods item with a remark; the merchant may then edit it. */
	public static void reject(Store store, int goodsId, String rek) {
		synchronized (store) {
			Goods g = existing(store, goodsId);
			g.goodsstatus = Goods.REJECTED;
			g.rek = rek;
		}
	}

	/** Whether the user has this item (collectType 1 merchant, 2 goods) in the favourites. */
	public static boolean collected(Store store, int userId, int collectType, int id) {
		synchronized (store) {
			return findCollect(store, userId, collectType, id) != null;
		}
	}

	/** A stored image by its id, or null. */
	public static Goods.Image image(Store store, int imgId) {
		synchronized (store) {
			for (Goods.Image image : store.<Goods.Image>list("goodsImages")) {
				if (image.imgId == imgId) {
					return image;
				}
			}
			return null;
		}
	}

	/** Stores an image and gives it an id and a URL served by this server. */
	public static Goods.Image storeImage(Store store, byte[] bytes, String fileName) {
		synchronized (store) {
			Goods.Image image = new Goods.Image();
			image.imgId = store.nextId("goodsImage");
			image.imgUrl = IMAGE_URL + image.imgId;
			image.bytes = bytes;
			image.contentType = fileName != null && fileName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
			store.<Goods.Image>list("goodsImages").add(image);
			return image;
		}
	}

	// ---- customer side ----

	/** Published, on-sale goods of a type ("" or null = all types) offered in the asked city, newest first. */
	private static List<Goods> shopGoods(Store store, Request r, String goodsType) {
		String city = r.param("cityName");
		List<Goods> list = new ArrayList<Goods>();
		for (Goods g : store.<Goods>list("goods")) {
			if (g.onSale() && (isEmpty(goodsType) || goodsType.equals(g.goodsType)) && inCity(g, city)) {
				list.add(g);
			}
		}
		return newestFirst(list);
	}

	private static List<Goods> byName(Store store, Request r) {
		String name = r.param("goodsName", "").trim();
		List<Goods> list = new ArrayList<Goods>();
		for (Goods g : shopGoods(store, r, null)) {
			if (g.goodsName != null && g.goodsName.contains(name)) {
				list.add(g);
			}
		}
		return list;
	}

	/** The merchant's published goods, and the catalogue goods a seeded merchant shows (its goodsIds). */
	private static List<Goods> merchantShopGoods(Store store, Request r) {
		int merId = r.intParam("merId", -1);
		Merchant merchant = MerchantApi.byId(store, merId);
		List<Integer> goodsIds = merchant == null ? new ArrayList<Integer>() : merchant.goodsIds;
		List<Goods> list = new ArrayList<Goods>();
		for (Goods g : store.<Goods>list("goods")) {
			if (g.onSale() && (g.merId == merId || goodsIds.contains(g.goodsId))) {
				list.add(g);
			}
		}
		return newestFirst(list);
	}

	/** The details page: the goods with canCollect for the user and the user's Alipay/bank record. */
	private static JsonObject details(Store store, Request r) {
		Goods g = goods(store, r.intParam("goodsId", 0));
		if (g == null || g.goodsstatus != Goods.PUBLISHED) {
			throw new ApiError("商品不存在");
		}
		int userId = r.intParam("userId", 0);
		JsonObject json = view(store, g, userId);
		MiscApi.Bank bank = MiscApi.alipay(store, userId);
		if (bank != null) {
			json.add("userBank", Json.GSON.toJsonTree(bank));
		}
		return json;
	}

	// ---- the merchant's own goods ----

	private static List<Goods> ownGoodsByState(Store store, Request r) {
		int merId = merchantOf(store, user(store, r));
		int state = r.intParam("goodsStatus", Goods.PUBLISHED);
		List<Goods> list = new ArrayList<Goods>();
		for (Goods g : store.<Goods>list("goods")) {
			if (merId != 0 && g.merId == merId && g.goodsstatus == state) {
				list.add(g);
			}
		}
		return newestFirst(list);
	}

	private static Goods ownGoods(Store store, Request r) {
		int merId = merchantOf(store, user(store, r));
		Goods g = goods(store, r.intParam("goodsId", 0));
		if (g == null || merId == 0 || g.merId != merId) {
			throw new ApiError("商品不存在");
		}
		return g;
	}

	/** A new goods item of the user's merchant, awaiting review. Answers its id. */
	private static String release(Store store, Request r) {
		User user = user(store, r);
		int merId = merchantOf(store, user);
		if (merId == 0) {
			throw new ApiError("您还不是商户，不能发布商品");
		}
		if (r.intParam("num", 0) <= 0) {
			throw new ApiError("输入的库存不能为0");
		}
		Goods g = new Goods();
		fill(store, g, r);
		byte[] thumbnail = null;
		String thumbnailName = null;
		for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
			if (thumbnail == null || file.getKey().startsWith("THUMBNAIL")) {
				thumbnail = file.getValue();
				thumbnailName = r.fileNames().get(file.getKey());
			}
		}
		if (thumbnail == null) {
			throw new ApiError("请上传商品缩略图");
		}
		g.goodsId = nextGoodsId(store);
		g.goodsThumbnailurl = storeImage(store, thumbnail, thumbnailName).imgUrl;
		g.goodsMainpic = g.goodsThumbnailurl;
		g.merId = merId;
		g.orgid = user.orgbaseId;
		g.createUser = user.userId;
		Merchant merchant = MerchantApi.byId(store, merId);
		g.cityName = merchant == null ? null : merchant.cityName;
		g.status = 1;
		g.goodsstatus = Goods.AWAITING_REVIEW;
		g.upTime = Json.now();
		store.<Goods>list("goods").add(g);
		return String.valueOf(g.goodsId);
	}

	/** Edits a rejected (or still waiting) goods item and sends it back to review. */
	private static String update(Store store, Request r) {
		Goods g = ownGoods(store, r);
		if (g.goodsstatus == Goods.PUBLISHED) {
			throw new ApiError("已上架的商品不能修改");
		}
		String oldThumbnail = r.param("goodsThumbnailurl", "");
		fill(store, g, r);
		byte[] thumbnail = null;
		String thumbnailName = null;
		for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
			thumbnail = file.getValue();
			thumbnailName = r.fileNames().get(file.getKey());
		}
		if (thumbnail != null) {
			g.goodsThumbnailurl = storeImage(store, thumbnail, thumbnailName).imgUrl;
		} else if (!oldThumbnail.isEmpty()) {
			g.goodsThumbnailurl = oldThumbnail;
		}
		g.goodsMainpic = g.goodsThumbnailurl;
		g.goodsstatus = Goods.AWAITING_REVIEW;
		g.rek = null;
		return String.valueOf(g.goodsId);
	}

	/** The fields releaseGoods and updateGoods share: name, stock, prices, type, attributes, images. */
	private static void fill(Store store, Goods g, Request r) {
		String name = r.param("goodsName", "").trim();
		if (name.isEmpty()) {
			throw new ApiError("请输入商品名称");
		}
		String type = r.param("goodsType", "").trim();
		if (!type.matches("[1-6]")) {
			throw new ApiError("商品类型有误");
		}
		g.goodsName = name;
		g.goodsType = type;
		g.num = r.intParam("num", 0);
		g.marketPrice = floatParam(r, "marketPrice");
		g.convertPrice = floatParam(r, "convertPrice");
		g.goodsMoney = "6".equals(type) ? floatParam(r, "goodsMoney") : 0;
		g.attributeLists = attributes(r.param("attribute"));
		g.goodsAttributes = attributes(r.param("goodsAttrbutes"));
		for (int id : ids(r.param("imgId"))) {
			store.<Goods.Image>list("goodsImages").remove(image(store, id));
		}
		g.imageids = r.param("imageids", ";");
		g.imgLists = new ArrayList<Goods.Image>();
		for (int id : ids(g.imageids)) {
			Goods.Image image = image(store, id);
			if (image != null) {
				g.imgLists.add(image);
			}
		}
	}

	/** A published item is taken off the shelf; one still in review or rejected is deleted. */
	private static Reply delete(Store store, Request r) {
		Goods g = ownGoods(store, r);
		if (g.goodsstatus == Goods.PUBLISHED) {
			g.status = r.intParam("status", 0);
			g.dowTime = Json.now();
			return ok("下架成功");
		}
		store.<Goods>list("goods").remove(g);
		return ok("删除成功");
	}

	private static Goods.Image uploadImage(Store store, Request r) {
		for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
			return storeImage(store, file.getValue(), r.fileNames().get(file.getKey()));
		}
		throw new ApiError("请选择图片");
	}

	/** A stored image; the catalogue's own pictures are plain tiles made on first use. */
	private static Reply serveImage(Store store, Request r) {
		Goods.Image image = image(store, r.intParam("id", 0));
		if (image == null) {
			throw new ApiError("图片不存在");
		}
		if (image.bytes == null) {
			image.bytes = tile(image.imgId);
			image.contentType = "image/png";
		}
		return Reply.bytes(image.bytes, image.contentType);
	}

	// ---- favourites ----

	/** A favourite: collectType 1 a merchant (cid = merid), 2 a goods item (cid = goodsId). */
	public static class Collect {
		public int collectid;
		public int userId;
		public int cid;
		public int collectType;
		public String createTimeString;
	}

	private static Reply collect(Store store, Request r) {
		User user = user(store, r);
		int id = r.intParam("id", 0);
		int type = r.intParam("collectType", 0);
		if (type == 2) {
			if (goods(store, id) == null) {
				throw new ApiError("商品不存在");
			}
		} else if (type == 1) {
			if (MerchantApi.byId(store, id) == null) {
				throw new ApiError("商家不存在");
			}
		} else {
			throw new ApiError("收藏类型有误");
		}
		if (findCollect(store, user.userId, type, id) == null) {
			Collect c = new Collect();
			c.collectid = store.nextId("collect");
			c.userId = user.userId;
			c.cid = id;
			c.collectType = type;
			c.createTimeString = Json.now();
			store.<Collect>list("collects").add(c);
		}
		user.doCollect = true;
		return ok("收藏成功");
	}

	/** Two forms: {userId, cid, type} from the list screens, {id = collectid} from the favourites screen. */
	private static Reply cancelCollect(Store store, Request r) {
		Collect c;
		if (r.param("cid") != null) {
			c = findCollect(store, r.intParam("userId", 0), r.intParam("type", 0), r.intParam("cid", 0));
		} else {
			c = null;
			int collectid = r.intParam("id", 0);
			for (Collect each : store.<Collect>list("collects")) {
				if (each.collectid == collectid) {
					c = each;
				}
			}
		}
		if (c == null) {
			throw new ApiError("该收藏不存在");
		}
		store.<Collect>list("collects").remove(c);
		return ok("取消收藏成功");
	}

	/** The user's favourites, newest first, with the item's name, picture and address or price. */
	private static List<Map<String, Object>> findCollect(Store store, Request r) {
		User user = user(store, r);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<Collect> collects = new ArrayList<Collect>(store.<Collect>list("collects"));
		Collections.reverse(collects);
		for (Collect c : collects) {
			if (c.userId != user.userId) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("collectid", c.collectid);
			row.put("cid", c.cid);
			row.put("collectType", c.collectType);
			if (c.collectType == 2) {
				Goods g = goods(store, c.cid);
				if (g == null) {
					continue;
				}
				row.put("name", g.goodsName);
				row.put("imgurl", g.goodsThumbnailurl);
				row.put("remark", number(g.convertPrice));
				row.put("goodsType", Integer.parseInt(g.goodsType));
				row.put("goodsMoney", g.goodsMoney);
			} else {
				Merchant merchant = MerchantApi.byId(store, c.cid);
				if (merchant == null) {
					continue;
				}
				row.put("name", merchant.merName);
				row.put("imgurl", merchant.merimg);
				row.put("remark", merchant.linkaddr);
			}
			rows.add(row);
		}
		return rows;
	}

	private static Collect findCollect(Store store, int userId, int collectType, int id) {
		for (Collect c : store.<Collect>list("collects")) {
			if (c.userId == userId && c.collectType == collectType && c.cid == id) {
				return c;
			}
		}
		return null;
	}

	// ---- shared helpers ----

	/** The goods as sent: its fields plus canCollect (true while not in the user's favourites). */
	static JsonObject view(Store store, Goods g, int userId) {
		JsonObject json = Json.GSON.toJsonTree(g).getAsJsonObject();
		json.addProperty("canCollect", findCollect(store, userId, 2, g.goodsId) == null);
		if (g.dowTime != null && g.diffTime == null) {
			json.addProperty("diffTime", remaining(g.dowTime));
		}
		return json;
	}

	/** One page (10 rows) of the goods as sent. */
	private static List<JsonObject> views(Store store, Request r, List<Goods> goods) {
		int userId = r.intParam("userId", 0);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Goods g : Page.of(goods, r.intParam("page", 1), PAGE_SIZE)) {
			list.add(view(store, g, userId));
		}
		return list;
	}

	static User user(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		return user;
	}

	/** The user's merchant id (merchantsId), or 0 when the user is no merchant. */
	static int merchantOf(Store store, User user) {
		if (user.merchantsId != null && user.merchantsId > 0) {
			return user.merchantsId;
		}
		Merchant merchant = MerchantApi.byUser(store, user.userId);
		return merchant == null ? 0 : merchant.merid;
	}

	static Reply ok(String message) {
		return Reply.json(true, message, message);
	}

	static float floatParam(Request r, String name) {
		try {
			return Float.parseFloat(r.param(name, "0").trim());
		} catch (NumberFormatException e) {
			throw new ApiError("请输入正确的数字");
		}
	}

	/** 3000.0 -> "3000", 49.9 -> "49.9". */
	static String number(float value) {
		return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty() || "null".equals(s);
	}

	private static Goods existing(Store store, int goodsId) {
		Goods g = goods(store, goodsId);
		if (g == null) {
			throw new IllegalArgumentException("no goods " + goodsId);
		}
		return g;
	}

	private static boolean inCity(Goods g, String city) {
		if (isEmpty(g.cityName) || isEmpty(city)) {
			return true;
		}
		return stripCity(g.cityName).equals(stripCity(city));
	}

	private static String stripCity(String city) {
		String c = city.trim();
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}

	private static List<Goods> newestFirst(List<Goods> list) {
		Collections.sort(list, (a, b) -> b.goodsId - a.goodsId);
		return list;
	}

	private static int nextGoodsId(Store store) {
		int max = 0;
		for (Goods g : store.<Goods>list("goods")) {
			max = Math.max(max, g.goodsId);
		}
		return max + 1;
	}

	/** A JSON map {name: value} from the app -> attribute rows; empty for none. */
	private static List<Goods.Attribute> attributes(String json) {
		List<Goods.Attribute> list = new ArrayList<Goods.Attribute>();
		if (isEmpty(json)) {
			return list;
		}
		Map<String, String> map = Json.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				list.add(new Goods.Attribute(e.getKey(), e.getValue()));
			}
		}
		return list;
	}

	/** "12;15;" -> [12, 15]; ";" or null -> []. */
	private static List<Integer> ids(String list) {
		List<Integer> ids = new ArrayList<Integer>();
		if (list != null) {
			for (String id : list.split(";")) {
				try {
					ids.add(Integer.parseInt(id.trim()));
				} catch (NumberFormatException e) {
					// "", "null"
				}
			}
		}
		return ids;
	}

	/** "1天2小时3分" until the end time; "" once it has passed. */
	private static String remaining(String endTime) {
		try {
			long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).getTime() - System.currentTimeMillis();
			if (left <= 0) {
				return "";
			}
			long minutes = left / 60000;
			return (minutes / 1440) + "天" + (minutes / 60 % 24) + "小时" + (minutes % 60) + "分";
		} catch (ParseException e) {
			return "";
		}
	}

	/** A plain 160x160 PNG tile, its colour taken from the id. */
	private static byte[] tile(int id) {
		BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((id * 0.13f) % 1f, 0.35f, 0.9f);
		for (int y = 0; y < 160; y++) {
			for (int x = 0; x < 160; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// ---- the seeded catalogue (goods.json) ----

	private static class Seed {
		int goodsId;
		String goodsType;
		String goodsName;
		int num;
		float marketPrice;
		float convertPrice;
		float goodsMoney;
		int exchangeNum;
		Map<String, String> spec;
		String intro;
	}

	private static void seed(Store store) {
		JsonObject file;
		try (InputStream in = open()) {
			file = Json.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read goods.json", e);
		}
		for (JsonElement element : file.getAsJsonArray("goods")) {
			Seed s = Json.GSON.fromJson(element, Seed.class);
			Goods g = new Goods();
			g.goodsId = s.goodsId;
			g.goodsType = s.goodsType;
			g.goodsName = s.goodsName;
			g.num = s.num;
			g.marketPrice = s.marketPrice;
			g.convertPrice = s.convertPrice;
			g.goodsMoney = s.goodsMoney;
			g.exchangeNum = s.exchangeNum;
			if (s.spec != null) {
				for (Map.Entry<String, String> e : s.spec.entrySet()) {
					g.attributeLists.add(new Goods.Attribute(e.getKey(), e.getValue()));
				}
			}
			if (s.intro != null) {
				g.goodsAttributes.add(new Goods.Attribute("商品详情", s.intro));
			}
			Goods.Image picture = storeImage(store, null, "goods.png");
			g.imgLists.add(picture);
			g.imageids = picture.imgId + ";";
			g.goodsThumbnailurl = picture.imgUrl;
			g.goodsMainpic = picture.imgUrl;
			g.status = 1;
			g.goodsstatus = Goods.PUBLISHED;
			g.upTime = Json.now();
			store.<Goods>list("goods").add(g);
		}
	}

	private static InputStream open() throws IOException {
		InputStream in = ShopApi.class.getResourceAsStream("goods.json");
		if (in != null) {
			return in;
		}
		File file = new File(FILE);
		if (!file.isFile()) {
			throw new IOException("goods.json is neither on the class path nor at " + file.getAbsolutePath());
		}
		return new FileInputStream(file);
	}
}
