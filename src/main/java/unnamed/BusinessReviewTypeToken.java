package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecBusinessReview;
import net.dalsatec.entity.JsonResult;

class BusinessReviewTypeToken extends op<JsonResult<List<DalsaTecBusinessReview>>>  {
    final BusinessReviewTask task;

    BusinessReviewTypeToken(BusinessReviewTask businessReviewTask){
        task = businessReviewTask;
    }
}
