/*
 * Shows a leaderboard in which each row has an avatar, a nickname, a formatted score and a rank
 * badge. The first three rows get image badges, and later rows show a two-digit rank number. The
 * row whose computed rank matches the current ranking read from the first entry is highlighted. A
 * null or empty list is replaced by a new one, so addRankings can always append.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecRanking;

/**
 * 排行榜列表adapter
 */
public class RankingAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Activity activity;
	private List<DalsatecRanking> rankings;
	private LayoutInflater inflater;

	public RankingAdapter(Activity activity, List<DalsatecRanking> rankings) {
		this.activity = activity;

		// A non-empty list is kept as given, so later additions also change the caller's list.
		if (rankings != null && rankings.size() > 0)
			this.rankings = rankings;
		else
			this.rankings = new ArrayList<DalsatecRanking>();

		inflater = LayoutInflater.from(this.activity);
	}
	public int getCount() {
		return rankings.size();
	}

	public Object getItem(int position) {
		return rankings.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		RankingViewHolder holder;
		DalsatecRanking ranking = rankings.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(2130903192, null);

			holder = new RankingViewHolder();

			holder.rowBackground = convertView.findViewById(R.id.list_item_content);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.rankBadge = (TextView) convertView.findViewById(R.id.rank_badge);
			holder.nickname = (TextView) convertView.findViewById(R.id.name);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score);

			convertView.setTag(holder);
		} else {
			holder = (RankingViewHolder) convertView.getTag();
			// A recycled row may still carry the text and highlight from its previous rank, so
			// both are reset before rebinding.
			holder.rankBadge.setText(null);
			holder.rowBackground.setBackgroundResource(2130838136);
		}

		// An empty or null image URL falls back to a default avatar, and an empty nickname falls
		// back to a placeholder name.
		if(!TextUtils.isEmpty(ranking.getUserImg())) {
			imageLoader.displayImage(ranking.getUserImg(), holder.avatar);
		} else
			holder.avatar.setImageResource(2130838400);
		holder.nickname.setText(TextUtils.isEmpty(ranking.getUserNickName()) ? "示例用户" : ranking.getUserNickName());
		holder.scoreText.setText(ScoreFormatter.format(ranking.getUserScores()) + "金币");

		// The row is highlighted when getMingci, given the first entry's current ranking, equals
		// its 1-based position; e.g. position 4 is highlighted when the call returns 5.
		if (ranking.getMingci(rankings.get(0).getUserCurrentRanking()) == position + 1) {
			holder.rowBackground.setBackgroundResource(2130838137);
		}

		// The top three use background images with no text. From position 3 on, the badge shows
		// the rank padded to two digits, e.g. position 3 shows 04 and position 11 shows 12.
		switch (position) {
		case 0:
			holder.rankBadge.setBackgroundResource(2130838030);
			break;
		case 1:
			holder.rankBadge.setBackgroundResource(2130838031);
			break;
		case 2:
			holder.rankBadge.setBackgroundResource(2130838032);
			break;
		default:
			holder.rankBadge.setBackgroundResource(0);
			holder.rankBadge.setText(String.format("%02d", position+1));
			break;
		}

		return convertView;
	}

	public void addRankings(List<DalsatecRanking> rankings) {
		this.rankings.addAll(rankings);
		this.notifyDataSetChanged();
	}
}
