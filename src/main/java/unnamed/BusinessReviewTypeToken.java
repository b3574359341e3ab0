/*
 * Gson TypeToken subclass that supplies the JsonResult<List<DalsaTecBusinessReview>> type for
 * BusinessReviewTask's parsing. The task field does not affect that type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.DalsaTecBusinessReview;
import net.dalsatec.entity.JsonResult;

class BusinessReviewTypeToken extends TypeToken<JsonResult<List<DalsaTecBusinessReview>>>  {
    final BusinessReviewTask task;

    BusinessReviewTypeToken(BusinessReviewTask businessReviewTask){
        task = businessReviewTask;
    }
}
