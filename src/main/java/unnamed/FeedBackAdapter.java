/*
 * Binds feedback entries to rows showing a 1-based number, the feedback text, its creation time
 * and a container of replies. The reply container is rebuilt on every bind: one inflated item per
 * reply with its text trimmed, or a single placeholder item when the feedback has no replies.
 * Views for the fixed fields come from a FeedBackViewHolder created once for each inflated row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.DalsaTecFdReplay;
import net.dalsatec.entity.DalsaTecFeedBack;

public class FeedBackAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private List<DalsaTecFeedBack> feedbacks;

	public FeedBackAdapter(Context ctx, List<DalsaTecFeedBack> feedbacks) {
		context = ctx;
		this.feedbacks = feedbacks;
		// Gets the inflater as a system service; LayoutInflater.from does the same in the other
		// adapters.
		this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return feedbacks.size();
	}

	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.extendablelistview_item, null);
			viewHolder = new FeedBackViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedBackViewHolder) convertView.getTag();
		}

		DalsaTecFeedBack feedback = (DalsaTecFeedBack) feedbacks.get(position);
		
		
		

		// Rows are numbered from 1: position 0 shows "1".
		viewHolder.titleText.setText(position+1 + "");
		viewHolder.subtitleText.setText(feedback.getFdContent());
		viewHolder.valueText.setText(feedback.getCreateTimeString());

		List<DalsaTecFdReplay> list = feedback.getList();
		// A recycled row still holds the reply views of the feedback it showed before.
		viewHolder.container.removeAllViews();

		
		// A null reply list and an empty one both fall through to the placeholder branch.
		if ((list != null) && (!list.isEmpty())) {
			if (viewHolder.container.getChildCount() == 0) {
				
				// Each reply gets its own newly inflated item in list order, so a row with three
				// replies adds three child views.
				for (int i = 0; i < list.size(); i++) {
					LinearLayout group = (LinearLayout) this.inflater.inflate(R.layout.extendableitem, null);

					TextView textView = (TextView) group.findViewById(R.id.configure_name);
					String content = ((DalsaTecFdReplay) list.get(i)).getReContent();
					// Each reply's content must not be null, since it is trimmed before display.
					content = content.trim();
					textView.setText(content);
					viewHolder.container.addView(group);
				}
				
			}
			
		} else if (viewHolder.container.getChildCount() == 0) //增加---暂无回复
		{
			
				// The placeholder uses the same item layout as a reply, filled with the
				// feedback_replay_null string.
				LinearLayout group = (LinearLayout) this.inflater.inflate(R.layout.extendableitem, null);
				TextView textView = (TextView) group.findViewById(R.id.configure_name);
				textView.setText(context.getResources().getString(R.string.feedback_replay_null));
				
				viewHolder.container.addView(group);
				
		}

		

		return convertView;
	}

}
