// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. Orders and shipping addresses.
package net.dalsatec.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Orders: buying (coin goods are paid from userScores at once; cash and coins+cash goods stay
 * unpaid, as the payment is a stand-in), the customer's and the merchant's lists, the detail, and
 * the moves between the status codes that the app's buttons make. Also the shipping addresses.
 */
public final class OrderApi {
	/** The image of an in-store order's voucher, a QR code of "[dalsatec:order:<id>]". */
	static final String QR_URL = "http://img.mall.example/goodsOrderAction/orderQrCode.do?orderId=";

	private OrderApi() {
	}

	static void register(BackendServer server) {
		Store store = server.store();
		server.route("/goodsOrderAction/addGoodsOrderPhone.do", r -> add(store, r));
		server.route("/goodsOrderAction/getAllOrderList.do", r -> customerList(store, r));
		server.route("/goodsOrderAction/getOrderByOrderId.do", r -> order(store, r.intParam("orderId", 0)));
		server.route("/goodsOrderAction/getEWOrderByOrderId.do", r -> merchantOrder(store, r));
		server.route("/goodsOrderAction/orderQrCode.do", r -> Reply.bytes(qrPng(qrText(order(store, r.intParam("orderId", 0)).id)), "image/png"));
		server.route("/goodsOrderMangerAction/returnGoodsOrderList.do", r -> merchantList(store, r));
		// the customer's moves
		server.route("/goodsOrderAction/userCancelOrder.do", r -> userCancel(store, r));
		server.route("/goodsOrderAction/userConfirmGoods.do", r -> {
			move(own(store, r), "1", "4", "9", "11");
			return ShopApi.ok("确认收货成功");
		});
		server.route("/goodsOrderAction/userAskBackGoods.do", r -> {
			Order o = own(store, r);
			move(o, "12", "4", "9");
			o.userReturngoods = r.param("express", "");
			return ShopApi.ok("退货申请已提交");
		});
		server.route("/goodsOrderAction/userCancelBack.do", r -> {
			Order o = own(store, r);
			move(o, "11", "12");
			o.userCloseOrderRek = r.param("express", "");
			return ShopApi.ok("已取消退货");
		});
		server.route("/goodsOrderAction/userBackGoods.do", r -> userReturnParcel(store, r));
		// the merchant's moves
		server.route("/goodsOrderAction/orgBaseConfirmOrder.do", r -> {
			move(merchants(store, r), "0", "6");
			return ShopApi.ok("订单已确认");
		});
		server.route("/goodsOrderAction/orgBaseCancelOrder.do", r -> merchantCancel(store, r));
		server.route("/goodsOrderAction/orgBaseSendOrder.do", r -> ship(store, r));
		server.route("/goodsOrderAction/orgBaseConfirmUserAsk.do", r -> {
			move(merchants(store, r), "13", "12");
			return ShopApi.ok("已同意退货");
		});
		server.route("/goodsOrderAction/orgBaseCancelBack.do", r -> {
			Order o = merchants(store, r);
			move(o, "9", "12");
			o.merCloseOrderRek = r.param("express", "").trim().isEmpty() ? "商家拒绝退货" : r.param("express");
			o.remark = o.merCloseOrderRek;
			return ShopApi.ok("已拒绝退货");
		});
		server.route("/goodsOrderAction/orgBaseConfirmBack.do", r -> {
			Order o = merchants(store, r);
			move(o, "10", "8");
			refundCoins(store, o);
			return ShopApi.ok("已确认收到退货");
		});
		server.route("/dalsatecGoodsOrderMangerAction/confromGoodsOrder.do", r -> redeem(store, r));
		// shipping addresses
		server.route("/goodsOrderAction/getAllAddress.do", r -> addresses(store, ShopApi.user(store, r).userId));
		server.route("/dalsaTecGoodsOrderAction/addUserAddress.do", r -> saveAddress(store, r));
		server.route("/goodsOrderAction/delAddressPhone.do", r -> deleteAddress(store, r));
	}

	// ---- test hooks and accessors ----

	/** The order with this id, or null. */
	public static Order find(Store store, int orderId) {
		synchronized (store) {
			for (Order o : store.<Order>list("orders")) {
				if (o.id == orderId) {
					return o;
				}
			}
			return null;
		}
	}

	/**
	 * Test hook standing in for the payment notice the Alipay stand-in never sends: an unpaid order
	 * (5) becomes paid, awaiting the merchant (6); a coins + cash order then takes its coins.
	 */
	public static void markPaid(Store store, int orderId) {
		synchronized (store) {
			Order o = find(store, orderId);
			if (o == null) {
				throw new IllegalArgumentException("no order " + orderId);
			}
			if (!"5".equals(o.orderStatus)) {
				throw new IllegalStateException("order " + orderId + " is not unpaid: " + o.orderStatus);
			}
			if (o.goodsType == 6) {
				takeCoins(store, store.findUserById(o.userId), o, o.dealPrice);
			}
			o.orderStatus = "6";
		}
	}

