package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecBusinessReview;
import net.dalsatec.entity.JsonResult;

class BusinessReviewBackgroundTypeToken extends op<JsonResult<List<DalsaTecBusinessReview>>>  {
    final BusinessReviewBackgroundTask task;

    BusinessReviewBackgroundTypeToken(BusinessReviewBackgroundTask businessReviewBackgroundTask){
        task = businessReviewBackgroundTask;
    }
}
