/*
 * Shows the reviews of one organisation, identified by the launching intent's "orgId" extra, in a
 * list that loads more on pull-up. onCreate hides three shared layout views, then findViews must
 * run before initListeners, because the first load in initListeners needs the handler and intent
 * that findViews sets. Each load hands the activity, handler and page number to
 * BusinessReviewTask, and helpers reach the list, reviews, adapter and page through the static
 * accessors. When isLoading is true on resume, the list restarts from page 1 with no adapter.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.dalsatec.xlistview.XListView;

import java.util.List;

import net.dalsatec.entity.DalsaTecBusinessReview;

import unnamed.BusinessReviewTask;
import unnamed.MerchantCommentHandler;
import unnamed.MerchantCommentRefreshTask;
import unnamed.ReviewSummaryAdapter;
import unnamed.XListViewListener;

public class MerchantCommentActivity extends Activity implements View.OnClickListener,
		XListViewListener {
	/**
	 * Static, so it is shared by every instance of this activity; this class only ever clears it,
	 * in onResume.
	 */
	public static boolean isLoading = false;

	private Intent intent;
	private Button backButton;
	private XListView listView;
	private List<DalsaTecBusinessReview> reviews;
	private ReviewSummaryAdapter adapter;
	private ImageButton commentButton;
	private Handler handler;
	/**
	 * Starts at 1; onLoadMore requests this value unchanged, so moving on to a later page relies
	 * on setPage being called.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_comment);
		// the layout also holds MerchantComment2Activity's back button, list and progress bar
		for (int id : new int[] { R.id.back_button, R.id.advert_list, R.id.wait_progress }) {
			findViewById(id).setVisibility(View.GONE);
		}
		findViews();
		initListeners();
	}

	public void findViews() {
		listView = (XListView) findViewById(R.id.lv_merchant_comment);
		commentButton = (ImageButton) findViewById(R.id.btn_comment);
		handler = new MerchantCommentHandler(this);
		backButton = (Button) findViewById(R.id.btn_back);
		intent = getIntent();
	}

	public void initListeners() {
		loadReviews(page);
		backButton.setOnClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		commentButton.setOnClickListener(this);
	}

	public void loadReviews(int page) {
		// A missing "orgId" extra becomes the string "0".
		BusinessReviewTask task = new BusinessReviewTask(this, handler, page,
				"" + intent.getIntExtra("orgId", 0));
		task.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 写完点评返回时从第一页重新加载
		if (isLoading) {
			isLoading = false;
			page = 1;
			// The cached adapter is dropped along with the page counter, so getAdapter returns
			// null until setAdapter is called again.
			adapter = null;
			loadReviews(page);
		}
	}

	@Override
	public void onLoadMore() {
		loadReviews(page);
	}

	@Override
	public void onRefresh() {
		// 未启用下拉刷新
	}

	public void onLoadFinished() {
		// Runs MerchantCommentRefreshTask on the handler's thread one second (1000 ms) later.
		handler.postDelayed(new MerchantCommentRefreshTask(this), 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_comment:
			Intent commentIntent = new Intent(this,CommentMerchantActivity.class);
			// Copies the merchant details from this activity's own intent; a missing orgId is
			// passed on as 0, and isWho is always 2.
			commentIntent.putExtra("merImg",intent.getStringExtra("merImg"));
			commentIntent.putExtra("merName",intent.getStringExtra("merName"));
			commentIntent.putExtra("merPhone",intent.getStringExtra("merPhone"));
			commentIntent.putExtra("merAddress",intent.getStringExtra("merAddress"));
			commentIntent.putExtra("orgId",intent.getIntExtra("orgId", 0));
			commentIntent.putExtra("isWho", 2);
			startActivity(commentIntent);
			break;
		default:
			break;
		}
	}

	// 供 Handler 等辅助类访问字段的静态方法
	public static XListView getListView(MerchantCommentActivity activity) {
		return activity.listView;
	}

	public static void setReviews(MerchantCommentActivity activity,
			List reviews) {
		activity.reviews = reviews;
	}

	public static List getReviews(MerchantCommentActivity activity) {
		return activity.reviews;
	}

	public static void setAdapter(MerchantCommentActivity activity,
			ReviewSummaryAdapter adapter) {
		activity.adapter = adapter;
	}

	public static ReviewSummaryAdapter getAdapter(MerchantCommentActivity activity) {
		return activity.adapter;
	}

	public static int getPage(MerchantCommentActivity activity) {
		return activity.page;
	}

	public static void setPage(MerchantCommentActivity activity, int page) {
		activity.page = page;
	}
}
