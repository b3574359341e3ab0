package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecFeedBack;
import net.dalsatec.entity.JsonResult;

class FeedBackListType extends JsonTypeToken<JsonResult<List<DalsaTecFeedBack>>> {
		final FeedBackListTask task;

		FeedBackListType(FeedBackListTask task) {
			this.task = task;
		}
	}
