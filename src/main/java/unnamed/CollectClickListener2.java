/*
 * Handles a tap on a goods row's favourite button and picks the server request from the button's
 * current label. The add-to-favourites label starts a CollectTask, and the cancel label starts an
 * AddCollectTask; each is given the item, the button and its goods id. Any other label does
 * nothing. GoodsAdapter2 sets the label from the item's collect flag.
 */
package unnamed;

import android.view.View;

import net.dalsatec.entity.DalsatecGoods;

/**
 * 收藏按钮click listener
 * 
 */
class CollectClickListener2 implements View.OnClickListener {

	final GoodsAdapter2 adapter;
	private final GoodsViewHolder3 holder;
	private final int position;
	private final DalsatecGoods goods;

	CollectClickListener2(GoodsAdapter2 adapter, GoodsViewHolder3 holder,
			int position, DalsatecGoods goods) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.goods = goods;
	}

	public void onClick(View view) {
		// 获取标签
		if ("加入收藏".equals(holder.collectButton.getText().toString())) {// 加入收藏
			new CollectTask(adapter.context, adapter.goods.get(position),
					holder.collectButton, adapter.goods.get(position)
							.getGoodsId(), "2")
					.execute(new String[] { "http://www.shop.example/collectAction/collect.do" });
		} else if ("取消收藏".equals(holder.collectButton.getText().toString())) {// 取消收藏
			// 向服务器发送信息，删除收藏记录
			new AddCollectTask(adapter.context, goods, holder.collectButton,
					goods.getGoodsId(), 2)
					.execute(new String[] { "http://www.shop.example/collectAction/cancelCollect.do" });
		}
	}
}
