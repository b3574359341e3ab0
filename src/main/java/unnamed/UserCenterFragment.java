/*
 * User center page: a profile header filled from stored preferences and a grid menu from
 * MenuCatalog.getUserMenu. The header is re-read from PreferenceStore on every onResume, so
 * changes stored elsewhere appear when the page returns. Most menu items start an activity; the
 * lottery item instead fetches a URL with UrlFetchTask, and the result goes through
 * UserCenterHandler. The first time the page becomes visible after its view exists, a help page
 * opens once, recorded by the "firstCenter" flag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalsatec.activity.AboutDalsatecActivity;
import net.dalsatec.activity.CashopActivity;
import net.dalsatec.activity.CollectActivity;
import net.dalsatec.activity.ContactActivity;
import net.dalsatec.activity.CreateAdvertActivity;
import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.activity.FeedBackActivity;
import net.dalsatec.activity.MyGoldsActivity;
import net.dalsatec.activity.MyOrdersActivity;
import net.dalsatec.activity.RankingListActivity;
import net.dalsatec.activity.RechargeActivity;
import net.dalsatec.activity.SettingActivity;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.view.ExpProgress;

@SuppressLint("HandlerLeak")
public class UserCenterFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView nicknameText;
	private ImageView avatarView;
	private TextView phoneText;
	private View editProfileView;
	private TextView rankText;
	private ExpProgress expProgress;
	private GridView menuGrid;

	private MenuItemAdapter menuAdapter;
	/**
	 * Package-visible because UserCenterHandler builds its intents and toasts with this activity.
	 */
	Activity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_center, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		// activity and preferences are first set here, and setUserVisibleHint may run earlier,
		// which is why it checks preferences for null.
		activity = (Activity) getActivity();
		preferences = PreferenceStore.getInstance(activity);
		editProfileView = view.findViewById(R.id.usercenter_edit_profile);
		nicknameText = (TextView) view.findViewById(R.id.user_center_nickname);// 昵称
		// 头像
		avatarView = (ImageView) view.findViewById(R.id.user_center_avatar);
		// 电话
		phoneText = (TextView) view.findViewById(R.id.user_center_telephone);

		rankText = (TextView) view.findViewById(R.id.user_center_rank);
		expProgress = (ExpProgress) view.findViewById(R.id.exp_progress_bar);
		menuGrid = (GridView) view.findViewById(R.id.user_center_grid_menu);
		menuGrid.setOnItemClickListener(this);
		editProfileView.setOnClickListener(this);
		// The menu adapter is kept so the settings item can clear its badge and refresh the grid.
		menuAdapter = new MenuItemAdapter(activity,MenuCatalog.getUserMenu(activity));
		menuGrid.setAdapter(menuAdapter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hint that arrives before onViewCreated skips the help page. "firstCenter" defaults to
		// true, so the help opens on the first visible call and is then stored false.
		if (isVisibleToUser && preferences != null && preferences.getBoolean("firstCenter", true)) {
			IntentUtil.openHelperPage(activity, R.drawable.help_usercenter);
			preferences.putBoolean("firstCenter", false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();

	}

	private void refreshUserInfo() {
		String nickname = readPref("userNickname");// 用户昵称
		String phone = readPref("userTelephone");// 用户手机号
		String pictureUrl = PreferenceStore.getInstance(activity).getString(
				"userPictureurl", "");// 用户头像地址
		String userNickname = nickname;
		// 设置昵称和电话
		if (TextUtils.isEmpty(nickname)) {
			userNickname = getResources()
					.getString(R.string.member_center_default_nickname);
		}
		nicknameText.setText(userNickname);
		phoneText.setText(phone);
		// readPref returns "" for a missing key, and parseInt("") throws, so "userRank" and
		// "userExperience" must hold integer strings before this runs.
		int level = Integer.parseInt(readPref("userRank"));// 得到用户等级
		int rankExp = Integer
				.parseInt(readPref("userExperience"));// 得到用户的经验值
		// 设置等级和经验值
		rankText.setText("等级：" + level);

		// The bar's maximum is derived from the level alone, and the current experience is drawn
		// against it.
		int maxValue = LevelPointCalculator.calculatePoints(level);
		expProgress.updateProgress(rankExp, maxValue);
		// 设置头像
		Drawable avatar = PreferenceStore.getInstance(activity).getDrawable(
				phone);
		if (avatar != null) {
			avatarView.setImageDrawable(avatar);
		} else {

			if (!TextUtils.isEmpty(pictureUrl)) {
				ImageLoader.getInstance().displayImage(pictureUrl, avatarView);
			} else {
				avatarView.setImageResource(R.drawable.ic_default_avatar);
			}
		}
	}

	/**
	 * 读取偏好
	 * 
	 * @param key
	 *            要查询值的键
	 */
	private String readPref(String key) {
		// Missing keys come back as "", never null.
		PreferenceStore preferences = PreferenceStore.getInstance(activity);
		String value = preferences.getString(key, "");
		return value;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usercenter_edit_profile:
			startActivity(new Intent(activity, EditUserinfoActivity.class));
			break;

		}

	}

	/**
	 * Opens CashopActivity with the "goodsType" extra; the menu passes "4" for the mall and "3"
	 * for the auction centre.
	 */
	public void openCashop(String goodstype) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("goodsType", goodstype + "");
		intent.putExtras(bundle);
		intent.setClass(activity, CashopActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MenuItem item = (MenuItem) parent.getItemAtPosition(position);
		switch (item.getId()) {
		case 1:// 我的订单
			startActivity(new Intent(activity, MyOrdersActivity.class));
			break;
		case 2:// 我的收藏
			startActivity(new Intent(activity, CollectActivity.class));
			break;
		case 3:// 我的金币
			
			startActivity(new Intent(activity, MyGoldsActivity.class));
			break;
		case 4:// 商城

			openCashop("4");// 参数是goodsType
			break;
		case 5:// 竞拍中心
			openCashop("3");// 参数是goodsType
			break;

		case 6:// 设置

			// Clears the settings notice flag and the item's badge before opening settings, so the
			// badge is gone when the user returns.
			PreferenceStore.getInstance(activity).putBoolean(
					"SETUP_NOTICE", false);
			item.setHasNews(false);
			menuAdapter.notifyDataSetChanged();
			startActivity(new Intent(activity, SettingActivity.class));
			break;
		case 7:// 关于
			startActivity(new Intent(activity, AboutDalsatecActivity.class));
			break;
		case 8:// 反馈建议
			startActivity(new Intent(activity, FeedBackActivity.class));
			break;

		case 9:// 抽奖
			String url = "http://www.lottery.example/lotteryTicketsAction/getSystemTime.do";
			// The fetch runs asynchronously and its result is delivered to handler rather than
			// handled here.
			new UrlFetchTask(getActivity(), handler).execute(new String[] { url });
			break;
		case 10:// 联系我们
			startActivity(new Intent(activity, ContactActivity.class));
			break;

		case 11:// 排行榜
			startActivity(new Intent(activity, RankingListActivity.class));
			break;

		case 12:// 充值
			startActivity(new Intent(activity, RechargeActivity.class));
			break;

		case 13:// 发布广告
			startActivity(new Intent(activity, CreateAdvertActivity.class));
			break;
		}

	}

	private PreferenceStore preferences;
	/**
	 * Created when the fragment is constructed, so it is bound to that thread's looper.
	 */
	public Handler handler = new UserCenterHandler(this);
	/**
	 * Cancelled by UserCenterHandler after each what-1 message.
	 */
	TipDialog loadingDialog = null;

}
