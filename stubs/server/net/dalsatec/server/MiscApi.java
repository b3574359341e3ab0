// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Feedback, bank cards and ID cards, CMS/news/help,
// the version check, web pages and third-party stand-ins.
package net.dalsatec.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Feedback with its screenshot and the staff's replies, withdrawal accounts (bank card / Alipay)
 * and ID-card photos, the avatar upload, the CMS articles, news and help page, the version check
 * with its APK, and the stand-in pages (games, events, lottery time). Also keeps uploaded files
 * for MerchantApi and serves them back.
 */
public final class MiscApi {
	static final String FILE = "stubs/server/net/dalsatec/server/misc.json";
	static final String FEEDBACKS = "feedbacks";
	static final String BANKS = "banks";
	static final String VERSIONS = "versions";
	static final String FILES = "miscFiles";
	/** Absolute URLs under the server; the app sends any host to its dalsatec.server base. */
	static final String HOST = "http://img.mall.example";
	private static final int PAGE = 10;
	private static final int CMS_PAGE = 20;
	private static JsonObject data;

	private MiscApi() {
	}

	/** A feedback (DalsaTecFeedBack) with its replies; the screenshots' URLs are kept beside it. */
	public static class Feedback {
		public int fdId;
		public int userId;
		public String fdContent;
		public String fdContact;
		/** 0 awaiting a reply, 1 replied. */
		public int fdStatus;
		public String createTimeString;
		public List<FdReplay> list = new ArrayList<FdReplay>();
		public List<String> imageUrls = new ArrayList<String>();
	}

	/** A reply to a feedback (DalsaTecFdReplay); reUserId is the staff member, 0 for the user. */
	public static class FdReplay {
		public int reId;
		public int fdId;
		public int reUserId;
		public String reContent;
		public String createTimeString;
	}

	/** A withdrawal account (DalsaTecUserBank): bankStatus 1 = Alipay, else a bank card; alipayStatus 1 = usable. */
	public static class Bank {
		public int bankId;
		public int userid;
		public String bankUsername;
		public String bankName;
		public String bankCard;
		public String idCard;
		public String email;
		public int bankStatus;
		public int alipayStatus;
	}

	/** A CMS article (DalsaTecCmsInfo): column 3 update notes, column 2 help centre. */
	public static class CmsInfo {
		public int infoId;
		public int infoColumnid;
		public String infoColumnName;
		public String infoTitle;
		public String infoSubtitle;
		public String infoDes;
		public String infoContent;
		public int infoHits;
		public int infoStatus = 1;
	}

	/** A news item (DalsaTecNews). */
	public static class News {
		public String newsTitle;
		public String newsImg;
	}

	/** A released version of the app (DalsaTecVersion) with its APK. */
	public static class Version {
		public String versionName;
		public String versionDesc;
		/** 2 = the user may postpone the update. */
		public int versionRape;
		public String versionUrl;
		public transient byte[] apk;
	}

	/** An uploaded file kept in memory. */
	static class StoredFile {
		String name;
		String type;
		byte[] bytes;
	}

