/*
 * Main-thread handler for the goods edit page, switching on msg.what. Message 1 shows the loaded
 * goods, messages 2 and 3 close the page with result 1112, and message 4 records an uploaded image
 * at the currently selected slot. For message 2, a goods status of 4 chooses the off-shelf toast
 * over the deleted toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.DisposeGoodsActivity;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.DalsatecGoodsImage;

/**
 * 商品处理界面的处理器：1 商品详情，2 删除/下架成功，3 修改提交成功，4 图片上传成功
 */
public class DisposeGoodsHandler extends Handler {

	final DisposeGoodsActivity activity;

	public DisposeGoodsHandler(DisposeGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.showGoods((DalsatecGoods) msg.obj);
			break;
		case 2:
			// 金币兑换商品不再计入商户已发布的商品数
			String goodsNum = DisposeGoodsActivity.getSharedPrefs(this.activity).getString("mergoodsnum", "");
			// Only goods type "1" lowers the stored count, and only when a count has been stored;
			// for example, "5" becomes "4".
			if ("1".equals(DisposeGoodsActivity.getGoodsType(this.activity)) && !"".equals(goodsNum)) {
				DisposeGoodsActivity.getSharedPrefs(this.activity).putString("mergoodsnum", (Integer.parseInt(goodsNum) - 1) + "");
			}
			if (DisposeGoodsActivity.getGoodsStatus(this.activity) == 4) {
				ToastUtil.showToast(this.activity, "下架成功");
			} else {
				ToastUtil.showToast(this.activity, "删除成功");
			}
			// 商品列表收到1112后重新加载
			this.activity.setResult(1112);
			this.activity.finish();
			break;
		case 3:
			ToastUtil.showToast(this.activity, "提交成功");
			this.activity.setResult(1112);
			this.activity.finish();
			break;
		case 4:
			DalsatecGoodsImage image = (DalsatecGoodsImage) msg.obj;
			// Stored under the selected index, so a later upload for the same slot replaces the
			// earlier image.
			DisposeGoodsActivity.getCurrentImages(this.activity).put(
					DisposeGoodsActivity.getSelectedImageIndex(this.activity), image);
			break;
		}
	}
}
