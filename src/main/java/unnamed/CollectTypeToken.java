/*
 * Gson type token for JsonResult<String>, used by CollectTask; argument ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class CollectTypeToken extends TypeToken<JsonResult<String>>
{
	CollectTypeToken(CollectTask collectTask)
	{
		super();
	}
}
