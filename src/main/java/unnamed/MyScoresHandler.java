/*
 * Shows one page of score records. It resets the loading views and decides whether the load-more
 * row stays visible. It creates the score adapter with the current score type on the first page,
 * or appends to it afterwards. It then re-enables the toggle, refreshes the score type view and
 * advances the page index.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.MyScoresActivity;

/**
 * 查询记录处理器
 * 
 */
public class MyScoresHandler extends Handler{
	final MyScoresActivity activity;
	
	public MyScoresHandler(MyScoresActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		MyScoresActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		MyScoresActivity.getListView(activity).setVisibility(View.VISIBLE);
		MyScoresActivity.getListView(activity).stopLoadMore();
		
		MyScoresActivity.getLoadingProgress(activity).setVisibility(View.GONE);
		// The load-more row is shown first and hidden again just below when the page has fewer
		// than 10 records. For example, 6 records hide it and 10 keep it.
		MyScoresActivity.getLoadMoreLayout(activity).setVisibility(View.VISIBLE);

		List scores = (List) msg.obj;
		if (scores == null) {
			scores = new ArrayList();
		}
		
		if (scores.size() < 10) {
			MyScoresActivity.getLoadMoreLayout(activity).setVisibility(View.GONE);
		}
		
		if (MyScoresActivity.getScoreAdapter(activity) == null) {
			// The score type is fixed into the adapter only when it is created. Later pages are
			// added with addScores and do not pass the type again.
			MyScoresActivity.setScoreAdapter(activity, new ScoresListAdapter(activity, scores, MyScoresActivity.getScoreType(activity)));
			MyScoresActivity.getListView(activity).setAdapter(MyScoresActivity.getScoreAdapter(activity));
		} else {
			MyScoresActivity.getScoreAdapter(activity).addScores(scores);
		}
		
		MyScoresActivity.getToggleButton(activity).setEnabled(true);
		MyScoresActivity.refreshScoreTypeView(activity);
		// The page index advances last, after the page has been added to the list.
		MyScoresActivity.setPageIndex(activity, MyScoresActivity.getPageIndex(activity) + 1);
	}
}
