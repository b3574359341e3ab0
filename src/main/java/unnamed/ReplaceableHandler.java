package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * The handler of a list's replies, which a new search replaces: once replaced, the messages still
 * sent to it (replies to the superseded request) are dropped; runnables posted to it still run.
 */
public class ReplaceableHandler extends Handler {
	private boolean replaced = false;

	public ReplaceableHandler(Handler.Callback callback) {
		super(callback);
	}

	/** Drops this handler's later messages and gives the handler that takes its place. */
	public ReplaceableHandler replace(Handler.Callback callback) {
		replaced = true;
		return new ReplaceableHandler(callback);
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (!replaced || msg.getCallback() != null) {
			super.dispatchMessage(msg);
		}
	}
}
