// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Coins: rewards, tasks, daily sign-in, ledgers, cash-out,
// phone recharge and the merchant's coin exchange.
package net.dalsatec.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Every coin that moves is written to the user's ledger (UserScores rows, through {@link #earn} and
 * {@link #spend}, which other domains call too); an advertiser's huabi moves are written as Money rows
 * ({@link #money}). Rewards are given once per user, item and day; the reward paths answer the user
 * with its new userScores, userExperience and userRank.
 */
public final class PointsApi {
	static final String SCORES = "userScores";
	static final String MONEY = "money";
	static final String CASH_OUTS = "goldReflected";
	static final String RECHARGES = "cz";
	static final String TASKS = "publishTasks";
	static final String TASK_RECORDS = "taskRecords";
	static final String SHARES = "shares";
	static final String SIGN_CELLS = "signCells";
	static final String SIGN_STATES = "signStates";

	/** scoresCometype of the rewards, as the app sends them. */
	static final int COME_TASK = 2;
	static final int COME_CALL_ADVERT = 3;
	static final int COME_CALL_ADVERT_IN = 13;
	static final int COME_UNLOCK = 14;
	static final int COME_LOCK_ADVERT = 15;
	static final int COME_WEB_ADVERT = 39;
	static final int COME_MERCHANT_ADVERT = 43;
	/** scoresCometype of what this server writes itself. */
	static final int COME_SIGN = 50;
	static final int COME_SHAKE = 58;
	static final int COME_CASH_OUT = 60;
	static final int COME_RECHARGE = 61;
	/** Coins per yuan (cash-out and phone credit). */
	static final float COINS_PER_YUAN = 1000;

	private static final Random RANDOM = new Random();

	private PointsApi() {
	}

	static void register(BackendServer server) {
		Store store = server.store();
		seed(store);
		server.route("/userScoresAction/userAdvScoresAdd.do", r -> advertReward(store, r));
		server.route("/appUserScoresAction/userAdvScoresAdd.do", r -> advertReward(store, r));
		server.route("/dalsaTecUserScoresAction/lockScoresAdd.do", r -> lockReward(store, r));
		server.route("/userScoresAction/continuousSign.do", r -> shake(store, r));
		server.route("/userScoresAction/shareCheck.do", r -> shareCheck(store, r));
		server.route("/dalsaTecPublishTaskRecordAction/getAllTask.do", r -> tasks(store, r));
		server.route("/userScoresAction/completeTask.do", r -> completeTask(store, r));
		server.route("/userScoresAction/userTaskScoresAddSystem.do", r -> claimTask(store, r));
		server.route("/userScoresAction/userTaskScoresAddNew.do", r -> claimTask(store, r));
		server.route("/userScoresAction/userTaskScoresAdd.do", r -> legacyTaskReward(store, r));
		server.route("/signAction/getAllSignBySignTime.do", r -> signCells(store, r));
		server.route("/signAction/signInByUser.do", r -> signIn(store, r));
		server.route("/userScoresAction/userScoresCome.do", r -> scoresLedger(store, r));
		server.route("/userAdvertisingAction/detailMoney.do", r -> moneyLedger(store, r));
		server.route("/userAdvertisingAction/detailGold.do", r -> salesLedger(store, r));
		server.route("/goldReflected/getGoldReflectedByUserId.do",
				r -> Page.of(cashOutsOf(store, r.intParam("userId", 0), null, null), r.intParam("page", 1), 20));
		server.route("/goldReflected/changeScores.do", r -> cashOut(store, r));
		server.route("/czAction/sendScores.do", r -> phoneRecharge(store, r));
		server.route("/merchantsAction/merGoldExchangeMoney.do", r -> merchantExchange(store, r));
		server.route("/userScoresAction/getRankingList.do", r -> ranking(store, r));
	}

	// ======== coin movements other domains call

	/** Gives coins: adds them to userScores and writes an income row (scoresType 1). */
	public static UserScores earn(Store store, User user, float coins, String details) {
		return income(store, user, coins, details, 0, 0);
	}

	/**
	 * Takes coins: refuses with "金币不足" when the balance is short, else takes them from userScores
	 * and writes a spending row (scoresType 2).
	 */
	public static UserScores spend(Store store, User user, float coins, String details) {
		return expense(store, user, coins, details, 0, 0);
	}

	// (one method of each name: other domains may call earn/spend by name)
	static UserScores income(Store store, User user, float coins, String details, int comeType, int comeId) {
		user.userScores += coins;
		return ledgerRow(store, user, coins, details, 1, comeType, comeId);
	}

	static UserScores expense(Store store, User user, float coins, String details, int comeType, int comeId) {
		if (user.userScores < coins) {
			throw new ApiError("金币不足");
		}
		user.userScores -= coins;
		return ledgerRow(store, user, coins, details, 2, comeType, comeId);
	}

	/**
	 * Writes a row of an advertiser's huabi ledger (detailMoney.do): owner = the advertiser's userId,
	 * moneyType 1 income / 2 spent, moneyComeType 1 exchange / 2 advert rewards. Balances are not touched.
	 */
	public static Money money(Store store, int ownerUserId, float amount, int moneyType, int moneyComeType,
			String details) {
		Money row = new Money();
		row.moneyId = store.nextId("money");
		row.userid = ownerUserId;
		row.moneyTotal = amount;
		row.moneyType = moneyType;
		row.moneyCometype = moneyComeType;
		row.moneyDetails = details;
		row.createTimeString = Json.now();
		Merchant merchant = MerchantApi.byUser(store, ownerUserId);
		row.orgid = merchant == null ? null : merchant.orgid;
		store.<Money>list(MONEY).add(row);
		return row;
	}

	/** The user's phone top-ups, newest first, optionally inside a date range (yyyy-M-d, either may be null). */
	public static List<Cz> rechargesOf(Store store, int userId, String start, String end) {
		List<Cz> list = new ArrayList<Cz>();
		for (Cz row : store.<Cz>list(RECHARGES)) {
			if (row.userId == userId && inRange(row.createTimeString, start, end)) {
				list.add(row);
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** The user's withdrawals, newest first, optionally inside a date range. */
	public static List<GoldReflected> cashOutsOf(Store store, int userId, String start, String end) {
		List<GoldReflected> list = new ArrayList<GoldReflected>();
		for (GoldReflected row : store.<GoldReflected>list(CASH_OUTS)) {
			if (row.userId == userId && inRange(row.createTimeString, start, end)) {
				list.add(row);
			}
		}
		Collections.reverse(list);
		return list;
	}

	private static UserScores ledgerRow(Store store, User user, float coins, String details, int type, int comeType,
			int comeId) {
		UserScores row = new UserScores();
		row.scoresId = store.nextId("userScores");
		row.userid = user.userId;
		row.scoresTotal = coins;
		row.scoresDetails = details;
		row.scoresType = type;
		row.scoresCometype = comeType;
		row.scoresComeid = comeId;
		row.createTime = Json.now();
		row.comeTime = row.createTime;
		store.<UserScores>list(SCORES).add(row);
		return row;
	}

	// ======== rewards

	/**
	 * Coins for an advert: comeType 3/13 (call adverts, 10/5 coins), 39 (its web page, the advert's score),
	 * 43 (a merchant's advert, 10 coins). An advert that is gone or over answers success with "true-fail"
	 * and no coins (the app then drops it from its cache). A merchant pays for moneyType 1 rewards on its
	 * adverts: a spending row on its huabi ledger.
	 */
	static Object advertReward(Store store, Request r) {
		User user = user(store, r);
		int comeType = r.intParam("comeType", 0);
		int adId = r.intParam("comeId", 0);
		Advert advert = AdvertApi.find(store, adId);
		if (advert == null || !AdvertApi.showing(advert)) {
			return Reply.json(true, "true-fail", user);
		}
		float coins;
		switch (comeType) {
		case COME_CALL_ADVERT:
			coins = 10;
			break;
		case COME_CALL_ADVERT_IN:
			coins = 5;
			break;
		case COME_WEB_ADVERT:
			coins = advert.score > 0 ? advert.score : 5;
			break;
		case COME_MERCHANT_ADVERT:
			if (!advert.merchantAd) {
				throw new ApiError("广告不存在");
			}
			coins = AdvertApi.MERCHANT_ADVERT_COINS;
			break;
		default:
			throw new ApiError("参数错误");
		}
		if (claimedToday(store, user.userId, comeType, adId)) {
			throw new ApiError("今日已领取，请明日继续");
		}
		income(store, user, coins, "浏览广告《" + advert.adTitle + "》", comeType, adId);
		addExperience(user, 1);
		if (advert.merchantAd && advert.createuser != null && r.intParam("moneyType", 0) == 1) {
			Money row = money(store, advert.createuser, coins, 2, r.intParam("moneyComeType", 2),
					"用户" + maskPhone(user.userTelephone) + "领取广告《" + advert.adTitle + "》金币");
			row.moneyComeid = adId;
			row.moneyAdvTask = r.intParam("advTask", 4);
			row.tel = maskPhone(user.userTelephone);
			row.userName = user.userNickname;
		}
		return user;
	}

	/**
	 * Lock-screen coins: comeType 14 unlocking (5 coins, once in 15 minutes), 15 opening the lock
	 * advert (10 coins, once a day per advert).
	 */
	static User lockReward(Store store, Request r) {
		User user = user(store, r);
		int comeType = r.intParam("comeType", 0);
		int lockId = r.intParam("comeId", 0);
		LockAd lock = null;
		for (LockAd l : store.<LockAd>list(AdvertApi.LOCKS)) {
			if (l.lockid == lockId) {
				lock = l;
			}
		}
		if (lock == null) {
			throw new ApiError("广告不存在");
		}
		if (comeType == COME_UNLOCK) {
			LocalDateTime since = LocalDateTime.now().minusMinutes(15);
			for (UserScores row : store.<UserScores>list(SCORES)) {
				if (row.userid == user.userId && row.scoresCometype == COME_UNLOCK
						&& LocalDateTime.parse(row.createTime, TIME).isAfter(since)) {
					throw new ApiError("解锁奖励15分钟内只能领取一次");
				}
			}
			income(store, user, 5, "锁屏解锁奖励", COME_UNLOCK, lockId);
		} else if (comeType == COME_LOCK_ADVERT) {
			if (claimedToday(store, user.userId, COME_LOCK_ADVERT, lockId)) {
				throw new ApiError("今日已领取，请明日继续");
			}
			income(store, user, 10, "浏览锁屏广告《" + lock.locktitle + "》", COME_LOCK_ADVERT, lockId);
		} else {
			throw new ApiError("参数错误");
		}
		addExperience(user, 1);
		return user;
	}

	/** "Shake" coins: once a day a random 1-10 coins; the message tells what was won. */
	static Reply shake(Store store, Request r) {
		User user = user(store, r);
		if (claimedToday(store, user.userId, COME_SHAKE, r.intParam("comeId", 58))) {
			throw new ApiError("今天已经摇过了，明天再来吧！");
		}
		int coins = 1 + RANDOM.nextInt(10);
		income(store, user, coins, "摇一摇奖励", COME_SHAKE, r.intParam("comeId", 58));
		String message = "恭喜您摇中" + coins + "金币！";
		return Reply.json(true, message, message);
	}

	/** A share was made (scoresComeType 1 SMS, 2 WeChat, 3 QQ): the share task of that kind becomes claimable. */
	static Reply shareCheck(Store store, Request r) {
		User user = user(store, r);
		int type = r.intParam("scoresComeType", 0);
		if (type < 1 || type > 3) {
			throw new ApiError("分享类型错误");
		}
		Share share = new Share();
		share.userId = user.userId;
		share.type = type;
		share.time = Json.now();
		store.<Share>list(SHARES).add(share);
		for (PublishTask task : store.<PublishTask>list(TASKS)) {
			if (task.taskType1 == 1 && task.taskType3 == type) {
				TaskRecord record = record(store, user, task);
				if (record == null) {
					newRecord(store, user, task, 2);
				} else if (record.status == 1) {
					record.status = 2;
				}
			}
		}
		return Reply.json(true, "分享成功", "分享成功");
	}

	// ======== tasks

	/** The tasks of the city, each with this user's record: taskRecordId (0 = none) and taskRecordStatus 1/2/3. */
	static List<PublishTask> tasks(Store store, Request r) {
		User user = user(store, r);
		String city = r.param("cityName", "").trim();
		List<PublishTask> list = new ArrayList<PublishTask>();
		for (PublishTask task : store.<PublishTask>list(TASKS)) {
			if (!AdvertApi.cityMatches(task.taskCity, city)) {
				continue;
			}
			PublishTask row = task.copy();
			TaskRecord record = record(store, user, task);
			row.taskRecordId = record == null ? 0 : record.id;
			row.taskRecordStatus = record == null ? 1 : record.status;
			row.canDoTask = row.taskRecordStatus != 3;
			if (task.taskType1 == 1 && (task.taskType3 == 9 || task.taskType3 == 10)) {
				row.taskNum = String.valueOf(Math.min(refereeCount(user), 5));
			}
			list.add(row);
		}
		return list;
	}

	/** The user finished a web or download task: its record becomes 2 (reward ready). */
	static String completeTask(Store store, Request r) {
		User user = user(store, r);
		PublishTask task = task(store, r);
		TaskRecord record = record(store, user, task);
		if (record == null) {
			newRecord(store, user, task, 2);
		} else if (record.status == 3) {
			throw new ApiError("该任务已完成");
		} else {
			record.status = 2;
			record.time = Json.now();
		}
		return "任务完成";
	}

	/** Claims a finished task's reward: only from status 2; gives taskScores and experience, status 3. */
	static User claimTask(Store store, Request r) {
		User user = user(store, r);
		PublishTask task = task(store, r);
		TaskRecord record = record(store, user, task);
		if (record == null || record.status == 1) {
			throw new ApiError("请先完成任务");
		}
		if (record.status == 3) {
			throw new ApiError("奖励已领取");
		}
		record.status = 3;
		record.time = Json.now();
		rewardTask(store, user, task);
		return user;
	}

	/** The old web-task screen: the task's reward once. */
	static User legacyTaskReward(Store store, Request r) {
		User user = user(store, r);
		PublishTask task = task(store, r);
		TaskRecord record = record(store, user, task);
		if (record != null && record.status == 3) {
			throw new ApiError("奖励已领取");
		}
		if (record == null) {
			record = newRecord(store, user, task, 3);
		}
		record.status = 3;
		rewardTask(store, user, task);
		return user;
	}

	private static void rewardTask(Store store, User user, PublishTask task) {
		income(store, user, task.taskScores == null ? 0 : task.taskScores, "完成任务《" + task.taskTitle + "》", COME_TASK,
				task.taskId);
		addExperience(user, task.userExperience == null ? 0 : task.userExperience);
	}

	private static PublishTask task(Store store, Request r) {
		int taskId = r.intParam("comeId", 0);
		for (PublishTask task : store.<PublishTask>list(TASKS)) {
			if (task.taskId == taskId) {
				return task;
			}
		}
		throw new ApiError("任务不存在");
	}

	/**
	 * The user's record of the task, or null. Tasks done elsewhere in the app get a record (status 2)
	 * once done: a bank card bound and approved (subtype 6, userStatus 3; until then the app's "go"
	 * button leads to the card screens), a phone top-up (8), five invited friends (9, 10).
	 */
	private static TaskRecord record(Store store, User user, PublishTask task) {
		for (TaskRecord record : store.<TaskRecord>list(TASK_RECORDS)) {
			if (record.userId == user.userId && record.taskId == task.taskId) {
				return record;
			}
		}
		boolean done = false;
		if (task.taskType1 == 1) {
			switch (task.taskType3) {
			case 6:
				done = user.userStatus == 3;
				break;
			case 8:
				done = !rechargesOf(store, user.userId, null, null).isEmpty();
				break;
			case 9:
			case 10:
				done = refereeCount(user) >= 5;
				break;
			default:
				break;
			}
		}
		return done ? newRecord(store, user, task, 2) : null;
	}

	private static TaskRecord newRecord(Store store, User user, PublishTask task, int status) {
		TaskRecord record = new TaskRecord();
		record.id = store.nextId("taskRecord");
		record.userId = user.userId;
		record.taskId = task.taskId;
		record.status = status;
		record.time = Json.now();
		store.<TaskRecord>list(TASK_RECORDS).add(record);
		return record;
	}

	// ======== daily sign-in

	/**
	 * The cells of the user's sign-in cycle. Signing runs day after day through the cells; a missed
	 * day, or a finished cycle, starts again from the first cell. doSign marks the cells signed.
	 */
	static List<SignIn> signCells(Store store, Request r) {
		User user = user(store, r);
		List<String> times = signTimes(store, user.userId);
		List<SignIn> list = new ArrayList<SignIn>();
		List<SignIn> cells = store.<SignIn>list(SIGN_CELLS);
		for (int i = 0; i < cells.size(); i++) {
			SignIn cell = cells.get(i).copy();
			cell.doSign = i < times.size();
			cell.signTimeString = cell.doSign ? times.get(i) : null;
			list.add(cell);
		}
		return list;
	}

	/** Signs in today on the next cell and gives its prize; the message tells the result. */
	static Reply signIn(Store store, Request r) {
		User user = user(store, r);
		List<String> times = signTimes(store, user.userId);
		List<SignIn> cells = store.<SignIn>list(SIGN_CELLS);
		if (!times.isEmpty() && today().equals(day(times.get(times.size() - 1)))) {
			throw new ApiError("今天已经签到过了，明天再来吧！");
		}
		if (times.size() >= cells.size()) {
			times.clear();
		}
		SignIn cell = cells.get(times.size());
		int signId = r.intParam("signId", 0);
		if (signId != 0 && signId != cell.signId) {
			throw new ApiError("请按顺序签到");
		}
		times.add(Json.now());
		int prize = Integer.parseInt(cell.signPrize) * (cell.signPrizeNum == null ? 1 : cell.signPrizeNum);
		String day = "连续签到第" + times.size() + "天";
		String message;
		switch (cell.signPrizeType) {
		case 1:
			income(store, user, prize, day, COME_SIGN, cell.signId);
			message = "签到成功，获得" + prize + "金币";
			break;
		case 2:
			// phone credit: recorded as a top-up waiting to be done (recharge stand-in)
			Cz cz = new Cz();
			cz.id = store.nextId("cz");
			cz.userId = user.userId;
			cz.telphone = user.userTelephone;
			cz.prices = prize;
			cz.status = 1;
			cz.remark = day + "奖励";
			cz.createTimeString = Json.now();
			store.<Cz>list(RECHARGES).add(cz);
			message = "签到成功，获得" + prize + "元话费";
			break;
		default:
			message = "签到成功，获得" + prize + "个红包";
			break;
		}
		addExperience(user, 1);
		return Reply.json(true, message, user);
	}

	/** The sign-in times of the user's running cycle (emptied when a day was missed). */
	private static List<String> signTimes(Store store, int userId) {
		Map<Integer, List<String>> states = store.map(SIGN_STATES);
		List<String> times = states.get(userId);
		if (times == null) {
			times = new ArrayList<String>();
			states.put(userId, times);
		}
		if (!times.isEmpty()) {
			LocalDate last = day(times.get(times.size() - 1));
			if (last.isBefore(today().minusDays(1))
					|| (last.isBefore(today()) && times.size() >= store.<SignIn>list(SIGN_CELLS).size())) {
				times.clear();
			}
		}
		return times;
	}

	// ======== ledgers

	/** The user's coin ledger (found by phone): scoresType 1 income / 2 spent, newest first, 10 a page. */
	static Object scoresLedger(Store store, Request r) {
		User user = store.findUserByPhone(r.param("userTelphone", "").trim());
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		int type = r.intParam("scoresType", 0);
		List<UserScores> rows = new ArrayList<UserScores>();
		for (UserScores row : store.<UserScores>list(SCORES)) {
			if (row.userid == user.userId && (type == 0 || row.scoresType == type)
					&& inRange(row.createTime, r.param("startTime"), r.param("endTime"))) {
				rows.add(row);
			}
		}
		if (rows.isEmpty()) {
			throw new ApiError("暂无数据");
		}
		Collections.reverse(rows);
		return Page.of(rows, r.intParam("page", 1), 10);
	}

	/** The advertiser's huabi ledger of one moneyComeType, newest first; the first row carries the day/month/all sums. */
	static List<Money> moneyLedger(Store store, Request r) {
		int userId = r.intParam("userId", 0);
		int type = r.intParam("moneyComeType", 0);
		List<Money> rows = new ArrayList<Money>();
		float day = 0;
		float month = 0;
		float total = 0;
		for (Money row : store.<Money>list(MONEY)) {
			if (row.userid != userId || (type != 0 && row.moneyCometype != type)) {
				continue;
			}
			total += row.moneyTotal;
			if (sameMonth(row.createTimeString)) {
				month += row.moneyTotal;
			}
			if (today().equals(day(row.createTimeString))) {
				day += row.moneyTotal;
			}
			if (inRange(row.createTimeString, r.param("startTime"), r.param("endTime"))) {
				rows.add(row);
			}
		}
		Collections.reverse(rows);
		List<Money> page = Page.of(rows, r.intParam("page", 1), 10);
		if (!page.isEmpty()) {
			Money first = page.get(0).copy();
			first.dayGold = day;
			first.monthGold = month;
			first.totalGold = total;
			page.set(0, first);
		}
		return page;
	}

	/**
	 * The merchant's sales by goods type (1 coin goods, 2 cash goods, 3 coins+cash goods), newest first;
	 * the first row carries the day/month/all sums: coins in *Gold and yuan in *Money (cash goods: yuan in both).
	 * Cancelled, unpaid and refunded orders are no sales.
	 */
	static List<Order> salesLedger(Store store, Request r) {
		User user = user(store, r);
		int merId = user.merchantsId == null ? 0 : user.merchantsId;
		if (merId == 0) {
			Merchant merchant = MerchantApi.byUser(store, user.userId);
			merId = merchant == null ? 0 : merchant.merid;
		}
		int kind = r.intParam("goodsType", 1);
		int goodsType = kind == 2 ? 5 : kind == 3 ? 6 : 1;
		List<Order> rows = new ArrayList<Order>();
		float[] gold = new float[3];
		float[] money = new float[3];
		for (Order order : store.<Order>list("orders")) {
			if (merId == 0 || order.merId != merId || order.goodsType != goodsType) {
				continue;
			}
			if ("2".equals(order.orderStatus) || "5".equals(order.orderStatus) || "7".equals(order.orderStatus)
					|| "10".equals(order.orderStatus)) {
				continue;
			}
			float coins = order.dealPrice;
			float yuan = goodsType == 5 ? order.dealPrice : goodsType == 6 ? order.mixedGold : 0;
			boolean[] in = { today().equals(day(order.createTimeString)), sameMonth(order.createTimeString), true };
			for (int i = 0; i < 3; i++) {
				if (in[i]) {
					gold[i] += coins;
					money[i] += yuan;
				}
			}
			if (inRange(order.createTimeString, r.param("startTime"), r.param("endTime"))) {
				rows.add(order);
			}
		}
		Collections.reverse(rows);
		List<Order> page = Page.of(rows, r.intParam("page", 1), 10);
		if (!page.isEmpty()) {
			Order first = Json.GSON.fromJson(Json.GSON.toJsonTree(page.get(0)), Order.class);
			first.dayGold = gold[0];
			first.monthGold = gold[1];
			first.totalGold = gold[2];
			first.dayMoney = money[0];
			first.monthMoney = money[1];
			first.totalMoney = money[2];
			page.set(0, first);
		}
		return page;
	}

	// ======== ranking (RankingListActivity; the app's source names no path for it)

	/**
	 * Users by coins, most first, pagesize a page (the app asks 50); each row carries the caller's own
	 * rank in userCurrentRanking.
	 */
	static List<Ranking> ranking(Store store, Request r) {
		User caller = user(store, r);
		List<User> users = new ArrayList<User>(store.users);
		users.sort((a, b) -> Float.compare(b.userScores, a.userScores));
		String mine = String.valueOf(users.indexOf(caller) + 1);
		List<Ranking> rows = new ArrayList<Ranking>();
		for (User u : users) {
			Ranking row = new Ranking();
			row.userNickName = u.userNickname;
			row.userImg = u.userPictureurl;
			row.userScores = number(u.userScores);
			row.userTelPhone = maskPhone(u.userTelephone);
			row.userCurrentRanking = mine;
			rows.add(row);
		}
		return Page.of(rows, r.intParam("page", 1), r.intParam("pagesize", 50));
	}

	/** A row of the ranking list (the app's DalsatecRanking). */
	static final class Ranking {
		String userNickName;
		String userImg;
		String userScores;
		String userTelPhone;
		String userCurrentRanking;
	}

	// ======== cash-out, phone recharge, merchant exchange (stand-ins: nothing is paid out)

	/** Withdraws coins to a bank card or Alipay: checks the SMS code and the balance, takes the coins, records the request unpaid. */
	static String cashOut(Store store, Request r) {
		User user = user(store, r);
		checkCode(store, user, r.param("regMessageCode", ""));
		float coins = positive(r, "goldNum", "请输入提现金额");
		float yuan = positive(r, "moneyNum", "请输入提现金额");
		String bankName = bankName(store, user.userId, r.intParam("bankId", 0));
		expense(store, user, coins, "金币提现" + number(yuan) + "元", COME_CASH_OUT, r.intParam("bankId", 0));
		GoldReflected row = new GoldReflected();
		row.id = store.nextId("goldReflected");
		row.userId = user.userId;
		row.bankId = r.intParam("bankId", 0);
		row.bankName = bankName;
		row.goldNum = coins;
		row.moneyNum = yuan;
		row.status = 1;
		row.remark = "等待打款";
		row.createTimeString = Json.now();
		store.<GoldReflected>list(CASH_OUTS).add(row);
		store.telCodes.remove(user.userTelephone);
		return "提交成功";
	}

	/** Tops up a phone with coins (1000 coins a yuan): checks the code and the balance, records the top-up as not done. */
	static String phoneRecharge(Store store, Request r) {
		User user = user(store, r);
		String phone = r.param("telPhone", "").trim();
		if (!phone.matches("1\\d{10}")) {
			throw new ApiError("手机号码格式错误!");
		}
		checkCode(store, user, r.param("regMessageCode", ""));
		float coins = positive(r, "coScores", "请选择充值金额");
		float yuan = coins / COINS_PER_YUAN;
		expense(store, user, coins, "话费兑换" + number(yuan) + "元(" + phone + ")", COME_RECHARGE, 0);
		Cz row = new Cz();
		row.id = store.nextId("cz");
		row.userId = user.userId;
		row.telphone = phone;
		row.prices = yuan;
		row.coins = coins;
		row.status = 1;
		row.remark = "等待充值";
		row.createTimeString = Json.now();
		store.<Cz>list(RECHARGES).add(row);
		store.telCodes.remove(user.userTelephone);
		return "已提交至系统审核";
	}

	/** A merchant turns coins into huabi: merMoney huabi cost merMoney*10000/orgBaseDiscount coins. */
	static String merchantExchange(Store store, Request r) {
		User user = user(store, r);
		Merchant merchant = MerchantApi.byUser(store, user.userId);
		if (merchant == null) {
			throw new ApiError("您还不是商户");
		}
		float huabi = positive(r, "merMoney", "请输入兑换数量");
		float coins = huabi * 10000 / (merchant.orgBaseDiscount > 0 ? merchant.orgBaseDiscount : 10000);
		if (merchant.gold < coins) {
			throw new ApiError("商户金币不足");
		}
		merchant.gold -= coins;
		merchant.money += huabi;
		money(store, user.userId, huabi, 1, 1, "金币兑换话币，扣除" + number(coins) + "金币");
		return "兑换成功，获得" + number(huabi) + "话币";
	}

	private static void checkCode(Store store, User user, String code) {
		if (code.trim().isEmpty()) {
			throw new ApiError("验证码不能为空");
		}
		UserApi.checkCode(store, user.userTelephone, code);
	}

	/** The name of the user's withdrawal account (MiscApi keeps them): "支付宝" for Alipay, else the bank's name. */
	private static String bankName(Store store, int userId, int bankId) {
		MiscApi.Bank bank = MiscApi.bank(store, bankId);
		if (bank == null || bank.userid != userId) {
			throw new ApiError("请选择提现账户");
		}
		return bank.bankStatus == 1 ? "支付宝" : bank.bankName;
	}

	// ======== helpers

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** True if the user already had a reward of this kind for this item today. */
	static boolean claimedToday(Store store, int userId, int comeType, Integer comeId) {
		for (UserScores row : store.<UserScores>list(SCORES)) {
			if (row.userid == userId && row.scoresType == 1 && row.scoresCometype == comeType
					&& row.scoresComeid.equals(comeId) && today().equals(day(row.createTime))) {
				return true;
			}
		}
		return false;
	}

	/** The day of "yyyy-M-d[ HH:mm:ss]" (zero-padded or not), or null. */
	public static LocalDate day(String time) {
		if (time == null) {
			return null;
		}
		String[] parts = time.trim().split(" ")[0].split("-");
		if (parts.length != 3) {
			return null;
		}
		try {
			return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** True if the time's day lies within start..end (days, inclusive; a missing bound is open). */
	public static boolean inRange(String time, String start, String end) {
		LocalDate day = day(time);
		LocalDate from = day(start);
		LocalDate to = day(end);
		if (day == null) {
			return from == null && to == null;
		}
		return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
	}

	private static boolean sameMonth(String time) {
		LocalDate day = day(time);
		return day != null && day.getYear() == today().getYear() && day.getMonthValue() == today().getMonthValue();
	}

	private static LocalDate today() {
		return LocalDate.now();
	}

	private static User user(Store store, Request r) {
		User user = store.findUserById(r.intParam("userId", 0));
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		return user;
	}

	private static void addExperience(User user, int points) {
		user.userExperience = (user.userExperience == null ? 0 : user.userExperience) + points;
	}

	private static int refereeCount(User user) {
		return user.refereeCount == null ? 0 : user.refereeCount;
	}

	private static float positive(Request r, String name, String message) {
		float value;
		try {
			value = Float.parseFloat(r.param(name, "").trim());
		} catch (NumberFormatException e) {
			throw new ApiError(message);
		}
		if (value <= 0) {
			throw new ApiError(message);
		}
		return value;
	}

	private static String maskPhone(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** 3000.0 -> "3000", 2.5 -> "2.5". */
	private static String number(float value) {
		return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
	}

	// ======== seed data and server-side records

	private static void seed(Store store) {
		com.google.gson.JsonObject data = AdvertApi.readData("adverts.json");
		String now = Json.now();
		for (JsonElement e : data.getAsJsonArray("tasks")) {
			PublishTask task = Json.GSON.fromJson(e, PublishTask.class);
			task.taskId = store.nextId("task");
			task.taskStatus = 1;
			task.createTimeString = now;
			store.<PublishTask>list(TASKS).add(task);
		}
		int id = 0;
		for (JsonElement e : data.getAsJsonArray("signCells")) {
			JsonArray cell = e.getAsJsonArray();
			SignIn sign = new SignIn();
			sign.signId = ++id;
			sign.signPrize = cell.get(0).getAsString();
			sign.signPrizeType = cell.get(1).getAsInt();
			sign.signPrizeNum = 1;
			sign.signImgUrl = "";
			store.<SignIn>list(SIGN_CELLS).add(sign);
		}
	}

	/** A user's progress on a task: status 1 to do, 2 reward ready, 3 rewarded. */
	static final class TaskRecord {
		int id;
		int userId;
		int taskId;
		int status;
		String time;
	}

	/** A share the app reported (1 SMS, 2 WeChat, 3 QQ). */
	static final class Share {
		int userId;
		int type;
		String time;
	}
}
