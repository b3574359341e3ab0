/*
 * Lists users with an avatar, a display name, a phone number, a registration time and a birthday.
 * When a user has no name, the phone number is shown as the name and the separate phone view is
 * hidden. Recycled rows come with the UserInfoViewHolder kept in the tag. The avatar is reset to a
 * placeholder before the shared ImageLoader loads the user's picture.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserInfo;

public class UserInfoAdapter extends BaseAdapter {

	Context context;
	private List<DalsaTecUserInfo> users;
	private LayoutInflater inflater;
	
	public UserInfoAdapter(Context context, List<DalsaTecUserInfo> users) {
		this.context = context;
		this.users = users;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return users.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_users_list, null);
			viewHolder = new UserInfoViewHolder();
			viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.user_avatar);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.user_name_tv);
			viewHolder.phoneView = (TextView)convertView.findViewById(R.id.rc_telephone);
			viewHolder.registerTimeView = (TextView)convertView.findViewById(2131296869);
			viewHolder.birthdayView = (TextView)convertView.findViewById(2131296424);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (UserInfoViewHolder)convertView.getTag();
			// Resetting to the placeholder means the previous user's avatar is not shown while the
			// new picture loads.
			viewHolder.avatarView.setImageResource(R.drawable.user_head);
		}
		String userName = users.get(position).getUserName();
		// TextUtils.isEmpty treats both a null name and an empty name as missing.
		if(TextUtils.isEmpty(userName) ){
			viewHolder.nameView.setText(users.get(position).getUserTelephone());
			viewHolder.phoneView.setVisibility(View.GONE);
		}else {
			viewHolder.nameView.setText(userName);
			viewHolder.phoneView.setVisibility(View.VISIBLE);
		}
		// The phone text is set in both cases; only its visibility differs.
		viewHolder.phoneView.setText(users.get(position).getUserTelephone());
		viewHolder.registerTimeView.setText("注册时间：" + users.get(position).getUpdateDateString());
		viewHolder.birthdayView.setText(users.get(position).getBirDateString());
		
		// The shared singleton loader fills the avatar asynchronously from the user's picture url.
		ImageLoader.getInstance().displayImage(users.get(position).getUserPictureurl(), viewHolder.avatarView);
		
		return convertView;
	}

}
