/*
 * Lets the user buy a coin package: the packages from GoodsCatalog are shown by their detail text
 * in a single-choice list with the first one checked. Paying builds order info with AlipayHelper
 * and runs RechargePayTask on a new thread. RechargePayHandler then reads the selected package and
 * preferences and refreshes the balance through the static methods, so selectedGoods must be set
 * before the task starts.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoods;

import unnamed.AlipayHelper;
import unnamed.GoodsCatalog;
import unnamed.PreferenceStore;
import unnamed.RechargePayHandler;
import unnamed.RechargePayTask;
import unnamed.ScoreFormatter;

/**
 * 金币充值：选择金币套餐，支付宝支付，支付成功后在本地增加金币
 */
public class RechargeActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView balanceText; // 当前金币
	private ListView goodsListView;
	private Button payButton;
	/**
	 * Names are built from this list in order, so a checked list position is also an index here.
	 */
	private List<DalsatecGoods> goodsList = GoodsCatalog.getCoinGoods(); // 金币套餐
	/**
	 * Kept in a field so the handler can read which package was paid for once the payment thread
	 * finishes.
	 */
	private DalsatecGoods selectedGoods; // 当前选中的套餐
	private PreferenceStore userPrefs;
	private RechargePayHandler handler = new RechargePayHandler(this);

	public static RechargePayHandler getHandler(RechargeActivity activity) {
		return activity.handler;
	}

	public static PreferenceStore getUserPrefs(RechargeActivity activity) {
		return activity.userPrefs;
	}

	public static DalsatecGoods getSelectedGoods(RechargeActivity activity) {
		return activity.selectedGoods;
	}

	public static void refreshBalance(RechargeActivity activity) {
		// The "userScores" preference, default "0", is formatted by ScoreFormatter; static so the
		// handler can refresh after a payment.
		activity.balanceText.setText(ScoreFormatter.format(activity.userPrefs.getString("userScores", "0")));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		userPrefs = PreferenceStore.getInstance(this);

		backButton = (Button) findViewById(R.id.recharge_back_btn);
		balanceText = (TextView) findViewById(R.id.recharge_balance);
		goodsListView = (ListView) findViewById(R.id.recharge_goods_list);
		payButton = (Button) findViewById(R.id.recharge_pay_btn);

		List<String> names = new ArrayList<String>();
		for (DalsatecGoods goods : goodsList) {
			names.add(goods.getDetail());
		}
		goodsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		goodsListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		// Pre-checks the first package so a checked position exists when pay is pressed.
		goodsListView.setItemChecked(0, true);

		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		refreshBalance(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_back_btn:
			finish();
			break;
		case R.id.recharge_pay_btn:
			selectedGoods = goodsList.get(goodsListView.getCheckedItemPosition());
			// 订单号：用户编号加时间
			String orderId = userPrefs.getString("userId", "0") + System.currentTimeMillis();
			String orderInfo = new AlipayHelper(this, handler, orderId).buildOrderInfo(selectedGoods.getGoodsName(),
					selectedGoods.getDetail(), selectedGoods.getMarketPrice() + "");
			// Runs the payment on its own thread, not the UI thread.
			new Thread(new RechargePayTask(this, orderInfo)).start();
			break;
		}
	}
}
