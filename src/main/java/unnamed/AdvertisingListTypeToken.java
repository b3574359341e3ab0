/*
 * Gives Gson the full generic reply type through getType(), which type erasure would otherwise
 * lose; it also keeps its creating task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecAdvertising;
import net.dalsatec.entity.JsonResult;

class AdvertisingListTypeToken
		extends
		TypeToken<JsonResult<List<DalsaTecAdvertising>>> {
	final AdvertisingListTask task;

	AdvertisingListTypeToken(AdvertisingListTask task) {
		this.task = task;
	}
}
