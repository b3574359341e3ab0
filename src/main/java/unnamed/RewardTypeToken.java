package unnamed;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class RewardTypeToken extends JsonTypeToken<JsonResult<DalsaTecUserInfo>>
{
	RewardTypeToken(RewardTask rewardTask)
	{
		super();
	}
}