	static void register(BackendServer server) {
		Store store = server.store();
		seed(store);
		// feedback
		server.route("/feedBackAction/insertFeedBack.do", r -> addFeedback(store, r));
		server.route("/UploadFeedbackServlet.do", r -> uploadFeedbackImage(store, r));
		server.route("/dalsaTecFeedBackAction/selectFeedBack.do", r -> feedbacks(store, r));
		// bank card / Alipay / ID card
		server.route("/userBankAction/getUserBanks.do", r -> banks(store, r.intParam("userId", 0)));
		server.route("/dalsaTecUserBankAction/addUpdateUserBanks.do", r -> saveBank(store, r));
		server.route("/UploadFrontIdCardServlet.do", r -> uploadUserImage(store, r, "front"));
		server.route("/UploadBackIdCardServlet.do", r -> uploadUserImage(store, r, "back"));
		server.route("/goodsAction/getUserAlipayStatus.do", r -> alipayStatus(store, r));
		// the avatar: answers the new userPictureurl
		server.route("/userInfoAction/uploadUserPicture.do", r -> uploadAvatar(store, r));
		// CMS, news, help, version
		server.route("/cmsAndMerchantAction/getCmsInfoByColumnId.do", r -> cmsList(store, r));
		server.route("/CmsAndMerchantAction/getCmsInfoByInfoId.do", r -> cmsPage(store, r));
		server.route("/NewsAction/androidNewsImpl.do", r -> news(store, r));
		server.route("/versionAction/getSystemHelp.do", r -> helpPage(store));
		server.route("/versionAction/checkVersion.do", r -> checkVersion(store, r));
		server.route("/versionAction/download.do", r -> downloadApk(store, r));
		// web pages and third-party stand-ins
		server.route("/games/initDzp.do", r -> gamePage(r));
		server.route("/hd/index.html", r -> html("活动详情", "<h1>金币狂欢周</h1><p>活动期间看广告、做任务，金币奖励翻倍！</p>"));
		server.route("/hd/loce.html", r -> html("活动详情", "<h1>锁屏赚金币</h1><p>开启话客锁屏，每次解锁都能领取金币。</p>"));
		server.route("/lotteryTicketsAction/getSystemTime.do", r -> String.valueOf(System.currentTimeMillis()));
		server.route("/lotteryTicketsAction/index.do", r -> html("彩票", "<p>彩票服务由第三方提供，此处为替代页面。</p>"));
		// uploaded and placeholder pictures
		server.route("/upload/miscImg.do", r -> storedFile(store, r));
		server.route("/upload/seedImg.do", r -> seedImage(r.param("name", "")));
	}

	// ---- accessors for the other domains and tests

	/** A user's withdrawal accounts, oldest first. */
	public static List<Bank> banks(Store store, int userId) {
		synchronized (store) {
			List<Bank> banks = new ArrayList<Bank>();
			for (Bank bank : store.<Bank>list(BANKS)) {
				if (bank.userid == userId) {
					banks.add(bank);
				}
			}
			return banks;
		}
	}

	/** The account with this bankId, or null. */
	public static Bank bank(Store store, int bankId) {
		synchronized (store) {
			for (Bank bank : store.<Bank>list(BANKS)) {
				if (bank.bankId == bankId) {
					return bank;
				}
			}
			return null;
		}
	}

	/** The user's usable Alipay account (bankStatus 1, alipayStatus 1), or null. */
	public static Bank alipay(Store store, int userId) {
		for (Bank bank : banks(store, userId)) {
			if (bank.bankStatus == 1 && bank.alipayStatus == 1) {
				return bank;
			}
		}
		return null;
	}

	/** The feedback with this fdId, or null. */
	public static Feedback feedback(Store store, int fdId) {
		synchronized (store) {
			for (Feedback f : store.<Feedback>list(FEEDBACKS)) {
				if (f.fdId == fdId) {
					return f;
				}
			}
			return null;
		}
	}

	/** Test hook (the staff's reply): adds a reply to a feedback and marks it replied. */
	public static FdReplay replyFeedback(Store store, int fdId, String content) {
		synchronized (store) {
			Feedback f = feedback(store, fdId);
			if (f == null) {
				throw new IllegalArgumentException("no feedback " + fdId);
			}
			FdReplay reply = new FdReplay();
			reply.reId = store.nextId("fdReplay");
			reply.fdId = fdId;
			reply.reUserId = 1;
			reply.reContent = content;
			reply.createTimeString = Json.now();
			f.list.add(reply);
			f.fdStatus = 1;
			return reply;
		}
	}

	/** Test hook: releases a version; the version check then offers it to older apps. */
	public static Version publishVersion(Store store, String versionName, String versionDesc, int versionRape) {
		return publishVersion(store, versionName, versionDesc, versionRape, null);
	}

	/** Test hook: releases a version with the APK bytes to serve (a small stand-in archive when null). */
	public static Version publishVersion(Store store, String versionName, String versionDesc, int versionRape,
			byte[] apk) {
		synchronized (store) {
			Version v = new Version();
			v.versionName = versionName;
			v.versionDesc = versionDesc;
			v.versionRape = versionRape;
			v.versionUrl = "http://www.app.example/versionAction/download.do?versionName=" + versionName;
			v.apk = apk != null ? apk : standInApk(versionName);
			store.<Version>list(VERSIONS).add(v);
			return v;
		}
	}

