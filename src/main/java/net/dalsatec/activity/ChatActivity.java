/*
 * Customer-service chat with the one waiter selected in WaiterListActivity, over a shared XMPP
 * connection. onCreate takes the waiter from that activity's current entry, registers
 * ChatConnectionListener on the chat manager, opens a chat with the waiter, and seeds the list
 * with the intent's "msg" strings or a greeting. Typed text is sent through chatSession and then
 * added locally; picked images go to ReceiveImageTask; pull-to-refresh fetches history pages with
 * ChatHistoryTask using bare user names. ChatMessageHandler and the listener reach this activity's
 * state through the static accessors, and onDestroy unregisters the listener and clears the waiter
 * selection.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.ChatMessage;
import net.dalsatec.view.ChatLayout;
import net.dalsatec.view.MyListView;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.RosterEntry;

import unnamed.ChatConnectionListener;
import unnamed.ChatHistoryTask;
import unnamed.ChatMessageAdapter;
import unnamed.ChatMessageHandler;
import unnamed.RefreshListener;
import unnamed.OnValueChangedListener;
import unnamed.ReceiveImageTask;
import unnamed.ToastUtil;
import unnamed.XmppConnectionManager;

/**
 * 客服
 */
@SuppressLint("HandlerLeak")
public class ChatActivity extends Activity implements View.OnClickListener, OnValueChangedListener, RefreshListener {
	private MyListView messageList;
	private RosterEntry waiter;
	private WaiterListActivity waiterActivity;

	private Button sendButton;
	private Button pickImageButton;
	private ImageButton moreButton;
	private EditText messageInput;
	private ChatMessageAdapter messageAdapter;
	private TextView titleView;
	private ChatLayout rootLayout;
	private LinearLayout moreLayout;

