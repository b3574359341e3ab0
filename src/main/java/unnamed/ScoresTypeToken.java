package unnamed;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class ScoresTypeToken extends JsonTypeToken<JsonResult<DalsaTecUserInfo>>
{
	ScoresTypeToken(ScoresAddTask scoresAddTask)
	{
		super();
	}
}
