/*
 * Lets Gson parse the reply into a JsonResult holding one goods-image record, a generic type
 * erasure would drop.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import net.dalsatec.entity.DalsatecGoodsImage;
import net.dalsatec.entity.JsonResult;

class GoodsImageUploadTypeToken
		extends
		TypeToken<JsonResult<DalsatecGoodsImage>> {
	final GoodsImageUploadTask task;

	GoodsImageUploadTypeToken(GoodsImageUploadTask task) {
		this.task = task;
	}
}
