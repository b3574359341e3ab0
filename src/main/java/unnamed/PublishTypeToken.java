package unnamed;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class PublishTypeToken extends JsonTypeToken<JsonResult<DalsaTecUserInfo>>
{
	PublishTypeToken(PublishTask pt)
	{
		super();
	}
}
