/*
 * Shows a grid of daily sign-in slots: onCreate fills it with 35 blank slots, then SignInListTask
 * loads the real list and reports to a SignlistHandler built with this activity. The slot at
 * todaySignIndex opens a dialog whose buttons get a SignClickListener for that slot, earlier slots
 * toast the prize already received, and later slots toast a hint. Whether today can still be
 * signed comes from comparing the compact current date with a value stored per user under
 * todaySignKey. Static helpers give outside code one instance's views, adapter, today's index and
 * these checks.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.dalsatec.entity.DalsatecSignIn;

import unnamed.MessageDialog;
import unnamed.SignClickListener;
import unnamed.SignInListTask;
import unnamed.SignInListAdapter;
import unnamed.SignlistHandler;
import unnamed.PreferenceStore;
import unnamed.DateUtils;
import unnamed.ToastUtil;

/**
 * 连续签到：当日签到或计数
 */
public class SignlistActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TODAY_SIGN_KEY_PREFIX = "TODAY_SIGNTIME";
	/**
	 * Static, so the last onCreate sets it for every caller of getTodaySignKey; it is the prefix
	 * plus the stored userTelephone, or the bare prefix when none is stored.
	 */
	private static String todaySignKey = TODAY_SIGN_KEY_PREFIX;
	
	private Button backButton;
	private GridView signGrid;
	private TextView signDaysText;
	private LinearLayout loadingLayout;
	private RelativeLayout popupLayout;
	private ImageView resultImage;
	private TextView resultText;

	/**
	 * Grid position of today's slot; 0 until set through setTodaySignIndex.
	 */
	private int todaySignIndex = 0;
	private SignInListAdapter signAdapter = null;
	private MessageDialog signDialog = null;
	private Handler handler = new SignlistHandler(this);

	public static GridView getSignGrid(SignlistActivity activity) {
		return activity.signGrid;
	}

	public static TextView getSignDaysText(SignlistActivity activity) {
		return activity.signDaysText;
	}

	public static void setTodaySignIndex(SignlistActivity activity, int index) {
		activity.todaySignIndex = index;
	}

	public static int getTodaySignIndex(SignlistActivity activity) {
		return activity.todaySignIndex;
	}

	public static void setSignAdapter(SignlistActivity activity, SignInListAdapter adapter) {
		activity.signAdapter = adapter;
	}

	public static SignInListAdapter getSignAdapter(SignlistActivity activity) {
		return activity.signAdapter;
	}

	public static LinearLayout getLoadingLayout(SignlistActivity activity) {
		return activity.loadingLayout;
	}

	public static MessageDialog getSignDialog(SignlistActivity activity) {
		return activity.signDialog;
	}

	public static RelativeLayout getPopupLayout(SignlistActivity activity) {
		return activity.popupLayout;
	}

	public static String getTodaySignKey() {
		return todaySignKey;
	}

	public static void reloadSignList(SignlistActivity activity) {
		activity.loadSignList();
	}

	public static List<DalsatecSignIn> createEmptySignList(SignlistActivity activity, int n) {
		return activity.buildEmptySignList(n);
	}

	public static Handler getHandler(SignlistActivity activity) {
		return activity.handler;
	}

	public static void showResultText(SignlistActivity activity, String s) {
		activity.setResultText(s);
	}

	public static boolean canSignToday(SignlistActivity activity) {
		return activity.isSignAvailableToday();
	}

	public static int countSignedDays(SignlistActivity activity, List<DalsatecSignIn> list) {
		return activity.countSignedInList(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signlist);
		
		// 每个用户一个签到记录键
		todaySignKey = TODAY_SIGN_KEY_PREFIX + PreferenceStore.getInstance(this).getString("userTelephone", "");
		
		initViews();
		// Blank slots fill the grid while loading; loadSignList then sets signAdapter to null
		// until a new one is set through setSignAdapter.
		signAdapter = new SignInListAdapter(this, buildEmptySignList(35));
		signGrid.setAdapter(signAdapter);
		
		loadSignList();
	}
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		signGrid = (GridView) findViewById(R.id.signlist_grid);
		signDaysText = (TextView) findViewById(R.id.signlist_days);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		popupLayout = (RelativeLayout) findViewById(R.id.signlist_popup_layout);
		resultImage = (ImageView) findViewById(R.id.signlist_popup_image);
		resultText = (TextView) findViewById(R.id.signlist_popup_text);
		
		backButton.setOnClickListener(this);
		signGrid.setOnItemClickListener(this);
		popupLayout.setOnClickListener(this);
	}
	
	private void loadSignList() {
		// The grid keeps showing its current adapter, since only the field is cleared, not the
		// grid's adapter.
		loadingLayout.setVisibility(View.VISIBLE);
		signAdapter = null;
		new SignInListTask(this, handler).execute();
	}
	
	// 初始化一空白签到列表
	private List<DalsatecSignIn> buildEmptySignList(int n) {
		List<DalsatecSignIn> list = new ArrayList<DalsatecSignIn>();
		// Each blank slot is unsigned with prize "0" times 1 and type -1, so clicking it gives
		// prize 0 and matches no prize-type case.
		for(int j = 0; j < n; j++) {
			DalsatecSignIn signIn = new DalsatecSignIn();
			signIn.setDoSign(false);
			signIn.setSignImgUrl("");
			signIn.setSignPrizeNum(1);
			signIn.setSignPrizeType(-1);
			signIn.setSignId(0);
			signIn.setSignPrize("0");
			
			list.add(signIn);
		}
		
		return list;
	}
	
	private void setResultText(String s) {
		resultText.setText(s);
		Random r = new Random();
		// nextInt(3) gives 0, 1 or 2, each choosing one of three images with equal chance.
		int t = r.nextInt(3);
		if (t == 0) {
			resultImage.setImageResource(R.drawable.draw_gold);
		} else if (t == 1) {
			resultImage.setImageResource(R.drawable.chat_finished_image);
		}else{
			resultImage.setImageResource(R.drawable.getlfquota10);
		}	
	}
	
	/**
	 * 查看今日是否还可签到
	 * @return boolean
	 */
	private boolean isSignAvailableToday() {
		// Signing is allowed only when the current compact date parses to a larger number than the
		// stored one; with nothing stored the default "0" allows any positive value, and equal
		// values mean today is already signed. Non-numeric text in either throws
		// NumberFormatException.
		Long currentTime = Long.parseLong(DateUtils.getCompactDate());

		Long signedTime = Long.parseLong(PreferenceStore.getInstance(this).getString(todaySignKey, "0"));

		return (currentTime - signedTime > 0)? true : false;
	}
	
	// 计算当前签到显示状态集合中已签到记录数
	private int countSignedInList(List<DalsatecSignIn> list) {
		// Counts slots whose doSign flag is set; a list of blank slots counts 0.
		int size = 0;
		for (int j = 0; j < list.size(); j++)
			if (list.get(j).isDoSign())
				size++;
		return size;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.signlist_popup_layout:
			popupLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		DalsatecSignIn currentSign = (DalsatecSignIn) parent.getItemAtPosition(position);
		
		// 奖励数量
		int prize = Integer.parseInt(currentSign.getSignPrize()) * currentSign.getSignPrizeNum();
		
		// Equal to todaySignIndex means today, smaller means earlier days, larger means later
		// ones.
		if(position == todaySignIndex) {
			//今日 签到或累计点击
			signDialog = new MessageDialog(this);
			signDialog.show();
			switch(currentSign.getSignPrizeType()) {
			case 1:
				 signDialog.setMessage("奖励"+prize+"金币");
				break;
			case 2:
				signDialog.setMessage("奖励"+prize+"元话费");
				break;
			case 3:
				signDialog.setMessage("奖励"+prize+"个红包");
				break;
			}
			signDialog.setCancelable(false);
			
			// Only the cancel button's text and background depend on this check; both buttons get
			// a SignClickListener for the same slot in either case.
			if(isSignAvailableToday()) {
				signDialog.cancelButton.setText("继续签到");
			} else {
				signDialog.cancelButton.setText("今日已签");
				signDialog.cancelButton.setBackgroundResource(R.drawable.shape_dialog_button_disabled);
			}
			
			signDialog.cancelButton.setOnClickListener(new SignClickListener(this, currentSign));
			signDialog.confirmButton.setOnClickListener(new SignClickListener(this, currentSign));
		} else if(position < todaySignIndex) {
			//已签到
			switch(currentSign.getSignPrizeType()) {
			case 1:
				ToastUtil.showToast(this, "已领取" + prize+"金币");
				break;
			case 2:
				ToastUtil.showToast(this, "已领取" + prize+"元话费");
				break;
			case 3:
				ToastUtil.showToast(this, "已领取" + prize+"个红包");
				break;
			}
			
		} else if(position > todaySignIndex) {
			//显示未签到
			ToastUtil.showToast(this, "连续签到将会获取更多奖励.");
		}
	}
	
}
