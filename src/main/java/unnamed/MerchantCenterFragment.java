/*
 * Shows the merchant menu and gates its three actions on merchant state. Status, VIP flag and
 * goods count come from the arguments in onCreateView and are then overwritten in onResume from
 * stored preferences when those hold a known value. Row 0 opens the profile screen that fits the
 * status, row 1 opens goods creation only when the status check and the goods quota both pass, and
 * row 2 opens goods management after the status check alone.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dalsatec.activity.CreateGoodsActivity;
import net.dalsatec.activity.GoodsListActivity;
import net.dalsatec.activity.MerchantDataModificationActivity;
import net.dalsatec.activity.MerchantDataPerfectActivity;
import net.dalsatec.activity.MerchantDataShowActivity;

/**
 * 商户中心
 */
public class MerchantCenterFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener {
	private Context context;
	private MenuListAdapter adapter;
	private ListView listView;
	/**
	 * Status codes: 0 deleted, 1 approved, 2 pending, 3 rejected, 4 not activated. They are set
	 * from arguments and from preferences in onResume.
	 */
	private int merchantStatus;
	private int vipFlag;
	private int goodsNum;
	private PreferenceStore prefsHelper;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// Reads the merchant arguments and inflates the menu layout
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// prefsHelper is created here, and both openMerchantData() and onResume read from it.
		context = getActivity();
		prefsHelper = PreferenceStore.getInstance(context);
		Bundle arguments = getArguments();
		merchantStatus = arguments.getInt("merStatus");
		vipFlag = arguments.getInt("isvip");
		goodsNum = arguments.getInt("goodsNum");
		return inflater.inflate(R.layout.fragment_merchant_center_notitle,
				null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		loaded = true;
		loadData();
	}

	/**
	 * 检查商户状态
	 */
	public boolean checkMerchantStatus() {
		// Returns true only for status 1; 0, 2, 3 and 4 show a toast and return false, and any
		// other value returns false without a toast.
		boolean result = true;
		if (merchantStatus == 0) {// 已删除
			ToastUtil.showToast(context, "您的商户状态为已删除");
		} else if (merchantStatus == 1) {// 审核通过
			return result;
		} else if (merchantStatus == 2) {// 待审核
			ToastUtil.showToast(context, "您的商户状态为待审核中,请耐心等候");
		} else if (merchantStatus == 3) {// 审核不通过
			ToastUtil.showToast(context, "您的商户状态为审核不通过,请修改资料");
		} else if (merchantStatus == 4) {// 未激活
			ToastUtil.showToast(context, "您的商户未激活,请完善资料");
		}
		return false;
	}

	/**
	 * 检查商户VIP商品数量
	 */
	public boolean checkGoodsQuota() {
		boolean result = false;
		// vipFlag 1 always passes; vipFlag 0 passes while goodsNum is below 3, so 2 passes and 3
		// shows the limit toast; any other value returns false silently.
		if (vipFlag != 1) {
			// 非vip
			if (vipFlag == 0) {
				if (goodsNum < 3) {
					result = true;
				} else {
					ToastUtil.showToast(context, "您是非VIP商户最多只能发布三个商品");
				}
			}
		} else {
			// vip
			result = true;
		}
		return result;
	}

	/**
	 * 检查商户资料
	 */
	public void openMerchantData() {
		// 从sharepreference中拿出修改状态
		String orgStatus = prefsHelper.getString("orgStatus", "待审核");
		// A missing orgStatus defaults to the pending label, so the toast names that status and
		// nothing opens; only the approved label reaches the status switch.
		if (!"审核通过".equals(orgStatus)) {
			ToastUtil.showToast(context, "您的广告商状态为" + orgStatus);
		} else {
			// 非待审核状态
			if (merchantStatus == 0) {// 已删除
				ToastUtil.showToast(context, "您的状态为已删除，不能操作");
			} else if (merchantStatus == 1) {// 审核通过
				// Statuses 1 and 2 both open MerchantDataShowActivity; 3 and 4 go to the
				// modification and completion screens, and 0 only shows a toast.
				final Intent intent = new Intent(context,
						MerchantDataShowActivity.class);
				startActivity(intent);
			} else if (merchantStatus == 2) {// 待审核
				final Intent intent = new Intent(context,
						MerchantDataShowActivity.class);
				startActivity(intent);
			} else if (merchantStatus == 3) {// 审核不通过
				final Intent intent = new Intent(context,
						MerchantDataModificationActivity.class);
				startActivity(intent);
			} else if (merchantStatus == 4) {// 未激活
				final Intent intent = new Intent(context,
						MerchantDataPerfectActivity.class);
				startActivity(intent);
			}
		}
	}

	// Refreshes merchant status and goods count from the stored preferences
	@Override
	public void onResume() {
		super.onResume();
		String mer_state = prefsHelper.getString("merstate", "");
		String mer_goodsNum = prefsHelper.getString("mergoodsnum", "");
		// An empty stored count keeps the earlier value; any other value must be a decimal integer
		// or parseInt throws NumberFormatException.
		if (!"".equals(mer_goodsNum)) {
			goodsNum = Integer.parseInt(mer_goodsNum);
		}
		// Only the five known labels change merchantStatus; an empty or unknown merstate keeps the
		// earlier value, for example the one read from the arguments.
		if ("已删除".equals(mer_state)) {
			merchantStatus = 0;
		} else if ("审核通过".equals(mer_state)) {
			merchantStatus = 1;
		} else if ("待审核".equals(mer_state)) {
			merchantStatus = 2;
		} else if ("审核不通过".equals(mer_state)) {
			merchantStatus = 3;
		} else if ("未激活".equals(mer_state)) {
			merchantStatus = 4;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions must match the row order of MenuCatalog.getMerchantMenu; positions past 2 do
		// nothing.
		switch (position) {
		case 0:
			// 完善信息
			openMerchantData();
			break;
		case 1:
			// 发商品
			if (checkMerchantStatus()) {
				if (checkGoodsQuota()) {
					final Intent intent = new Intent(getActivity(),
							CreateGoodsActivity.class);
					// Passes the same VIP flag that checkGoodsQuota just used on to the creation
					// screen.
					intent.putExtra("isvip", vipFlag);
					startActivity(intent);
				}
			}
			break;
		case 2:
			// 商品管理
			if (checkMerchantStatus()) {
				final Intent intent = new Intent(getActivity(), GoodsListActivity.class);
				intent.putExtra("isvip", vipFlag);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void loadData() {
		if (loaded && visibleToUser) {

			// loaded is not cleared here, so every later call while visibleToUser is true builds a
			// new adapter.
			adapter = new MenuListAdapter(context, MenuCatalog
					.getMerchantMenu(context));
			listView.setAdapter(adapter);
		}
	}

}
