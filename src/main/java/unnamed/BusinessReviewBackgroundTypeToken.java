/*
 * Gson TypeToken subclass whose fixed type argument lets getType return
 * JsonResult<List<DalsaTecBusinessReview>> for parsing. The stored task plays no part in that
 * type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecBusinessReview;
import net.dalsatec.entity.JsonResult;

class BusinessReviewBackgroundTypeToken extends TypeToken<JsonResult<List<DalsaTecBusinessReview>>>  {
    final BusinessReviewBackgroundTask task;

    BusinessReviewBackgroundTypeToken(BusinessReviewBackgroundTask businessReviewBackgroundTask){
        task = businessReviewBackgroundTask;
    }
}
