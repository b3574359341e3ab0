/*
 * Runnable that closes the coins activity by calling finish when it runs.
 */
package unnamed;

import net.dalsatec.activity.CoinsActivity;

public class CoinsFinishTask implements Runnable {
	final CoinsActivity activity;

	public CoinsFinishTask(CoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
