package unnamed;

import net.dalsatec.entity.JsonResult;

class UrlFetchResultType extends TypeReference<JsonResult<String>>
{
	final UrlFetchTask parent;
	
	UrlFetchResultType(final UrlFetchTask task)
	{
		parent = task;
	}
}
