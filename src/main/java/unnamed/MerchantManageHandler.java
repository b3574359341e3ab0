/*
 * Fills the merchant management screen from the MerchantsStatusInfo carried in msg.obj, reading
 * and writing the activity's views and fields through its static accessors. It stores the VIP flag
 * and the merchant status, goods count and org status on the activity, then turns the two status
 * codes into label text. Those labels are read back from their text views and passed with the
 * balances to saveMerchantInfo, so the labels must be set first. Finally it builds a three-page
 * pager adapter and installs it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.MerchantManageActivity;
import net.dalsatec.entity.MerchantsStatusInfo;

/**
 * 商家管理处理器
 * 
 */
public class MerchantManageHandler extends Handler{
	final MerchantManageActivity activity;
	
	public MerchantManageHandler(MerchantManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message must carry a MerchantsStatusInfo; any other non-null payload throws
		// ClassCastException on this cast.
		MerchantsStatusInfo info = (MerchantsStatusInfo) msg.obj;
		MerchantManageActivity.getMerchantNameText(activity).setText(info.getMerName());
		MerchantManageActivity.getHuabiText(activity).setText(info.getMoney() + "");
		MerchantManageActivity.getGoldText(activity).setText(info.getGold() + "");
		MerchantManageActivity.getMoneyText(activity).setText(info.getMerMoney() + "");
		
		ImageLoader.getInstance().displayImage(info.getMerImg(), MerchantManageActivity.getIconLeft(activity));
		// The flag is written to the activity and then read back below, so the right icon follows
		// the stored value: 1 selects one drawable and any other value selects the other.
		MerchantManageActivity.setIsVip(activity, info.getIsvip());
		
		if (MerchantManageActivity.getIsVip(activity) == 1) {
			MerchantManageActivity.getIconRight(activity).setImageResource(2130838408);
		} else {
			MerchantManageActivity.getIconRight(activity).setImageResource(2130838407);
		}
		
		// intValue() unboxes these values, so a null status or goods count from the info object
		// throws NullPointerException here.
		MerchantManageActivity.setMerStatus(activity, info.getMerStatus().intValue());
		MerchantManageActivity.setGoodsNum(activity, info.getGoodsNum().intValue());
		MerchantManageActivity.setOrgStatus(activity, info.getOrgStatus().intValue());
		
		// This handler only makes the layouts visible and never hides them, so once a status other
		// than 1 has shown a layout, it stays shown on later messages.
		if (MerchantManageActivity.getMerStatus(activity) != 1) {
			MerchantManageActivity.getRightLayout(activity).setVisibility(View.VISIBLE);
		}
		
		if (MerchantManageActivity.getOrgStatus(activity) != 1) {
			MerchantManageActivity.getLeftLayout(activity).setVisibility(View.VISIBLE);
		}

		// A merchant status outside 0 to 4 matches no case and leaves the label with its previous
		// text, which is then saved below.
		switch (MerchantManageActivity.getMerStatus(activity)) {
		case 4:
			MerchantManageActivity.getStatusText(activity).setText("未激活");
			break;
		case 2:
			MerchantManageActivity.getStatusText(activity).setText("待审核");			
			break;
		case 1:
			MerchantManageActivity.getStatusText(activity).setText("审核通过");
			break;
		case 3:
			MerchantManageActivity.getStatusText(activity).setText("审核不通过");
			break;
		case 0:
			MerchantManageActivity.getStatusText(activity).setText("已删除");
			break;
		}
		
		// Org status has no case 4, so a code of 4 or any value outside 0 to 3 leaves this label
		// unchanged.
		switch (MerchantManageActivity.getOrgStatus(activity)) {
		case 2:
			MerchantManageActivity.getOrgStatusText(activity).setText("待审核");			
			break;
		case 1:
			MerchantManageActivity.getOrgStatusText(activity).setText("审核通过");
			break;
		case 3:
			MerchantManageActivity.getOrgStatusText(activity).setText("审核不通过");
			break;
		case 0:
			MerchantManageActivity.getOrgStatusText(activity).setText("已删除");
			break;
		}
		
		float orgBaseDiscount = info.getOrgBaseDiscount();//折扣
		
		activity.saveMerchantInfo(info.getMoney().floatValue(),
				info.getGold().floatValue(),//金币
				info.getMerMoney().floatValue(),
				orgBaseDiscount,//折扣
				info.getMerName(),//商家名称
				MerchantManageActivity.getStatusText(activity).getText().toString(),//商家状态
				MerchantManageActivity.getOrgStatusText(activity).getText().toString()
				);

		// The page order is fixed: data loader, then a newly created fragment, then requester.
		// createFragment runs again on every message.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(MerchantManageActivity.getDataLoader(activity));
		fragments.add(activity.createFragment());
		fragments.add(MerchantManageActivity.getRequester(activity));
		
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(MerchantManageActivity.getTabAdapter(activity), fragments);
		MerchantManageActivity.getPager(activity).setAdapter(adapter);
		// The limit equals the page count, which is 3, so every page stays alive offscreen instead
		// of being destroyed when it is swiped away.
		MerchantManageActivity.getPager(activity).setOffscreenPageLimit(fragments.size());
	}
}
