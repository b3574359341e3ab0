package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.MerchantDetailsActivity;
import net.dalsatec.entity.DalsaTecMerchants;

public class MerchantDetailsHandler extends Handler {
	
	final MerchantDetailsActivity activity;
	
	public MerchantDetailsHandler(MerchantDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every message is treated as merchant details, so obj must be a non-null DalsaTecMerchants. All
	 * lists are stored before the show calls, which run in this fixed order.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MerchantDetailsActivity.setMerchant(activity, (DalsaTecMerchants) msg.obj);
		MerchantDetailsActivity.setMerchantImages(activity, MerchantDetailsActivity.getMerchant(activity).getImgLists());
		MerchantDetailsActivity.setGoodsList(activity, MerchantDetailsActivity.getMerchant(activity).getGoodsLists());
		MerchantDetailsActivity.setAttributeList(activity, MerchantDetailsActivity.getMerchant(activity).getAttributeListsers());
		MerchantDetailsActivity.setRichAttributeList(activity, MerchantDetailsActivity.getMerchant(activity).getExpattributeLists());
		MerchantDetailsActivity.setReviews(activity, MerchantDetailsActivity.getMerchant(activity).getReviewLists());
		
		activity.showMerchantInfo();
		activity.showImages();
		activity.showGoods();
		activity.showAttributes();
		activity.showRichAttributes();
		activity.showReviews();
	}

}
