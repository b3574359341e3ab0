/*
 * Lists score records as rows of detail, time and total gold. A mode string fixed at construction
 * picks one of two drawables for every row's detail text. Rows are recycled with a
 * ScoresViewHolder in the view tag. addScores appends more records and refreshes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserScores;

public class ScoresListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<DalsaTecUserScores> scoresList;
	
	/**
	 * The constructor replaces this "1" default with its argument. The value must not be null,
	 * because getView calls mode.equals on it.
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
	public Object getItem(int position) {
		return scoresList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoresViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exchange_scores_item, null);
			holder = new ScoresViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ScoresViewHolder) convertView.getTag();
		}
		DalsaTecUserScores scores = scoresList.get(position);
		// Only mode "1" gets the increase drawable; any other value gets the decrease drawable.
		if (mode.equals("1")) {
			holder.detailText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scores_increase, 0, 0, 0);
		} else {
			holder.detailText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scores_decrease, 0, 0, 0);
		}
		holder.detailText.setText(scores.getScoresDetails());
		holder.timeText.setText(scores.getCreateTime());
		// The total is followed by a space and the gold string resource.
		holder.totalText.setText(scores.getScoresTotal() + " " + context.getResources().getString(R.string.gold));
		return convertView;
	}

	/**
	 * The parameter shadows the field, so this.scoresList is needed as the target of addAll.
	 */
	public void addScores(List<DalsaTecUserScores> scoresList) {
		this.scoresList.addAll(scoresList);
		notifyDataSetChanged();
	}
	
}
