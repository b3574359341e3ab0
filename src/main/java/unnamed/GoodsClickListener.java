/*
 * Click listener for one goods item. Goods of type "4" first run an AlipayStatusTask whose result
 * reaches a GoodsResultHandler, which chooses the next screen. Any other type opens the goods
 * details screen at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import net.dalsatec.activity.GoodsDetailsActivity;
import net.dalsatec.entity.DalsatecGoods;

public class GoodsClickListener implements View.OnClickListener {
	Context context;
	DalsatecGoods goods;
	private PreferenceStore settings;
	private Handler handler;
	
	public GoodsClickListener(Context context, DalsatecGoods goods) {
		this.context = context;
		this.goods = goods;
		settings = PreferenceStore.getInstance(context);
		// The handler keeps this listener so it can read context and goods when the task reports
		// back.
		handler = new GoodsResultHandler(this);
	}

	@Override
	public void onClick(View v) {
		// Comparing from the literal side sends a null goods type to the else branch instead of
		// throwing.
		if("4".equals(goods.getGoodsType())){
			new AlipayStatusTask(context, handler).execute();
		}else{
			Intent intent = new Intent(context,GoodsDetailsActivity.class);
			intent.putExtra("who",3);
			intent.putExtra("goodsId", goods.getGoodsId());
			context.startActivity(intent);
		}
	}

}
