/*
 * Callback pair for a version check; onResult receives the result typed as a JsonResult of
 * DalsaTecVersion.
 */
package unnamed;

import net.dalsatec.entity.DalsaTecVersion;
import net.dalsatec.entity.JsonResult;

/**
 * 版本检查的回调
 */
public interface ResultCallback {
	void onStart();

	void onResult(JsonResult<DalsaTecVersion> result);
}
