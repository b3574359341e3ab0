/*
 * Shows the user's own rank and a ranking list. RankingListTask fetches page nextPage and posts
 * its result to a Handler whose callback is RankingHandler, which fills the list and rank text
 * through the static accessors. The footer's inner layout requests the next page. rankingTask is
 * kept so that a new request starts only after the previous one has finished.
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
import android.widget.ListView;
import android.widget.TextView;

import unnamed.RankingAdapter;
import unnamed.RankingHandler;
import unnamed.RankingListTask;

/**
 * 金币排行榜：我的排名和排行列表，每页50条，点击底部加载更多
 */
public class RankingListActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView myRankText; // 我的排名
	private ListView rankingListView;
	private LinearLayout loadMoreLayout;
	/**
	 * Starts null; RankingHandler can use that to tell the first page from later ones.
	 */
	private RankingAdapter rankingAdapter = null; // 第一次加载后创建
	private int nextPage = 1; // 下一次请求的页码，RankingHandler每次成功返回后加一
	private Handler handler = new Handler(new RankingHandler(this));
	private RankingListTask rankingTask = null; // 当前的排行请求

	public static void setNextPage(RankingListActivity activity, int page) {
		activity.nextPage = page;
	}

	public static int getNextPage(RankingListActivity activity) {
		return activity.nextPage;
	}

	public static RankingAdapter getRankingAdapter(RankingListActivity activity) {
		return activity.rankingAdapter;
	}

	public static void setRankingAdapter(RankingListActivity activity, RankingAdapter adapter) {
		activity.rankingAdapter = adapter;
	}

	public static TextView getMyRankText(RankingListActivity activity) {
		return activity.myRankText;
	}

	public static ListView getRankingListView(RankingListActivity activity) {
		return activity.rankingListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_list);

		backButton = (Button) findViewById(R.id.ranking_back_btn);
		myRankText = (TextView) findViewById(R.id.ranking_my_rank);
		rankingListView = (ListView) findViewById(R.id.ranking_list);
		// The inflated view is the footer row; its inner lyt_load_more layout is what takes the
		// click.
		View loadMoreView = LayoutInflater.from(this).inflate(R.layout.page_load_more, null);
		loadMoreLayout = (LinearLayout) loadMoreView.findViewById(R.id.lyt_load_more);
		rankingListView.addFooterView(loadMoreView); // 加载更多

		backButton.setOnClickListener(this);
		loadMoreLayout.setOnClickListener(this);

		loadRankings();
	}

	private void loadRankings() {
		// A task that is PENDING or RUNNING blocks a new one; a task that has finished, or been
		// cancelled and finished, lets the next page start.
		if (rankingTask != null && rankingTask.getStatus() != AsyncTask.Status.FINISHED) {
			return; // 上一页还在请求中
		}
		rankingTask = new RankingListTask(this, handler, nextPage);
		rankingTask.execute("http://www.shop.example/userScoresAction/getRankingList.do");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ranking_back_btn:
			finish();
			break;
		// Matches the footer's inner layout, not the footer root, since only that layout has the
		// listener.
		case R.id.lyt_load_more:
			loadRankings();
			break;
		}
	}
}
