/*
 * Shows the user's profile summary and a paged list of score records of type "1" or "2", with an
 * optional date range. Every load goes through disableToggle, which disables the toggle button and
 * starts a ScoresTask with the current type, page index, start and end, handing it a
 * MyScoresHandler built around this activity. The static accessors expose the list, adapter,
 * layouts, toggle and page index to code outside the class. Switching type or accepting a new
 * range resets the adapter to null and the page index to 1 before loading, while loading more
 * keeps both. The displayed type comes from the "Dalsatec_scoreType" preference.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.dalsatec.R;
import net.dalsatec.view.MyListView;

import unnamed.MyScoresClickListener;
import unnamed.MyScoresDateListener;
import unnamed.MyScoresHandler;
import unnamed.ScoresListAdapter;
import unnamed.ScoresTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.DateRangeDialog;
import unnamed.LoadMoreListener;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("HandlerLeak")
public class MyScoresActivity extends Activity implements View.OnClickListener,
		LoadMoreListener {

	/** userinfo **/
	private RelativeLayout profileLayout;
	private ImageView badgeImage;
	private ImageView avatarImage;
	private TextView nicknameText;
	private TextView phoneText;
	private TextView scoresText;
	/** scorelist empty **/
	private LinearLayout loadingLayout, loadMoreLayout;
	/**
	 * Custom list that gets the load-more footer in initViews and is hidden while a fresh first
	 * page loads.
	 */
	private MyListView listView;
	/** title and score-type **/
	private ScoresListAdapter scoreAdapter = null;
	private TextView scoreTypeTitle, scoreTypeLabel;
	private ImageView scoreTypeIcon;
	private Button dateFilterButton, backButton, toggleButton, consumeButton,
			incomeButton, rechargeButton;
	private DateRangeDialog queryDialog;
	private ProgressBar loadingProgress;

	/**
	 * Holds "1" or "2" once a type is chosen; updateScoreTypeView treats "1" as usable scores and
	 * any other value as all scores.
	 */
	private String scoreType = "";
	/**
	 * Page requested by the next ScoresTask, starting at 1. In this class it only changes through
	 * resets to 1 or through setPageIndex.
	 */
	private int pageIndex = 1;
	/** The date range the records are limited to; null until a range is accepted. */
	private String startTime, endTime;

	/**
	 * Built once around this activity and handed to every ScoresTask.
	 */
	private Handler handler = new MyScoresHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myscores);

		initViews();

		// The type comes from the "Dalsatec_scoreType" preference and defaults to "1" on first use.
		scoreType = PreferenceStore.getInstance(MyScoresActivity.this)
				.getString("Dalsatec_scoreType", "1");
		// The first load shows the loading layout and hides the list until results arrive.
		loadingProgress.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// The first request uses page 1 and no date range, because startTime and endTime are still
		// null.
		this.disableToggle(scoreType, pageIndex);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		dateFilterButton = (Button) findViewById(R.id.scores_filter_btn);

		scoreTypeTitle = (TextView) findViewById(R.id.title);
		scoreTypeIcon = (ImageView) findViewById(R.id.title_image);
		listView = (MyListView) findViewById(R.id.scores_list);
		scoreTypeLabel = (TextView) findViewById(R.id.score_type_label);

		toggleButton = (Button) findViewById(R.id.toggle_btn);
		consumeButton = (Button) findViewById(R.id.change_to_consume);
		incomeButton = (Button) findViewById(R.id.change_to_income);
		rechargeButton = (Button) findViewById(R.id.recharge_btn);
		scoresText = (TextView) findViewById(R.id.user_score);
		loadingLayout = (LinearLayout) findViewById(R.id.myscores_loading);

		profileLayout = (RelativeLayout) this
				.findViewById(R.id.myscores_profile);
		nicknameText = (TextView) findViewById(R.id.profile_username);
		avatarImage = (ImageView) findViewById(R.id.profile_avatar);
		phoneText = (TextView) findViewById(R.id.profile_phone);
		badgeImage = (ImageView) findViewById(R.id.vip_iconImg);

		badgeImage.setVisibility(View.GONE);
		scoreTypeIcon.setImageResource(R.drawable.consume_icon);

		// The score comes from the cached "userScores" preference and is empty if that key is
		// missing; unlike the profile fields, onResume does not refresh it.
		scoresText.setText(PreferenceStore.getInstance(MyScoresActivity.this)
				.getString("userScores", ""));

		// init loadmore layout
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.scores_load_more, null);
		// The load-more button and the progress bar both live in the inflated footer, so they are
		// looked up there and not in the activity layout.
		loadMoreLayout = (LinearLayout) footerView
				.findViewById(R.id.load_more_layout);
		loadingProgress = (ProgressBar) footerView
				.findViewById(R.id.scoreitem_loading);

		// The footer is added before any adapter is set, because ListView on older Android
		// releases requires addFooterView to come before setAdapter.
		listView.addFooterView(footerView);

		consumeButton.setOnClickListener(this);
		incomeButton.setOnClickListener(this);
		dateFilterButton.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		scoreTypeTitle.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		loadMoreLayout.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Profile fields are re-read from preferences on every resume, so values stored while this
		// screen was hidden appear on return.
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		String nickName = readPreference("userNickname");
		String phone = readPreference("userTelephone");
		String userPictureurl = PreferenceStore.getInstance(
				MyScoresActivity.this).getString("userPictureurl", "");

		// An empty stored nickname falls back to the anonymous-user string.
		String userName = nickName.equals("") ? this.getResources().getString(
				R.string.anonymity_user) : nickName;
		nicknameText.setText(userName);
		phoneText.setText(phone);

		// The avatar source is picked in order: a drawable stored under the phone number as its
		// key, then the stored picture URL loaded through Universal Image Loader, then the default
		// head icon.
		Drawable head = PreferenceStore.getInstance(MyScoresActivity.this)
				.getDrawable(phone);
		if (head != null) {
			avatarImage.setImageDrawable(head);
		} else {
			if (!TextUtils.isEmpty(userPictureurl)) {
				ImageLoader.getInstance().displayImage(userPictureurl,
						avatarImage);
			} else {
				avatarImage.setImageResource(R.drawable.icon_head);
			}
		}
	}

	/**
	 * Missing keys yield "", so callers can compare with equals without a null check.
	 */
	private String readPreference(String access_token) {
		return PreferenceStore.getInstance(MyScoresActivity.this).getString(
				access_token, "");
	}

	private void disableToggle(String scoreType, int pageIndex) {
		// This class never enables the toggle again; getToggleButton exposes it to code outside
		// the class.
		toggleButton.setEnabled(false);
		new ScoresTask(this, handler, scoreType, pageIndex, startTime, endTime).execute();
	}

	public static void refreshScoreTypeView(MyScoresActivity activity) {
		activity.updateScoreTypeView();
	}

	/**
	 * Paints both tab buttons in their unchecked look first and then overwrites the one matching
	 * the type with its checked look, so one tab appears selected.
	 */
	private void updateScoreTypeView() {
		consumeButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.consume_icon2, 0, 0, 0);
		consumeButton.setTextColor(Color.WHITE);
		consumeButton.setBackgroundResource(R.drawable.scores_tab2);
		incomeButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.income_icon1, 0, 0, 0);
		incomeButton.setTextColor(Color.WHITE);
		incomeButton.setBackgroundResource(R.drawable.scores_tab1);

		// The type is read again from the preference with a default of "", which overwrites the
		// scoreType field; an unset preference therefore shows the all-scores view.
		scoreType = PreferenceStore.getInstance(MyScoresActivity.this)
				.getString("Dalsatec_scoreType", "");
		if (scoreType.equals("1")) {
			scoreTypeTitle.setText(getResources().getText(
					R.string.usable_scores));
			scoreTypeIcon.setImageResource(R.drawable.consume_icon);
			scoreTypeLabel.setText(getResources().getString(
					R.string.usable_scores));
			toggleButton.setText("消费");
			consumeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.consume_icon1, 0, 0, 0);
			consumeButton.setTextColor(Color.BLACK);
			consumeButton.setBackgroundResource(R.drawable.scores_tab2_checked);
		} else {
			scoreTypeTitle
					.setText(getResources().getText(R.string.all_scores));
			scoreTypeIcon.setImageResource(R.drawable.income_icon);
			scoreTypeLabel.setText(getResources()
					.getString(R.string.all_scores));
			toggleButton.setText("收益");
			incomeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.income_icon2, 0, 0, 0);
			incomeButton.setTextColor(Color.BLACK);
			incomeButton.setBackgroundResource(R.drawable.scores_tab1_checked);
		}
	}

	public static MyListView getListView(MyScoresActivity activity) {
		return activity.listView;
	}

	public static Button getToggleButton(MyScoresActivity activity) {
		return activity.toggleButton;
	}

	public static LinearLayout getLoadingLayout(MyScoresActivity activity) {
		return activity.loadingLayout;
	}

	public static void setScoreAdapter(MyScoresActivity activity,
			ScoresListAdapter adapter) {
		activity.scoreAdapter = adapter;
	}

	public static ScoresListAdapter getScoreAdapter(MyScoresActivity activity) {
		return activity.scoreAdapter;
	}

	public static String getScoreType(MyScoresActivity activity) {
		return activity.scoreType;
	}

	@Override
	public void onLoadMore() {
		// Same screen state as the first load, with the list hidden and loading shown; it requests
		// the current pageIndex with the current type and range.
		loadingProgress.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		this.disableToggle(scoreType, pageIndex);
	}

	public static LinearLayout getLoadMoreLayout(MyScoresActivity activity) {
		return activity.loadMoreLayout;
	}

	public static DateRangeDialog getQueryDialog(MyScoresActivity activity) {
		return activity.queryDialog;
	}

	public static ProgressBar getLoadingProgress(MyScoresActivity activity) {
		return activity.loadingProgress;
	}

	public static void setPageIndex(MyScoresActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	public static int getPageIndex(MyScoresActivity activity) {
		return activity.pageIndex;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.scores_filter_btn:
			this.showQueryDialog();
			break;
		case R.id.myscores_profile:
			Intent intent = new Intent();
			intent.setClass(this, EditUserinfoActivity.class);
			startActivity(intent);
			break;
		// The toggle button and the title both flip the type. The stored preference, not the
		// field, decides the current type, so "1" becomes "2" and anything else, including an
		// unset value, becomes "1".
		case R.id.toggle_btn:
		case R.id.title:
			scoreAdapter = null;
			pageIndex = 1;
			scoreType = PreferenceStore.getInstance(MyScoresActivity.this)
					.getString("Dalsatec_scoreType", "");
			if (scoreType.equals("1")) {
				scoreType = "2";
			} else {
				scoreType = "1";
			}
			loadingProgress.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// The request starts before updateScoreTypeView, which replaces scoreType with the
			// stored value, so the task already carries the flipped type.
			this.disableToggle(scoreType, pageIndex);
			this.updateScoreTypeView();
			break;
		case R.id.change_to_consume:
			// An explicit choice of type gets the same reset of adapter and page index as the
			// toggle.
			scoreType = "1";
			scoreAdapter = null;
			pageIndex = 1;
			loadingProgress.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			this.disableToggle(scoreType, pageIndex);
			this.updateScoreTypeView();
			break;
		case R.id.change_to_income:
			scoreType = "2";
			scoreAdapter = null;
			pageIndex = 1;
			loadingProgress.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			this.disableToggle(scoreType, pageIndex);
			this.updateScoreTypeView();
			break;
		case R.id.recharge_btn:
			Intent rechargeintent = new Intent(this, RechargeActivity.class);
			this.startActivity(rechargeintent);
			break;
		case R.id.load_more_layout:
			// Unlike onLoadMore, this keeps the list visible and shows only the footer progress.
			loadingProgress.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			this.disableToggle(scoreType, pageIndex);
			break;
		default:
			break;
		}
	}

	public void showQueryDialog() {
		// Builds a new dialog on every press; setCancelable(false) stops the back key and outside
		// touches from dismissing it.
		queryDialog = new DateRangeDialog(this, 1);
		queryDialog.show();
		queryDialog.setCancelable(false);

		queryDialog.startLayout.setOnClickListener(new MyScoresClickListener(
				this));
		queryDialog.endLayout
				.setOnClickListener(new MyScoresClickListener(this));
		queryDialog.confirmButton.setOnClickListener(new MyScoresClickListener(
				this));
		queryDialog.cancelButton
				.setOnClickListener(new MyScoresClickListener(this));
	}

	/**
	 * Opens a picker preset to today and passes the chosen date, with its target TextView, to
	 * MyScoresDateListener.
	 */
	public void showDatePicker(TextView dateView) {
		Calendar cal = Calendar.getInstance();
		new DatePickerDialog(this, new MyScoresDateListener(this, dateView),
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Applies the same three range checks as the order screens, in the same order; a range that
	 * passes them loads its first page. It parses with the default locale because no locale is passed.
	 */
	public void checkQueryDates() {
		// Both ends are read from the dialog that showQueryDialog created, so that dialog must
		// exist.
		String startDate = queryDialog.startDateView.getText().toString();
		String endDate = queryDialog.endDateView.getText().toString();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date(System.currentTimeMillis());
		Date startcompareDate = null;
		Date endcompareDate = null;
		try {
			startcompareDate = format.parse(startDate);
			endcompareDate = format.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The first failing check shows its toast and stops the method. For example, a start later
		// than the end but both in the past passes the first two checks and fails the third.
		if (endcompareDate.after(nowDate) || startcompareDate.after(nowDate)) {
			ToastUtil.showToast(this, "查询时间不能在当前时间之后");
		} else if (endcompareDate.equals(startcompareDate)) {
			ToastUtil.showToast(this, "结束时间与开始时间相同");
		} else if (startcompareDate.after(endcompareDate)) {
			ToastUtil.showToast(this, "结束时间在开始时间之前");
		} else {
			// The accepted range is kept for later pages and type switches; nothing in this class
			// sets it back to null.
			startTime = startDate;
			endTime = endDate;
			scoreAdapter = null;
			pageIndex = 1;
			// Unlike the other loads, this one leaves the footer progress bar as it is.
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			this.disableToggle(scoreType, pageIndex);
		}
	}
}
