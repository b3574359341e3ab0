/*
 * Callback with one no-argument method, run when an update is cancelled.
 */
package unnamed;

/**
 * 取消更新的回调
 */
public interface CancelCallback {
	void onCancel();
}
