/*
 * Lists the user's withdrawal history page by page. onCreate adds a load-more footer to the list
 * and requests the first page through GoldReflectedTask, which is given
 * IntegralCashHistoryHandler. The static accessors expose the list, footer and empty views,
 * adapter and page counter to code outside this class. Tapping the footer asks for currentPage
 * again, and at most one request runs at a time.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalsatec.view.MyListView;

import unnamed.IntegralCashHistoryHandler;
import unnamed.GoldReflectedListAdapter;
import unnamed.GoldReflectedTask;
import unnamed.PreferenceStore;

/**
 * 提现历史界面
 */
public class IntegralCashHistoryActivity extends Activity implements
		View.OnClickListener {
	private TextView titleText; // 标题文本控件
	private Button backButton; // 返回按钮
	private MyListView historyListView; // 历史记录列表控件
	/**
	 * Root of the inflated footer; tapping it requests currentPage.
	 */
	private LinearLayout loadMoreLayout;
	private LinearLayout emptyLayout; // 空内容布局控件
	private ProgressBar loadMoreProgress; // 加载更多进度条
	private TextView loadMoreText; // 加载更多文本
	private TextView emptyText; // 内容为空文本
	private GoldReflectedListAdapter historyAdapter = null; // 提现历史列表适配器
	/**
	 * Starts at 1, and within this class only the static setter changes it, so the footer asks for
	 * the same page until outside code moves it on.
	 */
	private int currentPage = 1; // 当前页
	private Handler dataHandler = new IntegralCashHistoryHandler(this); // 消息处理器
	/**
	 * Kept so loadHistory can refuse a new request while the previous one has not finished.
	 */
	private GoldReflectedTask historyTask = null; // 当前的记录请求

	public static MyListView getHistoryListView(
			IntegralCashHistoryActivity activity) {
		return activity.historyListView;
	}

	public static LinearLayout getLoadMoreLayout(
			IntegralCashHistoryActivity activity) {
		return activity.loadMoreLayout;
	}

	public static LinearLayout getEmptyLayout(
			IntegralCashHistoryActivity activity) {
		return activity.emptyLayout;
	}

	public static ProgressBar getLoadMoreProgress(
			IntegralCashHistoryActivity activity) {
		return activity.loadMoreProgress;
	}

	public static TextView getLoadMoreText(IntegralCashHistoryActivity activity) {
		return activity.loadMoreText;
	}

	public static TextView getEmptyText(IntegralCashHistoryActivity activity) {
		return activity.emptyText;
	}

	public static void setHistoryAdapter(IntegralCashHistoryActivity activity,
			GoldReflectedListAdapter historyAdapter) {
		activity.historyAdapter = historyAdapter;
	}

	public static GoldReflectedListAdapter getHistoryAdapter(
			IntegralCashHistoryActivity activity) {
		return activity.historyAdapter;
	}

	public static void setCurrentPage(IntegralCashHistoryActivity activity,
			int currentPage) {
		activity.currentPage = currentPage;
	}

	public static int getCurrentPage(IntegralCashHistoryActivity activity) {
		return activity.currentPage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_cash_history);
		this.initViews();
		this.loadHistory(currentPage);
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title);
		backButton = (Button) findViewById(R.id.btn_back);
		historyListView = (MyListView) findViewById(R.id.lv_exchange_history);
		// Inflated with no parent, so it appears only as the list footer.
		View loadMoreView  = LayoutInflater.from(this).inflate(R.layout.page_load_more, null);
		loadMoreLayout  = (LinearLayout) loadMoreView.findViewById(R.id.lyt_load_more); // 加载更多布局
		loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_load_more); // 加载更多进度条
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.txt_load_more); // 加载更多文本
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty); // 内部内容为空布局
		emptyText = (TextView) findViewById(R.id.txt_empty); // 内容为空文本
		historyListView.addFooterView(loadMoreView); // 添加加载更多布局页
		backButton.setOnClickListener(this);
		loadMoreLayout.setOnClickListener(this);
		// Falls back to "您" when no nickname is stored.
		String nickname = PreferenceStore.getInstance(this).getString("userNickname", "您"); // 获取用户昵称
		titleText.setText("【" + nickname + "】提现记录"); // 加载标题
	}

	/**
	 * 加载提现历史记录
	 * 
	 * @param page
	 *            页码
	 */
	private void loadHistory(int page) {
		// A pending or running task blocks the call; a finished task or none at all lets the
		// request start.
		if (historyTask != null && historyTask.getStatus() != AsyncTask.Status.FINISHED) {
			return; // 上一页还在请求中
		}
		// The footer shows the spinner and loading text, and the empty message stays hidden, until
		// the response handling changes them.
		loadMoreLayout.setVisibility(View.VISIBLE);
		loadMoreProgress.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		loadMoreText.setText("正在加载中...");
		// An AsyncTask instance can run only once, so each page request gets a new task.
		historyTask = new GoldReflectedTask(this, dataHandler, page);
		historyTask.execute(
				"http://www.cashapp.example/goldReflected/getGoldReflectedByUserId.do");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.lyt_load_more:
			// Asks for whatever page currentPage holds at the time of the tap.
			this.loadHistory(currentPage);
			break;
		default:
			break;
		}
	}
}
