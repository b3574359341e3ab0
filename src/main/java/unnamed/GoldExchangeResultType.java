/*
 * Captures JsonResult of String as the Gson target type for GoldExchangeTask replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class GoldExchangeResultType extends TypeToken<JsonResult<String>>
{
	final GoldExchangeTask parent;
	
	GoldExchangeResultType(final GoldExchangeTask topC)
	{
		parent = topC;
	}
}
