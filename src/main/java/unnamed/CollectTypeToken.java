package unnamed;

import net.dalsatec.entity.JsonResult;

class CollectTypeToken extends JsonTypeToken<JsonResult<String>>
{
	CollectTypeToken(CollectTask collectTask)
	{
		super();
	}
}
