/*
 * Gson type token carrying a JsonResult of a collect list, used by CollectListTask to parse its
 * reply with its full generic type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecCollect;
import net.dalsatec.entity.JsonResult;

class CollectListType extends TypeToken<JsonResult<List<DalsaTecCollect>>> {
		final CollectListTask task;

		CollectListType(CollectListTask task) {
			this.task = task;
		}
	}
