/*
 * Gson type token that captures JsonResult wrapping a news list, so NewsListTask can parse its
 * response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecNews;
import net.dalsatec.entity.JsonResult;

class NewsListResultType extends TypeToken<JsonResult<List<DalsaTecNews>>> {
	final NewsListTask owner;

	NewsListResultType(final NewsListTask newslisttask) {
		super();
		owner = newslisttask;
	}
}
