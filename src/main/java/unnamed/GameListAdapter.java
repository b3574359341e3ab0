/*
 * Fills rows of a game list with an icon from a drawable resource id, a name and a detail line,
 * one DalsatecGame per position. Rows are recycled. A fresh row is inflated and its three child
 * views are cached in a GameViewHolder tag, while a reused row reads that holder back. The
 * constructor's list replaces the empty default, so positions map straight onto the caller's list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGame;

public class GameListAdapter extends BaseAdapter{

	private Context context;
	private List<DalsatecGame> games = new ArrayList<DalsatecGame>();
	private LayoutInflater inflater;
	
	public GameListAdapter(Context context , List<DalsatecGame> results){
		this.context = context;
		this.games = results;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a given item's id changes if entries before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_game ,null);
			holder = new GameViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivn_item_game_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvn_item_game_name);
			holder.detailText = (TextView) convertView.findViewById(R.id.tvn_item_game_detail);
			convertView.setTag(holder);
		}else{
			holder = (GameViewHolder) convertView.getTag();
		}
		// getResId must name a drawable resource, because setImageResource resolves it at bind
		// time.
		holder.icon.setImageResource(games.get(position).getResId());
		holder.nameText.setText(games.get(position).getName());
		holder.detailText.setText(games.get(position).getDetail());
		return convertView;
	}

}
