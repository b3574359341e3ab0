/*
 * Gson type token for JsonResult<DalsaTecUserInfo>, used by PublishTask; argument ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

class PublishTypeToken extends TypeToken<JsonResult<DalsaTecUserInfo>>
{
	PublishTypeToken(PublishTask pt)
	{
		super();
	}
}
