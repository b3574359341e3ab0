package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecUserScores;
import net.dalsatec.entity.JsonResult;

class ScoresResultType extends TypeReference<JsonResult<List<DalsaTecUserScores>>>
{
	final ScoresTask parent;
	
	ScoresResultType(final ScoresTask task)
	{
		parent = task;
	}
}
