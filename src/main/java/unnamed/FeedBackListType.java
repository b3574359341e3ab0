/*
 * Gson type token describing a JsonResult of a feedback list, letting FeedBackListTask parse the
 * full generic type from JSON.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecFeedBack;
import net.dalsatec.entity.JsonResult;

class FeedBackListType extends TypeToken<JsonResult<List<DalsaTecFeedBack>>> {
		final FeedBackListTask task;

		FeedBackListType(FeedBackListTask task) {
			this.task = task;
		}
	}
