/*
 * Applies background results to the org data edit screen on the handler's looper. Message 2 fills
 * the form from the org record in msg.obj. Message 3 reports success, opens merchant management
 * and closes the editor. Other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.CommercialDataModificationActivity;
import net.dalsatec.activity.MerchantManageActivity;
import net.dalsatec.entity.DalsaTecOrgBase;

public class CommercialDataHandler extends Handler {
	
	final CommercialDataModificationActivity activity;
	
	public CommercialDataHandler(CommercialDataModificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 2:
				// msg.obj must be a DalsaTecOrgBase for message 2; any other type throws
				// ClassCastException here.
				DalsaTecOrgBase orgInfo = (DalsaTecOrgBase)msg.obj;
				this.activity.fillOrgInfo(orgInfo);
				break;
			case 3:
				ToastUtil.showToast(this.activity, "修改成功");
				Intent intent = new Intent(this.activity, MerchantManageActivity.class);
				this.activity.startActivity(intent);
				// Finishing after starting the next screen takes the editor off the back stack.
				this.activity.finish();
				break;
		}
	}
	
}
