package unnamed;

import net.dalsatec.entity.JsonResult;

class ExchangeOrderResultType extends TypeReference<JsonResult<String>>
{
	final ExchangeOrderTask parent;
	
	ExchangeOrderResultType(final ExchangeOrderTask task)
	{
		parent = task;
	}
}
