package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecCmsInfo;
import net.dalsatec.entity.JsonResult;

class CmsInfoListResultType extends TypeReference<JsonResult<List<DalsaTecCmsInfo>>>
{
	final CmsInfoListTask parent;
	
	CmsInfoListResultType(final CmsInfoListTask task)
	{
		parent = task;
	}
}
