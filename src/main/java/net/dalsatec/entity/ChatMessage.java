package net.dalsatec.entity;

/**
 * A chat line: sender, content and createdate come from the history server; type (1 mine,
 * 2 the other side) and time are set on the client.
 */
public class ChatMessage {

	private String sender;// 发送人
	private String content;// 消息内容
	private String createdate;// 发送时间
	private String time;// 显示时间
	private int type;// 1 自己发的 2 对方发的

	public ChatMessage() {
	}

	/**
	 * A message made on this side; sender and createdate stay null.
	 */
	public ChatMessage(String content, String time, int type) {
		this.content = content;
		this.time = time;
		this.type = type;
	}

	public String getSender() {
		return sender;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
