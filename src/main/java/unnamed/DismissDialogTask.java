/*
 * Closes the BladeView's popup window when one exists; it does nothing when there is none.
 */
package unnamed;

import net.dalsatec.view.BladeView;

public class DismissDialogTask implements Runnable {
	final BladeView dialog;

	public DismissDialogTask(BladeView dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if(BladeView.getPopupWindow(dialog) != null) {
			BladeView.getPopupWindow(dialog).dismiss();
		}
	}
}
