/*
 * Captures the generic type JsonResult of a list of DalsaTecCmsInfo for Gson parsing of
 * CmsInfoListTask replies.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecCmsInfo;
import net.dalsatec.entity.JsonResult;

class CmsInfoListResultType extends TypeToken<JsonResult<List<DalsaTecCmsInfo>>>
{
	final CmsInfoListTask parent;
	
	CmsInfoListResultType(final CmsInfoListTask task)
	{
		parent = task;
	}
}
