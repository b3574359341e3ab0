/*
 * Gson type token for JsonResult<DalsaTecUserInfo>, used by ScoresAddTask; argument ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class ScoresTypeToken extends TypeToken<JsonResult<DalsaTecUserInfo>>
{
	ScoresTypeToken(ScoresAddTask scoresAddTask)
	{
		super();
	}
}
