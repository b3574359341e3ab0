/*
 * Handles the merchant status reply (what 3) and copies its numeric codes into MerchantFragment.
 * It turns merStatus and orgStatus into Chinese status labels, stores everything through
 * saveMerchantInfo, then lets openMerchantPage choose the next page from orgStatus.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.entity.MerchantsStatusInfo;

class MerchantFragmentHandler implements Handler.Callback {
	final MerchantFragment fragment;

	MerchantFragmentHandler(MerchantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
				MerchantsStatusInfo info = (MerchantsStatusInfo) msg.obj;
				fragment.isVip = info.getIsvip();
				fragment.merStatus = info.getMerStatus();
				fragment.goodsNum = info.getGoodsNum();
				fragment.orgStatus = info.getOrgStatus();
				String merstate = "";
				String orgstate = "";
				// Codes outside 0 to 4 for merStatus, or 0 to 3 for orgStatus below, leave the
				// label empty.
				switch (fragment.merStatus) {
					case 0:
						merstate = "已删除";
						break;
					case 1:
						merstate = "审核通过";
						break;
					case 2:
						merstate = "待审核";
						break;
					case 3:
						merstate = "审核不通过";
						break;
					case 4:
						merstate = "未激活";
						break;

					default:
						break;
				}
				switch (fragment.orgStatus) {
					case 0:
						orgstate = "已删除";
						break;
					case 1:
						orgstate = "审核通过";
						break;
					case 2:
						orgstate = "待审核";
						break;
					case 3:
						orgstate = "审核不通过";
						break;

					default:
						break;
				}
				fragment.saveMerchantInfo(info.getMoney().floatValue(), info.getGold().floatValue(), info.getMerMoney().floatValue(), info
						.getMerName(), merstate, orgstate, fragment.goodsNum, fragment.isVip);
				// Must follow the assignments above, since openMerchantPage reads
				// fragment.orgStatus.
				fragment.openMerchantPage();
				break;
		}
		return false;
	}
}
