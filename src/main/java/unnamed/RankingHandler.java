/*
 * Handler callback for the ranking list that only acts on what 1, a page of DalsatecRanking
 * entries. The first page fills the my-rank text and creates and attaches the adapter; later
 * non-null pages are appended to that adapter. Returning false lets the Handler's own
 * handleMessage run too.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.RankingListActivity;
import net.dalsatec.entity.DalsatecRanking;

/**
 * 排行榜
 * 
 */
public class RankingHandler implements Handler.Callback {
	final RankingListActivity activity;

	public RankingHandler(RankingListActivity a) {
		activity = a;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:// 列表返回
				// The page counter advances for any non-null payload, even an empty list.
				if (msg.obj != null) {
					RankingListActivity.setNextPage(activity, RankingListActivity.getNextPage(activity) + 1);
				}

				List<DalsatecRanking> rankings = (List<DalsatecRanking>) msg.obj;
				if (RankingListActivity.getRankingAdapter(activity) == null) { // 第一次加载
					// 加载我的排名
					if (rankings == null || rankings.size() == 0) {
						RankingListActivity.getMyRankText(activity).setText("我的排名：暂无排名");
					} else {
						RankingListActivity.getMyRankText(activity).setText(
								rankings.get(0).getPaihang());
					}

					RankingListActivity.setRankingAdapter(activity, new RankingAdapter(activity,
							rankings));
					RankingListActivity.getRankingListView(activity).setAdapter(
							RankingListActivity.getRankingAdapter(activity));
				} else if (rankings != null) {
					RankingListActivity.getRankingAdapter(activity).addRankings(rankings);
				}
				break;
		}
		return false;
	}
}
