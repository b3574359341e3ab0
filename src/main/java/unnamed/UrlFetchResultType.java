/*
 * Captures JsonResult of String as the Gson target type for UrlFetchTask replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class UrlFetchResultType extends TypeToken<JsonResult<String>>
{
	final UrlFetchTask parent;
	
	UrlFetchResultType(final UrlFetchTask task)
	{
		parent = task;
	}
}
