/*
 * Tests the app's chat with a shop's waiters against a real prosody server that the class setup
 * starts fresh and points the app at. Each test builds a new AppDriver, with its in-process
 * backend, and a Waiter, a separate Smack client logged in as waiter1. It then drives the app from
 * login through the waiter list to a chat screen. The waiter's listeners run on Smack threads, so
 * their lists are copy-on-write and the test thread reads them only through await, which keeps the
 * app's main looper running until the condition holds or 20 s of real time pass.
 */
package net.dalsatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.dalsatec.activity.ChatActivity;
import net.dalsatec.activity.WaiterListActivity;
import net.dalsatec.entity.DalsatecMsg;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat with a shop's waiters (3G客服) over XMPP, against a real prosody (stubs/xmpp). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private static final String DATA = "target/prosody-chattest";
	private AppDriver driver;
	private Waiter waiter;

	@BeforeClass
	public static void startChatServer() {
		// startChatServer returns null when no prosody executable is on PATH; the class then fails
		// here instead of running its tests.
		assertNotNull("prosody is not installed (apt-get install prosody)", AppDriver.startChatServer(DATA));
	}

	@AfterClass
	public static void stopChatServer() {
		AppDriver.stopChatServer(DATA);
	}

	@Before
	public void setUp() throws XMPPException {
		driver = new AppDriver();
		// The waiter logs in when it is constructed, so an XMPPException from connecting or
		// logging in fails setUp before any test runs.
		waiter = new Waiter("waiter1");
	}

	@After
	public void tearDown() {
		driver.stop();
		waiter.connection.disconnect();
	}

	/** A waiter at the desk: a Smack client of its own, keeping what reaches it. */
	static class Waiter {
		final XMPPConnection connection;
		final List<Message> received = new CopyOnWriteArrayList<>();
		final List<FileTransferRequest> offers = new CopyOnWriteArrayList<>();
		final List<IncomingFileTransfer> files = new CopyOnWriteArrayList<>();
		/**
		 * Written on a Smack thread and read on the test thread, hence volatile. It stays null
		 * until a message with a body reaches the waiter, so a test can reply through it only
		 * after waiting for one.
		 */
		volatile Chat lastChat;

		Waiter(String name) throws XMPPException {
			connection = connect();
			connection.login(name, "123456", "desk");
			// Only messages with a body are kept. The listener is attached to every chat the
			// manager creates, whether the waiter or the app opened it.
			connection.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> {
				if (m.getBody() != null) {
					lastChat = c;
					received.add(m);
				}
			}));
			// Every offer is recorded, then accepted and written under DATA. The transfer is added
			// once receiving has begun, so tests still wait for isDone before reading the file.
			new FileTransferManager(connection).addFileTransferListener(request -> {
				offers.add(request);
				try {
					IncomingFileTransfer transfer = request.accept();
					transfer.recieveFile(new File(DATA, "received-" + request.getFileName()));
					files.add(transfer);
				} catch (XMPPException e) {
					throw new IllegalStateException(e);
				}
			});
		}

		static XMPPConnection connect() throws XMPPException {
			// Expects the host:port that startChatServer put in dalsatec.xmpp: a single colon,
			// with the port after it.
			String[] server = System.getProperty("dalsatec.xmpp").split(":");
			ConnectionConfiguration config = new ConnectionConfiguration(server[0], Integer.parseInt(server[1]));
			// The connection uses no SASL and no TLS, so the login is plain and unencrypted
			// against the local server.
			config.setSASLAuthenticationEnabled(false);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			XMPPConnection connection = new XMPPConnection(config);
			connection.connect();
			return connection;
		}

		void say(String phone, String text) throws XMPPException {
			// The app user's JID is the phone number at localhost. The chat is created with no
			// listener of its own; replies reach received through the chat manager listener set up
			// in the constructor.
			connection.getChatManager().createChat(phone + "@localhost", null).sendMessage(text);
		}

		boolean got(String text) {
			for (Message m : received) {
				if (text.equals(m.getBody())) {
					return true;
				}
			}
			return false;
		}
	}

	/** Runs the app until done holds: Smack answers on its own threads, in real time. */
	private void await(String what, BooleanSupplier done) {
		// The condition is checked again after the wait, so a timeout fails with a message naming
		// what never happened.
		driver.await(done, 20000);
		assertTrue("timed out waiting for " + what, done.getAsBoolean());
	}

	/** From the app's start to the waiter list (home page, 3G客服), its rows loaded. */
	private Activity waiterList(String phone) {
		// Sets up the user on the backend with a complete profile. logInToMain passes the welcome
		// pages and closes the home guide, and run(1000) lets the main page settle before the 3G客服
		// button is clicked.
		driver.newUser(phone, "pw1234", true);
		Activity main = driver.logInToMain(phone, "pw1234");
		driver.run(1000);
		main.findViewById(R.id.btnWaiter).performClick();
		Activity list = driver.follow(3000);
		assertTrue(String.valueOf(list), list instanceof WaiterListActivity);
		// The wait ends on either outcome: rows loaded (an adapter is set) or the chat login
		// failure toast. This lets the failed-login test reach its own asserts instead of timing
		// out.
		await("the waiter list", () -> rows(list).getAdapter() != null || "3G客服登录失败，请重试！".equals(AppDriver.latestToast()));
		return list;
	}

	private static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.waiter_chat_msg_list);
	}

	private static int row(Activity list, String name) {
		ListView rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows are DalsatecMsg items matched by their entry's name; the result is an adapter
			// position.
			if (name.equals(((DalsatecMsg) rows.getItemAtPosition(i)).getEntry().getName())) {
				return i;
			}
		}
		throw new AssertionError(name + " not in the list");
	}

	/** The texts a row shows: name, status and (when shown) the unread count. */
	private static List<String> rowTexts(Activity list, String name) {
		ListView rows = rows(list);
		// getChildAt counts only the views on screen, so the position is shifted by the first
		// visible one; for example, position 1 with position 0 at the top gives child 1.
		View view = rows.getChildAt(row(list, name) - rows.getFirstVisiblePosition());
		List<String> out = new ArrayList<>();
		for (int id : new int[] { R.id.name, R.id.status, R.id.unread_count }) {
			TextView text = (TextView) view.findViewById(id);
			if (text.getVisibility() == View.VISIBLE) {
				out.add(text.getText().toString());
			}
		}
		return out;
	}

	private Activity openChat(Activity list, String name) {
		ListView rows = rows(list);
		int i = row(list, name);
		// Passes the row's view, position and id, as a real tap on the row does.
		rows.performItemClick(rows.getChildAt(i - rows.getFirstVisiblePosition()), i, rows.getItemIdAtPosition(i));
		Activity chat = driver.follow(3000);
		assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
		return chat;
	}

	private void send(Activity chat, String text) {
		((TextView) chat.findViewById(R.id.edit_et)).setText(text);
		chat.findViewById(R.id.send_btn).performClick();
	}

	/** Pulls the message list down past its header and lets go. */
	private void pullDown(Activity chat) {
		View list = chat.findViewById(R.id.listview);
		long t = SystemClock.uptimeMillis();
		// All four events share the down time t, so the list takes them as one gesture: down at y
		// 10, moves to 200 and 400 at 50 ms steps, then release at 400.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	// ---- jobs

	@Test
	public void waiterListShowsWaitersAndUnreadCounts() throws XMPPException {
		Activity list = waiterList("13900001101");
		assertEquals("成功登录3G客服", AppDriver.latestToast());
		// Two waiters: 客服小王, online, and 客服小李, offline, as the last two asserts check.
		assertEquals(2, rows(list).getCount());
		waiter.say("13900001101", "您好，欢迎光临");
		// rowTexts keeps only visible views, so "1" appears only once the unread counter is shown.
		await("the unread count", () -> rowTexts(list, "客服小王").contains("1"));
		assertEquals(Arrays.asList("客服小王", "在线", "1"), rowTexts(list, "客服小王"));
		assertEquals(Arrays.asList("客服小李", "离线"), rowTexts(list, "客服小李"));
	}

	@Test
	public void chatWithWaiter() {
		Activity chat = openChat(waiterList("13900001102"), "客服小王");
		assertEquals("客服小王", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
		assertTrue(AppDriver.texts(chat).contains("您好，有什么可以帮您？"));
		send(chat, "请问今天营业吗");
		await("the waiter to get the message", () -> waiter.got("请问今天营业吗"));
		// Only the bare JID is checked; the app's resource after the slash may be anything.
		assertTrue(waiter.received.get(0).getFrom().startsWith("13900001102@localhost/"));
		assertTrue(AppDriver.texts(chat).contains("请问今天营业吗"));
		try {
			waiter.lastChat.sendMessage("营业的，九点到晚上十点");
		} catch (XMPPException e) {
			throw new IllegalStateException(e);
		}
		await("the reply", () -> AppDriver.texts(chat).contains("营业的，九点到晚上十点"));
	}

	@Test
	public void sendPictureToWaiter() throws Exception {
		Activity chat = openChat(waiterList("13900001103"), "客服小王");
		chat.findViewById(R.id.more_ibtn).performClick();
		chat.findViewById(R.id.file_btn).performClick();
		android.net.Uri picture = AppDriver.galleryImage("shop.png");
		// The picture's Uri goes straight to the chat's onActivityResult, as the gallery's answer
		// would; no gallery screen opens.
		driver.answer(chat, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(View.GONE, chat.findViewById(R.id.moreLayout).getVisibility());
		await("the picture", () -> !waiter.files.isEmpty() && waiter.files.get(0).isDone());
		assertEquals("recv img", waiter.offers.get(0).getDescription());
		assertEquals(IncomingFileTransfer.Status.complete, waiter.files.get(0).getStatus());
		File sent = new File(System.getProperty("java.io.tmpdir"), "dalsatec-gallery/shop.png");
		// The received copy must match the gallery file byte for byte.
		assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(DATA, "received-shop.png").toPath()));
	}

	@Test
	public void reopenedChatShowsHistory() throws XMPPException {
		Activity list = waiterList("13900001104");
		Activity chat = openChat(list, "客服小王");
		send(chat, "有没有优惠券");
		await("the waiter to get the message", () -> waiter.got("有没有优惠券"));
		waiter.lastChat.sendMessage("下单立减五元");
		await("the reply", () -> AppDriver.texts(chat).contains("下单立减五元"));
		chat.findViewById(R.id.back_btn).performClick();
		// settle destroys the finished chat, so reopening builds a new ChatActivity instead of
		// finding the old one.
		driver.settle();
		Activity again = openChat(list, "客服小王");
		// The earlier message is not shown on reopening; it appears only after a pull-down loads
		// history.
		assertFalse(AppDriver.texts(again).contains("有没有优惠券"));
		pullDown(again);
		await("the history", () -> AppDriver.texts(again).contains("有没有优惠券"));
		List<String> texts = AppDriver.texts(again);
		// History is shown oldest first: the question comes above the reply.
		assertTrue(texts.toString(), texts.indexOf("有没有优惠券") < texts.indexOf("下单立减五元"));
	}

	// ---- rules the jobs rest on

	@Test
	public void unreadMessagesOpenInTheChatAndAreCleared() throws XMPPException {
		Activity list = waiterList("13900001105");
		waiter.say("13900001105", "在吗");
		waiter.say("13900001105", "有新品到了");
		await("two unread", () -> rowTexts(list, "客服小王").contains("2"));
		Activity chat = openChat(list, "客服小王");
		List<String> texts = AppDriver.texts(chat);
		assertTrue(texts.toString(), texts.contains("在吗") && texts.contains("有新品到了"));
		// With unread messages waiting, the chat opens with them and without the greeting.
		assertFalse(texts.contains("您好，有什么可以帮您？"));
		chat.findViewById(R.id.back_btn).performClick();
		driver.settle();
		// Gives the list time to refresh after the chat closes; the unread count must then be
		// gone.
		driver.run(300);
		assertEquals(Arrays.asList("客服小王", "在线"), rowTexts(list, "客服小王"));
	}

	@Test
	public void emptyMessageIsNotSentAndEmptyHistoryStopsTheRefresh() {
		Activity chat = openChat(waiterList("13900001106"), "客服小王");
		send(chat, "");
		assertEquals("请输入内容", AppDriver.latestToast());
		pullDown(chat);
		assertTrue(AppDriver.texts(chat).contains("正在刷新..."));
		await("the refresh to stop", () -> AppDriver.texts(chat).contains("下拉刷新"));
		driver.run(1000);
		assertTrue(waiter.received.isEmpty());
		ListView messages = (ListView) chat.findViewById(R.id.listview);
		// The header wrapper is skipped. One item remains, the one shown when the chat opened: the
		// empty send and the empty history added nothing.
		assertEquals(1, ((HeaderViewListAdapter) messages.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void chatLoginWithAnotherPasswordFails() throws XMPPException {
		XMPPConnection other = Waiter.connect();
		// Creates the prosody account for this phone first, with another password, so the app's
		// own chat login is refused and the rows never get an adapter.
		new AccountManager(other).createAccount("13900001107", "another");
		other.disconnect();
		Activity list = waiterList("13900001107");
		assertEquals("3G客服登录失败，请重试！", AppDriver.latestToast());
		assertEquals(null, rows(list).getAdapter());
	}
}
