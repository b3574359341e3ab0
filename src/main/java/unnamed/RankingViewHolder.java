/*
 * Caches the views of one leaderboard row. The background of rowBackground marks the highlighted
 * row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 排行榜列表项目的view holder
 */
class RankingViewHolder {
	public View rowBackground;
	public ImageView avatar;

	public TextView rankBadge;
	
	public TextView nickname;
	public TextView scoreText;
}
