/*
 * Binds chat messages to rows that each hold a left bubble and a right bubble, showing exactly one
 * of them per message along with its time. A message of type 1 fills the right bubble and any
 * other type fills the left one. New messages can be appended at the end or inserted in bulk at
 * the top, and both paths refresh the view at once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.ChatMessage;

/**
 * 聊天信息的适配器
 */
public class ChatMessageAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<ChatMessage> messages;
	
	public ChatMessageAdapter(Context context,List<ChatMessage> messages){
		this.context=context;
		this.messages=messages;
		inflater=LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_chat,null);
			holder=new ChatViewHolder();
			holder.leftBubble=convertView.findViewById(R.id.left_bubble);
			holder.rightBubble=convertView.findViewById(R.id.right_bubble);
			holder.leftAvatar=(ImageView) convertView.findViewById(R.id.left_avatar);
			holder.rightAvatar=(ImageView) convertView.findViewById(R.id.right_avatar);
			holder.leftContent=(TextView) convertView.findViewById(R.id.left_text);
			holder.rightContent=(TextView) convertView.findViewById(R.id.right_text);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			// Both bubbles are hidden on a recycled row, so the bubble used by its previous
			// message does not stay visible next to the one shown below.
			holder=(ChatViewHolder)convertView.getTag();
			holder.leftBubble.setVisibility(View.GONE);
			holder.rightBubble.setVisibility(View.GONE);
			
		}
		
		// The time text is set for every message whichever side its bubble is on.
		holder.time.setText(messages.get(position).getTime());
		// 类型1显示在右侧，其余显示在左侧
		if(messages.get(position).getType()==1){
			holder.rightBubble.setVisibility(View.VISIBLE);
			holder.rightContent.setText(messages.get(position).getContent());
		}else{
			holder.leftBubble.setVisibility(View.VISIBLE);
			holder.leftContent.setText(messages.get(position).getContent());
		}
		
		return convertView;
	}
	
	/**
	 * 添加消息到最后
	 */
	public void addMessage(ChatMessage message){
		// Adds to the backing list passed to the constructor, so that list must accept additions.
		messages.add(message);
		this.notifyDataSetChanged();
	}
	/**
	 * 添加消息到最上面
	 */
	public void addMessages(List<ChatMessage> msgs){
		// The batch keeps its own order ahead of the existing messages: adding [a, b] to [c, d]
		// gives [a, b, c, d].
		messages.addAll(0, msgs);
		this.notifyDataSetChanged();
	}
}
