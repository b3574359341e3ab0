/*
 * Implementations get no event data, only the call itself.
 */
package unnamed;

/**
 * 摇一摇回调（ShakeDetector 检测到摇晃时调用）
 */
public interface ShakeListener {
	public void onShake();
}
