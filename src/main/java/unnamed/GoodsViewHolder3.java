/*
 * Looks up every view of one goods row once, when the row is inflated, so GoodsAdapter2 can refill
 * them on each bind. CollectClickListener2 reads the favourite label from collectButton and passes
 * the button on to the collect tasks.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder3 {
	final GoodsAdapter2 adapter;
	TextView exchangePrice;// 兑换价格
	ImageView thumbnail;
	TextView name;// 名字
	TextView marketPrice;// 市场价
	TextView coinPrice;// 金币价格
	TextView stockOrTimer;// 库存 or 限时
	ImageView typeIcon;// 标签
	/**
	 * A TextView whose text is the favourite state read by the click listener.
	 */
	TextView collectButton;

	public GoodsViewHolder3(GoodsAdapter2 goodsAdapter2, View view) {
		this.adapter=goodsAdapter2;
		this.exchangePrice = (TextView) view.findViewById(R.id.exchange_price);
		this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
		this.name = (TextView) view.findViewById(R.id.goods_name);
		this.marketPrice = (TextView) view.findViewById(R.id.market_price);
		this.coinPrice = (TextView) view.findViewById(R.id.coin_price);
		this.stockOrTimer = (TextView) view.findViewById(R.id.stock_or_timer);
		this.typeIcon = (ImageView) view.findViewById(R.id.type_icon);
		this.collectButton = (TextView) view.findViewById(R.id.collect_button);
	}
}
