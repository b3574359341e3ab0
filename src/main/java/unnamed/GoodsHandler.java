/*
 * Applies results to the goods creation screen. Message 1 marks a finished submission: when the
 * type text reads gold exchange it increments the stored gold goods count, then it toasts and
 * closes. Message 4 puts an uploaded image at the selected slot in both the image list and the
 * slot map.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.CreateGoodsActivity;
import net.dalsatec.entity.DalsatecGoodsImage;

public class GoodsHandler extends Handler {
	
	final CreateGoodsActivity activity;
	
	public GoodsHandler(CreateGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 1:
				String gold = CreateGoodsActivity.getPrefs(this.activity).getString("mergoodsnum", "");
				if("金币兑换".equals(CreateGoodsActivity.getTypeText(this.activity).getText().toString())) {
					// An empty stored value means there is no count, so nothing is incremented. A
					// non-numeric value makes parseInt throw NumberFormatException.
					if(!"".equals(gold)) {
						int goldNum = Integer.parseInt(gold);
						goldNum++;
						CreateGoodsActivity.getPrefs(this.activity).putString("mergoodsnum", new StringBuilder().append(goldNum).toString());
					}
				}
				ToastUtil.showToast(this.activity, "提交成功");
				this.activity.finish();
				break;
			case 4:
				DalsatecGoodsImage image = (DalsatecGoodsImage)msg.obj;
				// A slot inside the list has its old entry removed first, so add puts the new
				// image in its place. With size 2 and slot 1, index 1 is replaced. A slot equal to
				// the size appends. A slot beyond the size makes add throw.
				if(CreateGoodsActivity.getSelectedSlot(this.activity) < CreateGoodsActivity.getGoodsImages(this.activity).size()) {
					CreateGoodsActivity.getGoodsImages(this.activity).remove(CreateGoodsActivity.getSelectedSlot(this.activity));
				}
				CreateGoodsActivity.getGoodsImages(this.activity).add(CreateGoodsActivity.getSelectedSlot(this.activity), image);
				CreateGoodsActivity.getImagesBySlot(this.activity).put(CreateGoodsActivity.getSelectedSlot(this.activity), image);
				break;
		}
	}
}
