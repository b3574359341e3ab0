package unnamed;

import net.dalsatec.entity.DalsatecGoodsDetails;
import net.dalsatec.entity.JsonResult;

class GoodsDetailsType extends JsonTypeToken<JsonResult<DalsatecGoodsDetails>> {
		final GoodsDetailsTask task;

		GoodsDetailsType(GoodsDetailsTask task) {
			this.task = task;
		}
	}