	/**
	 * Shared singleton; its connection and chat manager are fetched in onCreate.
	 */
	private XmppConnectionManager chatClient = XmppConnectionManager.getInstance();
	private ChatManager sessionManager;
	private Chat chatSession;
	private String currentUser;
	/**
	 * History page for the next refresh; starts at 1 and is changed through setHistoryPage.
	 */
	private int historyPage = 1;
	private ChatConnectionListener connectionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_layout);

		initViews();

		waiterActivity = WaiterListActivity.getInstance();
		waiter = waiterActivity.getCurrentEntry();
		// Requires WaiterListActivity to hold a current entry when this screen starts; a null
		// entry fails here.
		titleView.setText(waiter.getName());

		// Any failure is only printed, leaving currentUser or chatSession null; onRefresh checks
		// currentUser, and a send through a null chatSession lands in the send catch.
		try {
			currentUser = chatClient.getConnection().getUser();
			sessionManager = chatClient.getAccount();
			// 先挂上监听，新建的会话才会收到客服的回复
			connectionListener = new ChatConnectionListener(this);
			sessionManager.addChatListener(connectionListener);
			chatSession = chatClient.getAccount().createChat(waiter.getUser(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The launching intent must carry extras with a "msg" string list, even an empty one.
		ArrayList<String> receivedMessages = getIntent().getExtras().getStringArrayList("msg");
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		// One timestamp in the default locale's date-time format is shared by all seeded messages.
		String dateTime = SimpleDateFormat.getInstance().format(new Date());
		if (receivedMessages.size() > 0) {
			for (String contend : receivedMessages) {
				// Seeded messages use type 2, like the greeting, while text this user sends is
				// added with type 1.
				messages.add(new ChatMessage(contend, dateTime, 2));
			}
		} else {
			messages.add(new ChatMessage("您好，有什么可以帮您？", dateTime, 2));
		}
		messageAdapter = new ChatMessageAdapter(this, messages);
		messageList.setAdapter(messageAdapter);
	}

	private void initViews() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv);
		messageList = (MyListView) findViewById(R.id.listview);
		sendButton = (Button) findViewById(R.id.send_btn);
		pickImageButton = (Button) findViewById(R.id.file_btn);
		moreButton = (ImageButton) findViewById(R.id.more_ibtn);
		messageInput = (EditText) findViewById(R.id.edit_et);
		rootLayout = (ChatLayout) findViewById(R.id.mainLayout);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);

		moreButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		rootLayout.setOnResizeListener(this);
		pickImageButton.setOnClickListener(this);
		messageList.setonRefreshListener(this);
	}

	/**
	 * Field initializer, so the handler exists before onCreate and before any listener can post to
	 * it.
	 */
	private Handler handler = new ChatMessageHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.more_ibtn:
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.send_btn:
			String text = messageInput.getText().toString();
			if (TextUtils.isEmpty(text)) {
				ToastUtil.showToast(this, "请输入内容");
			} else {
				String dataTime = SimpleDateFormat.getInstance().format(new Date());
				messageInput.setText(null);

				try {
					// The message is added to the list only after sendMessage returns, so a failed
					// send shows only the toast.
					chatSession.sendMessage(text);
					messageAdapter.addMessage(new ChatMessage(text, dataTime, 1));
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					ToastUtil.showToast(this, "本次连接已断开，请重新登录");
				}
			}
			break;
		case R.id.file_btn:
			openImagePicker();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open extras panel; only a second press leaves the screen.
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onChanged(int w, int h, int oldw, int oldh) {
		// A layout size change, such as the keyboard opening, posts the same what-code 1 as a sent
		// message.
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both are null-checked because the try in onCreate may have failed before the listener
		// was added.
		if (sessionManager != null && connectionListener != null) {
			sessionManager.removeChatListener(connectionListener);
		}
		waiterActivity.clearCurrentEntry();
		ReceiveImageTask.running = false;
	}

	private void openImagePicker() {
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 is not checked on return; onActivityResult only looks at resultCode.
		startActivityForResult(i, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The extras panel is closed whatever the picker returned, including a cancel.
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
		}

		if (resultCode == Activity.RESULT_OK) {
			// For RESULT_OK the returned intent is taken to carry the picked image's URI.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			String imagePath = null;
			try {
				// The path comes from the DATA column of the first row; without one there is none.
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (columnIndex >= 0 && cursor.moveToFirst()) {
					imagePath = cursor.getString(columnIndex);
				}
			} finally {
				// The cursor is closed in finally even if reading the column throws.
				cursor.close();
			}
			if (imagePath == null) {
				ToastUtil.showToast(this, "图片读取失败!");
				return;
			}
			// The task gets the local file path and the waiter's full user id, not the stripped
			// name.
			new ReceiveImageTask(imagePath, waiter.getUser()).execute();
		}
	}

	@Override
	public void onRefresh() {
		// currentUser is null when connection setup in onCreate failed; the refresh spinner is
		// stopped so it does not keep spinning.
		if (currentUser == null) {
			messageList.stopRefresh();
			ToastUtil.showToast(this, "本次连接已断开，请重新登录");
			return;
		}
		new ChatHistoryTask(this, handler, stripDomain(currentUser), stripDomain(waiter.getUser()), historyPage).execute();
	}
	/**
	 * Keeps the part before the first "@": "user1@server/res" gives "user1"; with no "@", or one
	 * at index 0, the input comes back unchanged.
	 */
	private String stripDomain(String jid) {
		int index = jid.indexOf("@");
		return index > 0 ? jid.substring(0, jid.indexOf("@")) : jid;
	}

	public static ChatMessageAdapter getMessageAdapter(ChatActivity chatActivity) {
		return chatActivity.messageAdapter;
	}

	public static MyListView getMessageList(ChatActivity chatActivity) {
		return chatActivity.messageList;
	}

	public static WaiterListActivity getWaiterActivity(ChatActivity chatActivity) {
		return chatActivity.waiterActivity;
	}

	public static void setHistoryPage(ChatActivity chatActivity, int historyPage) {
		chatActivity.historyPage = historyPage;
	}

	public static int getHistoryPage(ChatActivity chatActivity) {
		return chatActivity.historyPage;
	}

	public static String getCurrentUser(ChatActivity chatActivity) {
		return chatActivity.currentUser;
	}
	public static String stripDomainOf(ChatActivity chatActivity, String jid) {
		return chatActivity.stripDomain(jid);
	}

	public static Handler getHandler(ChatActivity chatActivity) {
		return chatActivity.handler;
	}

}
