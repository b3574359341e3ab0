/*
 * Lists the contacts of a Smack XMPP roster, each wrapped in a holder that collects unread
 * incoming messages. The list is built once in the constructor, with contacts that are online at
 * that moment placed first. dispatchMessage routes each message to the first contact whose user id
 * appears in the sender address. getView shows the unread count and colours each row by its
 * current presence, and clearMessages resets one contact's messages.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecMsg;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Message;

public class MessageListAdapter extends BaseAdapter {
	private List<DalsatecMsg> messages = new ArrayList<DalsatecMsg>();

	private Context context;

	private LayoutInflater inflater;

	private Roster imManager;

	public MessageListAdapter(Context context, Roster imManager) {
		super();
		this.context = context;
		this.imManager = imManager;

		inflater = LayoutInflater.from(this.context);

		// 在线的好友排在前面
		for (RosterEntry friend : imManager.getEntries()) {

			// Online contacts are inserted at index 0, so they come before offline ones but in
			// reverse roster order. For example, online A and then online B gives B, A, followed
			// by the offline contacts.
			if (imManager.getPresence(friend.getUser()).isAvailable()) {
				messages.add(0, new DalsatecMsg(friend));
				continue;
			}
			messages.add(new DalsatecMsg(friend));

		}
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DalsatecMsg msg = messages.get(position);

		MessageViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(2130903198, null);

			holder = new MessageViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);
			holder.unreadCount = (TextView) convertView.findViewById(R.id.unread_count);

			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		holder.nameText.setText(msg.getEntry().getName());

		// The badge is hidden when the count is zero, although its text is still set.
		if (msg.getMsgCount() > 0) {
			holder.unreadCount.setVisibility(View.VISIBLE);
		} else {
			holder.unreadCount.setVisibility(View.GONE);
		}
		holder.unreadCount.setText(msg.getMsgCount() + "");

		// Presence is read live here, so the status shown can differ from the order fixed at
		// construction.
		if (imManager.getPresence(msg.getEntry().getUser()).isAvailable()) {
			holder.statusText.setText("在线");

			holder.nameText.setTextColor(context.getResources().getColor(android.R.color.black));
			holder.statusText.setTextColor(context.getResources().getColor(2131165190));
		} else {
			holder.statusText.setText("离线");

			holder.nameText.setTextColor(context.getResources().getColor(2131165187));
			holder.statusText.setTextColor(context.getResources().getColor(2131165187));
		}

		return convertView;
	}

	/**
	 * contains lets a sender address with a resource part still match the bare user id, and only
	 * the first match receives the message. A message from a sender not in the list is dropped,
	 * but the view is still refreshed.
	 */
	public void dispatchMessage(Message msg) {
		for (DalsatecMsg m : messages) {
			if (msg.getFrom().contains(m.getEntry().getUser())) {
				m.addMessage(msg);
				break;
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Empties the given contact's messages and redraws, so its badge is hidden.
	 */
	public void clearMessages(DalsatecMsg msg) {

		msg.clearMessage();

		notifyDataSetChanged();
	}
}