	/** The text of an order's voucher QR code: the scanner reads the id between the last ':' and ']'. */
	public static String qrText(int orderId) {
		return "[dalsatec:order:" + orderId + "]";
	}

	/** The text as a QR code PNG of 264 pixels a side (zxing's quiet zone included). */
	static byte[] qrPng(String text) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 264, 264);
			BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < matrix.getHeight(); y++) {
				for (int x = 0; x < matrix.getWidth(); x++) {
					image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (WriterException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- buying ----

	/**
	 * Buys num of a goods item. Coin goods (types 1-4, and 2 mailed) take the coins now and start
	 * confirmed (0); cash (5) and coins + cash (6) goods start unpaid (5). Answers the order id.
	 */
	private static Reply add(Store store, Request r) {
		User user = ShopApi.user(store, r);
		Goods g = ShopApi.goods(store, r.intParam("goodsId", 0));
		if (g == null || g.goodsstatus != Goods.PUBLISHED) {
			throw new ApiError("商品不存在");
		}
		if (g.status != 1) {
			throw new ApiError("商品已下架");
		}
		int num = r.intParam("num", 1);
		if (num < 1) {
			throw new ApiError("购买数量有误");
		}
		if (num > g.num) {
			throw new ApiError("库存不足");
		}
		int type = Integer.parseInt(g.goodsType);
		String address = r.param("address", "").trim();
		if ((type == 2 || type == 5 || type == 6) && address.isEmpty()) {
			throw new ApiError("请选择收货地址");
		}
		String bankId = r.param("bankId", "").trim();
		if (type == 4) {
			MiscApi.Bank bank = MiscApi.bank(store, r.intParam("bankId", 0));
			if (bank == null || bank.userid != user.userId) {
				throw new ApiError("请先绑定支付宝账号");
			}
		}
		float coins = type == 5 ? 0 : num * g.convertPrice;
		if (user.userScores < coins) {
			throw new ApiError("抱歉您的金币不足，请充值");
		}

		Order o = new Order();
		o.id = store.nextId("order");
		o.userId = user.userId;
		o.merId = seller(store, g);
		o.goodsId = g.goodsId;
		o.goodsName = g.goodsName;
		o.goodsImg = g.goodsThumbnailurl;
		o.goodsImage = g.goodsThumbnailurl;
		o.goodsType = type;
		o.goodsPrice = g.convertPrice;
		o.goodsMoney = type == 6 ? g.goodsMoney : 0;
		o.goodsNum = num;
		o.dealPrice = num * g.convertPrice;
		o.mixedGold = num * o.goodsMoney;
		o.createTimeString = Json.now();
		o.buyTime = o.createTimeString;
		o.userName = user.userName != null && !user.userName.isEmpty() ? user.userName : user.userNickname;
		o.userTelphone = user.userTelephone;
		o.userAddress = address;
		o.bankId = type == 4 ? bankId : null;
		if (type == 5 || type == 6) {
			o.orderStatus = "5";
		} else {
			o.orderStatus = "0";
			takeCoins(store, user, o, coins);
			user.doGoodsDhuan = true;
		}
		if (type == 1) {
			o.qrCodeUrl = QR_URL + o.id;
		}
		g.num -= num;
		g.exchangeNum += num;
		store.<Order>list("orders").add(o);
		return Reply.json(true, "下单成功", String.valueOf(o.id));
	}

	// ---- lists and details ----

	/** type 1 coin orders (goods types 1-4), 4 cash orders (5), 5 coins + cash orders (6); 2 phone top-ups; 3 withdrawals. */
	private static Object customerList(Store store, Request r) {
		User user = ShopApi.user(store, r);
		int type = r.intParam("type", 1);
		List<Integer> goodsTypes;
		switch (type) {
		case 2:
			return Page.of(PointsApi.rechargesOf(store, user.userId, r.param("statTime"), r.param("endTime")),
					r.intParam("page", 1), ShopApi.PAGE_SIZE);
		case 3:
			return Page.of(PointsApi.cashOutsOf(store, user.userId, r.param("statTime"), r.param("endTime")),
					r.intParam("page", 1), ShopApi.PAGE_SIZE);
		case 4:
			goodsTypes = Arrays.asList(5);
			break;
		case 5:
			goodsTypes = Arrays.asList(6);
			break;
		default:
			goodsTypes = Arrays.asList(1, 2, 3, 4);
			break;
		}
		List<Order> list = new ArrayList<Order>();
		for (Order o : store.<Order>list("orders")) {
			if (o.userId == user.userId && goodsTypes.contains(o.goodsType) && inRange(o.createTimeString, r)) {
				list.add(o);
			}
		}
		return Page.of(newestFirst(list), r.intParam("page", 1), ShopApi.PAGE_SIZE);
	}

	/** The merchant's incoming orders of one goods type (type = 1, 2, 5 or 6). */
	private static List<Order> merchantList(Store store, Request r) {
		int merId = ShopApi.merchantOf(store, ShopApi.user(store, r));
		if (merId == 0) {
			throw new ApiError("您还不是商户");
		}
		int type = r.intParam("type", 1);
		List<Order> list = new ArrayList<Order>();
		for (Order o : store.<Order>list("orders")) {
			if (o.merId == merId && o.goodsType == type && inRange(o.createTimeString, r)) {
				list.add(o);
			}
		}
		return Page.of(newestFirst(list), r.intParam("page", 1), ShopApi.PAGE_SIZE);
	}

	private static Order order(Store store, int orderId) {
		Order o = find(store, orderId);
		if (o == null) {
			throw new ApiError("订单不存在");
		}
		return o;
	}

	/** A scanned order, only for the merchant whose goods it is. */
	private static Order merchantOrder(Store store, Request r) {
		return merchants(store, r);
	}

	// ---- moves ----

	private static Reply userCancel(Store store, Request r) {
		Order o = own(store, r);
		if ("5".equals(o.orderStatus)) {
			move(o, "2", "5");
		} else {
			move(o, "7", "6");
			refundCoins(store, o);
		}
		o.userCloseOrderRek = "用户取消订单";
		o.remark = o.userCloseOrderRek;
		restock(store, o);
		return ShopApi.ok("订单已取消");
	}

	/** The return parcel's waybill, "company:number". */
	private static Reply userReturnParcel(Store store, Request r) {
		Order o = own(store, r);
		String[] express = waybill(r.param("express", ""));
		move(o, "8", "13");
		o.userExpressName = express[0];
		o.userExpressId = express[1];
		return ShopApi.ok("退货信息已提交");
	}

	/** A coin order is cancelled and its coins go back; a paid cash order waits for its refund (7). */
	private static Reply merchantCancel(Store store, Request r) {
		Order o = merchants(store, r);
		boolean cash = o.goodsType == 5 || o.goodsType == 6;
		move(o, cash ? "7" : "2", "0", "6");
		refundCoins(store, o);
		restock(store, o);
		o.merCloseOrderRek = "商家取消订单";
		o.remark = o.merCloseOrderRek;
		return ShopApi.ok("订单已取消");
	}

	/** Ships with expressId "company:number". */
	private static Reply ship(Store store, Request r) {
		Order o = merchants(store, r);
		String[] express = waybill(r.param("expressId", ""));
		move(o, "4", "0");
		o.expressName = express[0];
		o.expressId = express[1];
		o.expressid = express[1];
		o.deliverGoodsTime = Json.now();
		o.sendTime = o.deliverGoodsTime;
		return ShopApi.ok("发货成功");
	}

	/** The merchant redeems a coin order's voucher in the shop: confirmed (0) to completed (1). */
	private static Reply redeem(Store store, Request r) {
		Order o = merchants(store, r);
		if (o.goodsType == 5 || o.goodsType == 6) {
			throw new ApiError("该订单不能兑换");
		}
		move(o, "1", "0");
		o.sendTime = Json.now();
		// the merchant earns the coins
		Merchant merchant = MerchantApi.byId(store, o.merId);
		if (merchant != null) {
			merchant.gold += o.dealPrice;
		}
		return ShopApi.ok("兑换成功");
	}

	/** Moves the order to status to if it is in one of from, or refuses. */
	static void move(Order o, String to, String... from) {
		for (String status : from) {
			if (status.equals(o.orderStatus)) {
				o.orderStatus = to;
				return;
			}
		}
		throw new ApiError("当前订单状态不能进行此操作");
	}

	/** The caller's own order. */
	private static Order own(Store store, Request r) {
		User user = ShopApi.user(store, r);
		Order o = find(store, r.intParam("orderId", 0));
		if (o == null || o.userId != user.userId) {
			throw new ApiError("订单不存在");
		}
		return o;
	}

	/** An order of the caller's merchant. */
	private static Order merchants(Store store, Request r) {
		int merId = ShopApi.merchantOf(store, ShopApi.user(store, r));
		Order o = find(store, r.intParam("orderId", 0));
		if (o == null) {
			throw new ApiError("订单不存在");
		}
		if (merId == 0 || o.merId != merId) {
			throw new ApiError("该订单不属于本商户");
		}
		return o;
	}

	private static String[] waybill(String express) {
		int colon = express.indexOf(':');
		String company = colon < 0 ? "" : express.substring(0, colon).trim();
		String number = colon < 0 ? express.trim() : express.substring(colon + 1).trim();
		if (company.isEmpty()) {
			throw new ApiError("请填写快递公司");
		}
		if (number.isEmpty()) {
			throw new ApiError("请填写快递单号");
		}
		return new String[] { company, number };
	}

	/** The merchant whose order it is: the publisher, or for catalogue goods the merchant that shows them (0 = none). */
	private static int seller(Store store, Goods g) {
		if (g.merId != 0) {
			return g.merId;
		}
		for (Merchant m : store.<Merchant>list("merchants")) {
			if (m.goodsIds.contains(g.goodsId)) {
				return m.merid;
			}
		}
		return 0;
	}

	/** Takes coins from the buyer, with a spend row in the coin ledger when PointsApi keeps one. */
	private static void takeCoins(Store store, User user, Order o, float coins) {
		if (coins <= 0) {
			return;
		}
		if (user.userScores < coins) {
			throw new ApiError("抱歉您的金币不足，请充值");
		}
		PointsApi.spend(store, user, coins, "兑换商品：" + o.goodsName);
		o.coinsTaken += coins;
	}

	/** Gives back the coins an order took, with an income row when PointsApi keeps a ledger. */
	private static void refundCoins(Store store, Order o) {
		User user = store.findUserById(o.userId);
		if (o.coinsTaken <= 0 || user == null) {
			return;
		}
		PointsApi.earn(store, user, o.coinsTaken, "订单退还：" + o.goodsName);
		o.coinsTaken = 0;
	}

	private static void restock(Store store, Order o) {
		Goods g = ShopApi.goods(store, o.goodsId);
		if (g != null) {
			g.num += o.goodsNum;
			g.exchangeNum = Math.max(0, g.exchangeNum - o.goodsNum);
		}
	}

	// ---- shared ----

	private static List<Order> newestFirst(List<Order> list) {
		Collections.sort(list, (a, b) -> b.id - a.id);
		return list;
	}

	/** Inside the statTime..endTime days ("yyyy-M-d", both optional and inclusive). */
	private static boolean inRange(String time, Request r) {
		Date from = day(r.param("statTime", r.param("startTime")));
		Date to = day(r.param("endTime"));
		if (from == null && to == null) {
			return true;
		}
		Date at = day(time == null ? null : time.split(" ")[0]);
		if (at == null) {
			return false;
		}
		return (from == null || !at.before(from)) && (to == null || !at.after(to));
	}

	private static Date day(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-M-d").parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	// ---- shipping addresses ----

	/** A shipping address: "city district detail"; userDefault 1 = the default one. */
	public static class Address {
		public int addressId;
		public String userAddress;
		public int userDefault;
		public boolean canRemove = true;
		public transient int userId;
	}

	/** The user's addresses, the default first. */
	public static List<Address> addresses(Store store, int userId) {
		synchronized (store) {
			List<Address> list = new ArrayList<Address>();
			for (Address a : store.<Address>list("addresses")) {
				if (a.userId == userId) {
					if (a.userDefault == 1) {
						list.add(0, a);
					} else {
						list.add(a);
					}
				}
			}
			return list;
		}
	}

	/** Adds an address (the first becomes the default) or, with addressId, edits one. */
	private static Reply saveAddress(Store store, Request r) {
		User user = ShopApi.user(store, r);
		String text = r.param("address", "").trim();
		if (text.isEmpty()) {
			throw new ApiError("请输入收货详细地址");
		}
		int addressId = r.intParam("addressId", 0);
		if (addressId > 0) {
			Address a = ownAddress(store, user, addressId);
			a.userAddress = text;
			return ShopApi.ok("修改成功");
		}
		Address a = new Address();
		a.addressId = store.nextId("address");
		a.userId = user.userId;
		a.userAddress = text;
		a.userDefault = addresses(store, user.userId).isEmpty() ? 1 : 0;
		store.<Address>list("addresses").add(a);
		return ShopApi.ok("添加成功");
	}

	/** Deletes an address; when it was the default, the oldest remaining one becomes the default. */
	private static Reply deleteAddress(Store store, Request r) {
		User user = ShopApi.user(store, r);
		Address a = ownAddress(store, user, r.intParam("addressId", 0));
		if (!a.canRemove) {
			throw new ApiError("该地址不能删除");
		}
		store.<Address>list("addresses").remove(a);
		List<Address> rest = addresses(store, user.userId);
		if (a.userDefault == 1 && !rest.isEmpty()) {
			rest.get(0).userDefault = 1;
		}
		return ShopApi.ok("删除成功");
	}

	private static Address ownAddress(Store store, User user, int addressId) {
		for (Address a : store.<Address>list("addresses")) {
			if (a.addressId == addressId && a.userId == user.userId) {
				return a;
			}
		}
		throw new ApiError("地址不存在");
	}
}
