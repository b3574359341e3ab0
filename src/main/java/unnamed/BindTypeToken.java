package unnamed;

import net.dalsatec.entity.JsonResult;

class BindTypeToken extends JsonTypeToken<JsonResult<String>>
{
	BindTypeToken(BindChannelTask bindChannelTask)
	{
		super();
	}
}
