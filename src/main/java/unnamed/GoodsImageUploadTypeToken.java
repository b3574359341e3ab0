package unnamed;

import net.dalsatec.entity.DalsatecGoodsImage;
import net.dalsatec.entity.JsonResult;

class GoodsImageUploadTypeToken
		extends
		JsonTypeToken<JsonResult<DalsatecGoodsImage>> {
	final GoodsImageUploadTask task;

	GoodsImageUploadTypeToken(GoodsImageUploadTask task) {
		this.task = task;
	}
}
