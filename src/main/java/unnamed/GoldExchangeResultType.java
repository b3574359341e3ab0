package unnamed;

import net.dalsatec.entity.JsonResult;

class GoldExchangeResultType extends TypeReference<JsonResult<String>>
{
	final GoldExchangeTask parent;
	
	GoldExchangeResultType(final GoldExchangeTask topC)
	{
		parent = topC;
	}
}
