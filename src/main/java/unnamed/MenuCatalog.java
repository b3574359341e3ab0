/*
 * Builds the fixed menu lists for the user, advertiser, merchant, merchant-order and home screens.
 * Each call returns a new list of MenuItem entries, each with an id, a label and an icon.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.MenuItem;

public class MenuCatalog {

	/**
	 * 获取用户菜单
	 */
	public static synchronized List<MenuItem> getUserMenu(Context context) {
		List<MenuItem> list = new ArrayList<>();
		// Ids do not follow list position: position 4 holds id 12, and id 6 comes last after id 7.
		list.add(new MenuItem(1, "我的订单", R.drawable.order));
		list.add(new MenuItem(2, "我的收藏", R.drawable.star));
		list.add(new MenuItem(3, "查看收益", R.drawable.goldin));
		list.add(new MenuItem(4, "金币提现", R.drawable.cash));
		list.add(new MenuItem(12, "金币充值", R.drawable.pay));
		list.add(new MenuItem(5, "话费兑换", R.drawable.phone));
		list.add(new MenuItem(7, "关于乐聊", R.drawable.about));
		// The settings item also carries a flag read from the SETUP_NOTICE preference, which is
		// true when unset.
		list.add(new MenuItem(6, "设置", R.drawable.setup,
				PreferenceStore.getInstance(context).getBoolean("SETUP_NOTICE",
						true)));

		return list;
	}

	/**
	 * 获取广告商菜单
	 */
	public static synchronized List<MenuItem> getAdvertiserMenu(Context context) {
		List<MenuItem> list = new ArrayList<>();
		// Ids run 1 to 5 in order; the same ids also appear in the other menus.
		list.add(new MenuItem(1, "新增广告", R.drawable.ic_launcher));
		list.add(new MenuItem(2, "广告列表", R.drawable.list_icon));
		list.add(new MenuItem(3, "财富明细", R.drawable.detail_icon));
		list.add(new MenuItem(4, "话币充值", R.drawable.logo));
		list.add(new MenuItem(5, "金币兑换话币", R.drawable.logo));
		return list;
	}

	/**
	 * Unlike the two methods above, this one and getMerchantOrderMenu are not synchronized, and
	 * neither reads its context parameter.
	 */
	public static List<MenuItem> getMerchantMenu(Context context) {
		List<MenuItem> list = new ArrayList<>();
		list.add(new MenuItem(1, "完善资料", R.drawable.ic_launcher));
		list.add(new MenuItem(2, "新增商品", R.drawable.list_icon));
		list.add(new MenuItem(3, "商品列表", R.drawable.logo));

		return list;
	}

	public static List<MenuItem> getMerchantOrderMenu(Context context) {
		List<MenuItem> list = new ArrayList<>();
		list.add(new MenuItem(1, "订单扫描", R.drawable.ic_launcher));
		list.add(new MenuItem(2, "商户订单", R.drawable.list_icon));
		list.add(new MenuItem(3, "评价管理", R.drawable.detail_icon));

		return list;
	}

	/**
	 * Home grid entries, with ids 1 to 9 in list order.
	 */
	public static List<MenuItem> getHomeMenu() {
		List<MenuItem> list = new ArrayList<>();
		
		list.add(new MenuItem(1, "领取金币", R.drawable.menu_collect));
		list.add(new MenuItem(2, "乐聊商城", R.drawable.menu_shopping));
		list.add(new MenuItem(3, "任务中心", R.drawable.menu_task));
		list.add(new MenuItem(4, "金币充值", R.drawable.menu_recharge));
		list.add(new MenuItem(5, "金币游戏", R.drawable.menu_game));
		list.add(new MenuItem(6, "邀请朋友", R.drawable.menu_invite));
		list.add(new MenuItem(7, "每日签到", R.drawable.menu_sign));
		list.add(new MenuItem(8, "彩票", R.drawable.menu_cp));
		list.add(new MenuItem(9, "乐聊英雄榜", R.drawable.menu_billboard));
		return list;
	}
}
