/*
 * Shows a sign-in calendar of reward cells, one DalsatecSignIn per position, with the day number
 * taken from the position. Each cell's prize text is the unit prize parsed from a string times the
 * prize count, with a suffix picked by prize type. The background, icon and check mark then follow
 * one of three states: already signed, empty placeholder with prize type -1, or not yet signed.
 * Views are cached in a SignInViewHolder tag for recycled cells.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecSignIn;

public class SignInListAdapter extends BaseAdapter {
	private List<DalsatecSignIn> signs;
	Context context;
	private List<TextView> checkedViews;
	private LayoutInflater inflater;

	public SignInListAdapter(Context context, List<DalsatecSignIn> signs) {
		this.context = context;
		this.signs = signs;
		checkedViews = new ArrayList<TextView>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return signs.size();
	}

	@Override
	public Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignInViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_signin, null);
			holder = new SignInViewHolder();
			holder.background = (RelativeLayout) convertView
					.findViewById(R.id.rLayout_item_signin_background);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.ivn_item_signin_icon);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.ivn_item_signin_checked);
			holder.prizeText = (TextView) convertView
					.findViewById(R.id.tvn_item_param);
			holder.dayText = (TextView) convertView
					.findViewById(R.id.tvn_item_signin_day);
			convertView.setTag(holder);
		} else {
			holder = (SignInViewHolder) convertView.getTag();
		}
		
		DalsatecSignIn sign = new DalsatecSignIn();
		sign = signs.get(position);
		// getSignPrize must hold an integer string, since parseInt throws NumberFormatException
		// otherwise.
		int unitPrize = Integer.parseInt(sign.getSignPrize());
		// Types 1, 2 and 3 pick the coin, phone-credit or red-packet wording. For example, a unit
		// prize of 5 with a count of 2 under type 1 shows "10金币". Any other type keeps the
		// previous text, which the empty state below clears.
		switch (sign.getSignPrizeType()) {
		case 1:
			holder.prizeText.setText(unitPrize * sign.getSignPrizeNum() + "金币");
			break;
		case 2:
			holder.prizeText
					.setText(unitPrize * sign.getSignPrizeNum() + "元话费");
			break;
		case 3:
			holder.prizeText.setText(unitPrize * sign.getSignPrizeNum() + "个红包");
			break;
		}
		// Day labels are 1-based, so position 0 shows "1".
		holder.dayText.setText("" + (position + 1));

		// The signed check runs first, so a signed entry shows the signed look even when its prize
		// type is -1.
		if (sign.isDoSign()) { // 已经选中
			holder.background.setBackgroundResource(R.drawable.gift_coinbg);
			holder.icon.setImageResource(R.drawable.icon_gift);
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else if (sign.getSignPrizeType() == -1) { // 空的
			holder.background
					.setBackgroundResource(R.drawable.signin_empty_bg);
			holder.icon.setImageBitmap(null);
			holder.checkIcon.setVisibility(View.GONE);
			holder.prizeText.setText("");
			holder.dayText.setText("");
		} else {
			holder.background.setBackgroundResource(R.drawable.signin_bg);
			holder.icon.setImageResource(R.drawable.better_coin);
			holder.checkIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
