/*
 * Gson type token carrying a JsonResult of a configure list, so ConfigureLoadTask can parse its
 * reply with its full generic type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

class ConfigureListType extends TypeToken<JsonResult<List<DalsaTecConfigure>>> {
		final ConfigureLoadTask task;

		ConfigureListType(ConfigureLoadTask task) {
			this.task = task;
		}
	}
