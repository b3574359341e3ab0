/*
 * Binds organisation records to rows with image, name, distance, address, three flag icons, and
 * call and collect controls. View lookups happen once per inflated row and are kept in an
 * OrgViewHolder tag. Every bind attaches a new CallClickListener and CollectClickListener holding
 * the current position. These listeners read orgList and context from this adapter, which is why
 * those fields are package-visible. The collect label set here is what CollectClickListener later
 * compares to choose its request.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsaTecOrgBase;

public class OrgListAdapter extends BaseAdapter {

	/**
	 * Shared with the click listeners, which index it by the position captured at bind time.
	 */
	List<DalsaTecOrgBase> orgList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	Context context;
	
	public OrgListAdapter(Context context, List<DalsaTecOrgBase> orgList) {
		this.context = context;
		this.orgList = orgList;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return orgList.size();
	}

	@Override
	public Object getItem(int position) {
		return orgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final OrgViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.org_list_item, null);
			holder = new OrgViewHolder();
			holder.merImage = (ImageView) convertView.findViewById(R.id.merimg);
			holder.returnIcon = (ImageView)convertView.findViewById(R.id.returnimg);
			holder.vipIcon = (ImageView)convertView.findViewById(R.id.vipstus);
			holder.exchangeIcon = (ImageView)convertView.findViewById(R.id.giftext);
			holder.nameText = (TextView) convertView.findViewById(R.id.title);
			holder.distanceText = (TextView) convertView.findViewById(R.id.distanceoutlet);
			holder.addressText = (TextView) convertView.findViewById(R.id.morecontentoutlet);
			holder.collectText = (TextView) convertView.findViewById(R.id.mercolloet);
			holder.callButton = (TextView) convertView.findViewById(R.id.callout);
			convertView.setTag(holder);
		} else {
			holder = (OrgViewHolder) convertView.getTag();
			// Resets the label on a recycled row. The canCollect branch below sets it again for
			// the current organisation.
			holder.collectText.setText("加入收藏");
		}
		
		imageLoader.displayImage(orgList.get(position).getMerimg(), holder.merImage);
		holder.nameText.setText(orgList.get(position).getMerName());
		holder.distanceText.setText(formatDistance(orgList.get(position).getDistance()));
		holder.addressText.setText(orgList.get(position).getLinkaddr());
		// Each of the three icons shows only when its flag equals 1 and is set to GONE otherwise.
		// This way a recycled row never keeps an icon from the previous organisation.
		if (1 == orgList.get(position).getIsreturn()){
			holder.returnIcon.setVisibility(View.VISIBLE);
		} else {
			holder.returnIcon.setVisibility(View.GONE);
		}
		if (1 == orgList.get(position).getVipstatus()) {
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		if (1 == orgList.get(position).getExchangeStrtus()) {
			holder.exchangeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.exchangeIcon.setVisibility(View.GONE);
		}
		final DalsaTecOrgBase org = orgList.get(position);
		// Text and left drawable are set together, so the label the collect listener compares
		// always matches the icon.
		if (org.isCanCollect()) {
			holder.collectText.setText("加入收藏");
			holder.collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect, 0, 0, 0);
		} else {
			holder.collectText.setText("取消收藏");
			holder.collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_complete, 0, 0, 0);
		}
		// Listeners are replaced on every bind because a recycled row now stands for a different
		// position.
		holder.callButton.setOnClickListener(new CallClickListener(this, position));
		holder.collectText.setOnClickListener(new CollectClickListener(this, holder, position));
		return convertView;
	}
	
	/**
	 * Truncates toward zero, then formats by range. For example, 42.7 gives "42" with the
	 * under-100 suffix and 530 gives "530" with the metre suffix. 2500 gives "2" with the
	 * kilometre suffix, since integer division drops the remainder. Exactly 1000 reaches the last
	 * branch and prints "1000" with the metre suffix.
	 */
	private String formatDistance(double distance) {
		int newDistance = (int) distance;
		String distanceStr = "";
		if (newDistance < 100) {
			distanceStr = String.valueOf(newDistance) + "米以内";
		} else if (newDistance < 1000) {
			distanceStr = String.valueOf(newDistance) + "米";
		} else if (newDistance > 1000) {
			distanceStr = String.valueOf(newDistance / 1000) + "公里";
		} else {
			distanceStr = String.valueOf(newDistance) + "米";
		}
		return distanceStr;
	}
	
	/**
	 * Appends another page to the shared list and refreshes. Positions already captured by
	 * listeners still point to the same items, because addAll only adds at the end.
	 */
	public void addOrgs(List<DalsaTecOrgBase> orgs) {
		orgList.addAll(orgs);
		notifyDataSetChanged();
	}
}
