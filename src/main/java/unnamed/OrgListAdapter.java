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

/**
 * Adapter for the merchant list. Call and collect clicks are bound to the row position.
 */
public class OrgListAdapter extends BaseAdapter {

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
	public Object getItem(int arg0) {
		return orgList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		
		final OrgViewHolder holder;
		
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.org_list_item, null);
			holder = new OrgViewHolder();
			holder.merImage = (ImageView) arg1.findViewById(R.id.merimg);
			holder.returnIcon = (ImageView)arg1.findViewById(R.id.returnimg);
			holder.vipIcon = (ImageView)arg1.findViewById(R.id.vipstus);
			holder.exchangeIcon = (ImageView)arg1.findViewById(R.id.giftext);
			holder.nameText = (TextView) arg1.findViewById(R.id.title);
			holder.distanceText = (TextView) arg1.findViewById(R.id.distanceoutlet);
			holder.addressText = (TextView) arg1.findViewById(R.id.morecontentoutlet);
			holder.collectText = (TextView) arg1.findViewById(R.id.mercolloet);
			holder.callButton = (TextView) arg1.findViewById(R.id.callout);
			arg1.setTag(holder);
		} else {
			holder = (OrgViewHolder) arg1.getTag();
			// The collect label is set again below, so this reset is overwritten on every call.
			holder.collectText.setText("加入收藏");
		}
		
		imageLoader.displayImage(orgList.get(arg0).getMerimg(), holder.merImage);
		holder.nameText.setText(orgList.get(arg0).getMerName());
		holder.distanceText.setText(formatDistance(orgList.get(arg0).getDistance()));
		holder.addressText.setText(orgList.get(arg0).getLinkaddr());
		if (1 == orgList.get(arg0).getIsreturn()){
			holder.returnIcon.setVisibility(View.VISIBLE);
		} else {
			holder.returnIcon.setVisibility(View.GONE);
		}
		if (1 == orgList.get(arg0).getVipstatus()) {
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		if (1 == orgList.get(arg0).getExchangeStrtus()) {
			holder.exchangeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.exchangeIcon.setVisibility(View.GONE);
		}
		final DalsaTecOrgBase org = orgList.get(arg0);
		// The label text also stores the collect state. CollectClickListener compares against
		// these exact strings.
		if (org.isCanCollect()) {
			holder.collectText.setText("加入收藏");
			holder.collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect, 0, 0, 0);
		} else {
			holder.collectText.setText("取消收藏");
			holder.collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_complete, 0, 0, 0);
		}
		// New listeners on every call keep the bound position equal to this row's current
		// position.
		holder.callButton.setOnClickListener(new CallClickListener(this, arg0));
		holder.collectText.setOnClickListener(new CollectClickListener(this, holder, arg0));
		return arg1;
	}
	
	private String formatDistance(double distance) {
		// Truncates to whole metres. Under 100 gives "within N metres", under 1000 gives metres,
		// and above 1000 gives whole kilometres, e.g. 2500 gives "2公里". Exactly 1000 falls to the
		// last branch as "1000米".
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
	 * Appends to the shared list and redraws.
	 */
	public void addOrgs(List<DalsaTecOrgBase> orgs) {
		orgList.addAll(orgs);
		notifyDataSetChanged();
	}
}
