/*
 * Gson type token for JsonResult<DalsaTecUserInfo>, used by RewardTask; argument ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class RewardTypeToken extends TypeToken<JsonResult<DalsaTecUserInfo>>
{
	RewardTypeToken(RewardTask rewardTask)
	{
		super();
	}
}
