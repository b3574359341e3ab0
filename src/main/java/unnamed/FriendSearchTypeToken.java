/*
 * Captures the JsonResult of a user-info list as a generic Type so Gson builds typed entries; it
 * keeps its creating task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class FriendSearchTypeToken
		extends
		TypeToken<JsonResult<List<DalsaTecUserInfo>>> {
	final FriendSearchTask task;

	FriendSearchTypeToken(FriendSearchTask task) {
		this.task = task;
	}
}
