package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserScores;

/**
 * Adapter for the score (gold) record list. One mode sets the icon for every row.
 */
public class ScoresListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<DalsaTecUserScores> scoresList;
	
	/**
	 * "1" shows the increase icon and any other value the decrease icon. The constructor replaces
	 * this default, and a null mode makes getView throw.
	 */
	private String mode = "1";
	
	public ScoresListAdapter(Context context, List<DalsaTecUserScores> scoresList, String mode) {
		this.context = context;
		this.scoresList = scoresList;
		this.mode = mode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return scoresList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return scoresList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ScoresViewHolder holder = null;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.exchange_scores_item, null);
			holder = new ScoresViewHolder(this, arg1);
			arg1.setTag(holder);
		} else {
			holder = (ScoresViewHolder) arg1.getTag();
		}
		DalsaTecUserScores scores = scoresList.get(arg0);
		if (mode.equals("1")) {
			holder.detailText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scores_increase, 0, 0, 0);
		} else {
			holder.detailText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scores_decrease, 0, 0, 0);
		}
		holder.detailText.setText(scores.getScoresDetails());
		holder.timeText.setText(scores.getCreateTime());
		// Shows the total, a space and the gold word, e.g. 120 gives "120 " plus that word.
		holder.totalText.setText(scores.getScoresTotal() + " " + context.getResources().getString(R.string.gold));
		return arg1;
	}

	/**
	 * Appends to the shared list and redraws.
	 */
	public void addScores(List<DalsaTecUserScores> scoresList) {
		this.scoresList.addAll(scoresList);
		notifyDataSetChanged();
	}
	
}
