/*
 * Meant to be started as a Thread so the network login stays off the UI thread. The Handler passed
 * in receives only the outcome code.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 登录3G客服：连上聊天服务器，以本应用登录的手机号和密码登录；账号还没有时先在服务器上注册。
 * 成功发 what 1，失败发 what 2。
 */
public class LoginThread extends Thread {
	private Activity activity;
	private Handler handler;

	public LoginThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Empty strings are used when nothing is saved, and they are still sent to the server.
		PreferenceStore preferences = PreferenceStore.getInstance(activity);
		String username = preferences.getString("phone", "");
		String password = preferences.getString("password", "");
		try {
			XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
			try {
				connection.login(username, password);
			} catch (XMPPException e) {
				new AccountManager(connection).createAccount(username, password);
				connection.login(username, password);
			}
			// Reached only after one of the two logins returned normally.
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}
}
