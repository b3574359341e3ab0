/*
 * Captures JsonResult of String as the Gson target type for ExchangeOrderTask replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.JsonResult;

class ExchangeOrderResultType extends TypeToken<JsonResult<String>>
{
	final ExchangeOrderTask parent;
	
	ExchangeOrderResultType(final ExchangeOrderTask task)
	{
		parent = task;
	}
}
