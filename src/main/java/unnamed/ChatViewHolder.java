/*
 * Holds both bubble containers of a chat row, with their avatars and texts, plus the shared time
 * label, so ChatMessageAdapter can switch sides without repeated view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {

	public View leftBubble;
	public View rightBubble;
	
	public ImageView leftAvatar;
	public ImageView rightAvatar;
	
	public TextView leftContent;
	public TextView rightContent;
	public TextView time;
}