	/** Keeps an uploaded file and returns the absolute URL that serves it back. */
	public static String storeFile(Store store, byte[] bytes, String name) {
		synchronized (store) {
			StoredFile file = new StoredFile();
			file.name = name == null ? "" : name;
			file.type = contentType(file.name);
			file.bytes = bytes;
			int id = store.nextId("miscFile");
			store.<Integer, StoredFile>map(FILES).put(id, file);
			return HOST + "/upload/miscImg.do?id=" + id;
		}
	}

	/** The URL of a generated placeholder picture (for reference data). */
	static String seedImageUrl(String name) {
		return HOST + "/upload/seedImg.do?name=" + name;
	}

	// ---- feedback

	/** Stores a feedback and answers its fdId (the screenshot is uploaded with it next). */
	static String addFeedback(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("请先登录");
		}
		String content = r.param("fdContent", "").trim();
		if (content.isEmpty()) {
			throw new ApiError("请输入反馈内容");
		}
		Feedback f = new Feedback();
		f.fdId = store.nextId("feedback");
		f.userId = user.userId;
		f.fdContent = content;
		f.fdContact = r.param("fdContact", "");
		f.createTimeString = Json.now();
		store.<Feedback>list(FEEDBACKS).add(f);
		return String.valueOf(f.fdId);
	}

	/** The screenshot of feedback fdid: a bare 1 when stored, 0 otherwise. */
	static Reply uploadFeedbackImage(Store store, Request r) {
		Feedback f = feedback(store, r.intParam("fdid", 0));
		if (f == null || r.files().isEmpty()) {
			return bare(0);
		}
		for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
			f.imageUrls.add(storeFile(store, file.getValue(), r.fileNames().get(file.getKey())));
		}
		return bare(1);
	}

	/** The user's feedback, newest first, with the replies; "没有数据" when there is none. */
	static List<Map<String, Object>> feedbacks(Store store, Request r) {
		int userId = r.intParam("userId", 0);
		List<Feedback> all = store.<Feedback>list(FEEDBACKS);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = all.size() - 1; i >= 0; i--) {
			Feedback f = all.get(i);
			if (f.userId != userId) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("fdId", f.fdId);
			row.put("userId", f.userId);
			row.put("fdContent", f.fdContent);
			row.put("fdContact", f.fdContact);
			row.put("fdStatus", f.fdStatus);
			row.put("createTimeString", f.createTimeString);
			row.put("list", f.list);
			rows.add(row);
		}
		if (rows.isEmpty()) {
			throw new ApiError("没有数据");
		}
		return rows;
	}

	// ---- bank card / Alipay / ID card

	/**
	 * Adds (bankId "") or edits an account of user "userid". An Alipay account (bankStatus 1) is
	 * usable at once; a bank card puts the user's card review (userStatus) to 2 when it was 1 (no
	 * card) or 4 (rejected).
	 */
	static Object saveBank(Store store, Request r) {
		User user = store.findUserById(r.intParam("userid", 0));
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		String card = r.param("bankCard", "").trim();
		if (card.isEmpty()) {
			throw new ApiError("请输入账号");
		}
		String holder = r.param("bankUsername", "").trim();
		if (holder.isEmpty()) {
			throw new ApiError("请输入开户人姓名");
		}
		int status = r.intParam("bankStatus", 0);
		Bank bank;
		String bankId = r.param("bankId", "").trim();
		if (bankId.isEmpty() || "-1".equals(bankId)) {
			bank = new Bank();
			bank.bankId = store.nextId("bank");
			bank.userid = user.userId;
			store.<Bank>list(BANKS).add(bank);
		} else {
			bank = bank(store, r.intParam("bankId", 0));
			if (bank == null || bank.userid != user.userId) {
				throw new ApiError("账户不存在");
			}
		}
		bank.bankUsername = holder;
		bank.bankName = r.param("bankName", "").trim();
		if (status == 1 && bank.bankName.isEmpty()) {
			bank.bankName = "支付宝";
		}
		bank.bankCard = card;
		bank.idCard = r.param("idCard", "");
		bank.email = r.param("email", "");
		bank.bankStatus = status;
		bank.alipayStatus = status == 1 ? 1 : 0;
		if (!bank.idCard.isEmpty()) {
			user.userIdcard = bank.idCard;
		}
		if (status != 1 && (user.userStatus == 1 || user.userStatus == 4)) {
			user.userStatus = 2;
		}
		return null;
	}

	/** The ID-card servlets: the picture goes on the user named by the file name. Bare 1/0. */
	static Reply uploadUserImage(Store store, Request r, String which) {
		return bare(storeUserImage(store, r, which) == null ? 0 : 1);
	}

	/** The avatar: success with the new userPictureurl in data. */
	static String uploadAvatar(Store store, Request r) {
		String url = storeUserImage(store, r, "avatar");
		if (url == null) {
			throw new ApiError("头像上传失败");
		}
		return url;
	}

	/**
	 * One picture of a user named only by the file name "<userId>_<ts>.jpg" (or a userId field):
	 * stores it as the ID card's front or back, or as the avatar. Its URL, or null when no user or file.
	 */
	private static String storeUserImage(Store store, Request r, String which) {
		for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
			String name = r.fileNames().get(file.getKey());
			int userId = r.intParam("userId", 0);
			if (userId == 0 && name != null) {
				int cut = name.lastIndexOf('/') + 1;
				int end = name.indexOf('_', cut);
				try {
					userId = Integer.parseInt(name.substring(cut, end < 0 ? name.length() : end));
				} catch (RuntimeException e) {
					return null;
				}
			}
			User user = store.findUserById(userId);
			if (user == null || file.getValue().length == 0) {
				return null;
			}
			String url = storeFile(store, file.getValue(), name);
			if ("front".equals(which)) {
				user.userFrontidcardurl = url;
			} else if ("back".equals(which)) {
				user.userBackidcardurl = url;
			} else {
				user.userPictureurl = url;
			}
			user.updateDateString = Json.now();
			return url;
		}
		return null;
	}

	/** The app reads the message: "1" when the user has a usable Alipay account. */
	static Reply alipayStatus(Store store, Request r) {
		boolean has = alipay(store, r.intParam("userId", 0)) != null;
		return Reply.json(true, has ? "1" : "0", null);
	}

	// ---- CMS, news, help, version

	/** The articles of a column, newest first, 20 a page. */
	static List<CmsInfo> cmsList(Store store, Request r) {
		int column = r.intParam("columnId", 0);
		List<CmsInfo> all = store.<CmsInfo>list("cmsInfos");
		List<CmsInfo> rows = new ArrayList<CmsInfo>();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).infoColumnid == column && all.get(i).infoStatus == 1) {
				rows.add(all.get(i));
			}
		}
		return Page.of(rows, r.intParam("page", 1), CMS_PAGE);
	}

	/** One article as a page; each view counts a hit. */
	static Reply cmsPage(Store store, Request r) {
		int id = r.intParam("infoId", 0);
		for (CmsInfo info : store.<CmsInfo>list("cmsInfos")) {
			if (info.infoId == id && info.infoStatus == 1) {
				info.infoHits++;
				return html(info.infoTitle, "<h1>" + esc(info.infoTitle) + "</h1>" + info.infoContent);
			}
		}
		return html("更新内容", "<p>文章不存在。</p>");
	}

	/** The help centre page: the articles of column 2. */
	static Reply helpPage(Store store) {
		StringBuilder body = new StringBuilder("<h1>帮助中心</h1>");
		for (CmsInfo info : store.<CmsInfo>list("cmsInfos")) {
			if (info.infoColumnid == 2 && info.infoStatus == 1) {
				body.append("<h3>").append(esc(info.infoTitle)).append("</h3>").append(info.infoContent);
			}
		}
		return html("帮助中心", body.toString());
	}

	/** News, 10 a page; NewsActivity counts its pages from 0. "没有数据" past the end. */
	static List<News> news(Store store, Request r) {
		List<News> rows = Page.of(store.<News>list("news"), r.intParam("page", 0) + 1, PAGE);
		if (rows.isEmpty()) {
			throw new ApiError("没有数据");
		}
		return rows;
	}

	/** success:true with the newest version when one newer than versionName is released; else "已是最新版本". */
	static Map<String, Object> checkVersion(Store store, Request r) {
		String current = r.param("versionName", "").trim();
		Version newest = null;
		for (Version v : store.<Version>list(VERSIONS)) {
			if (compareVersions(v.versionName, current) > 0
					&& (newest == null || compareVersions(v.versionName, newest.versionName) >= 0)) {
				newest = v;
			}
		}
		if (newest == null) {
			throw new ApiError("已是最新版本");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("versionDesc", newest.versionDesc);
		data.put("versionRape", newest.versionRape);
		data.put("versionUrl", newest.versionUrl);
		return data;
	}

	/** The APK of a released version, as bytes. */
	static Reply downloadApk(Store store, Request r) {
		String name = r.param("versionName", "");
		for (Version v : store.<Version>list(VERSIONS)) {
			if (v.versionName.equals(name)) {
				return Reply.bytes(v.apk, "application/vnd.android.package-archive");
			}
		}
		throw new ApiError("版本不存在");
	}

	/** "1.10.2" against "1.9": numerically, part by part; a missing or non-numeric part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? leadingNumber(pa[i]) : 0;
			int y = i < pb.length ? leadingNumber(pb[i]) : 0;
			if (x != y) {
				return Integer.compare(x, y);
			}
		}
		return 0;
	}

	private static int leadingNumber(String part) {
		int n = 0;
		for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && n < 100000000; i++) {
			n = n * 10 + (part.charAt(i) - '0');
		}
		return n;
	}

	// ---- stand-in pages

	private static final String[] GAMES = { "幸运大转盘", "砸金蛋", "刮刮乐", "摇钱树", "水果机", "翻牌有礼", "幸运九宫格" };

	/** Games stand-in: a page naming the game of flag 1..7. */
	static Reply gamePage(Request r) {
		int flag = r.intParam("flag", 0);
		if (flag < 1 || flag > GAMES.length) {
			return html("小游戏", "<p>游戏不存在。</p>");
		}
		return html(GAMES[flag - 1], "<h1>" + GAMES[flag - 1] + "</h1><p>玩家 " + esc(r.param("userId", ""))
				+ "，游戏即将开始。</p>");
	}

	// ---- files and pages

	static Reply storedFile(Store store, Request r) {
		StoredFile file = store.<Integer, StoredFile>map(FILES).get(r.intParam("id", 0));
		if (file == null) {
			throw new ApiError("文件不存在");
		}
		return Reply.bytes(file.bytes, file.type);
	}

	/** A small PNG whose colour follows the name. */
	static Reply seedImage(String name) throws IOException {
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
		g.fillRect(0, 0, 120, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return Reply.bytes(out.toByteArray(), "image/png");
	}

	/** A UTF-8 page for the app's WebView. */
	static Reply html(String title, String body) {
		return Reply.raw("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/><title>" + esc(title)
				+ "</title></head><body>" + body + "</body></html>", "text/html;charset=UTF-8");
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Reply bare(int result) {
		return Reply.raw(String.valueOf(result), "text/plain;charset=UTF-8");
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".png")) {
			return "image/png";
		}
		if (lower.endsWith(".gif")) {
			return "image/gif";
		}
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return "application/octet-stream";
	}

	/** A small zip standing in for an APK. */
	private static byte[] standInApk(String versionName) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("stand-in package of version " + versionName).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- reference data

	/** misc.json beside this class (on the class path, or under the working directory). */
	static synchronized JsonObject data() {
		if (data == null) {
			try (InputStream in = open()) {
				data = Json.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read misc.json", e);
			}
		}
		return data;
	}

	private static InputStream open() throws IOException {
		InputStream in = MiscApi.class.getResourceAsStream("misc.json");
		if (in != null) {
			return in;
		}
		File file = new File(FILE);
		if (!file.isFile()) {
			throw new IOException("misc.json is neither on the class path nor at " + file.getAbsolutePath());
		}
		return new FileInputStream(file);
	}

	/** The CMS articles and news the server starts with. */
	private static void seed(Store store) {
		for (JsonElement e : data().getAsJsonArray("cms")) {
			CmsInfo info = Json.GSON.fromJson(e, CmsInfo.class);
			info.infoId = store.nextId("cmsInfo");
			store.<CmsInfo>list("cmsInfos").add(info);
		}
		for (JsonElement e : data().getAsJsonArray("news")) {
			News news = Json.GSON.fromJson(e, News.class);
			news.newsImg = seedImageUrl(news.newsImg);
			store.<News>list("news").add(news);
		}
	}
}
