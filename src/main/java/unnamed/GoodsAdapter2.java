/*
 * Binds goods to rows showing a thumbnail, name, prices, a type icon and a favourite button, in
 * one of two modes chosen by listType. In GOODS_LIST mode the favourite button shows and the stock
 * line is hidden. In TIMER_SNAP mode the time-left line shows and the button is hidden. The goods
 * type picks the icon and decides whether the discount price or the coin price is visible. Each
 * row's button gets a CollectClickListener2, which reads context and goods back from this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsatecGoods;

/**
 * 礼品列表适配器
 * 
 */
public class GoodsAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	List<DalsatecGoods> goods;
	private String listType;

	public GoodsAdapter2(Context context, List<DalsatecGoods> goods, String listType) {
		this.context = context;
		this.goods = goods;
		this.listType = listType;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return goods.size();
	}

	public Object getItem(int position) {
		return goods.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsViewHolder3 holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(2130903132, null);
			holder = new GoodsViewHolder3(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder3) convertView.getTag();
		}

		final DalsatecGoods goods = this.goods.get(position);

		// The URL is stored as the view's tag and the placeholder image is shown first;
		// ImageLoader then loads the thumbnail URL into the view.
		holder.thumbnail.setTag(goods.getGoodsThumbnailurl());
		holder.thumbnail.setImageResource(2130838128);
		if (holder.thumbnail.getTag() != null
				&& holder.thumbnail.getTag().equals(goods.getGoodsThumbnailurl())) {
			ImageLoader.getInstance().displayImage(goods.getGoodsThumbnailurl(), holder.thumbnail);
		}

		holder.name.setText(goods.getGoodsName()); // 设置商品名称
		// 设置市场价
		holder.marketPrice.setText("市场价：" + goods.getMarketPrice() + " 元");
		// 设置兑换价
		holder.exchangePrice.setText("兑换价:" + goods.getMarketPrice() + "元");
		// 设置金币
		holder.coinPrice.setText("金币:" + goods.getConvertPrice());
		// Any listType other than these two leaves the stock/timer line and the button as the
		// recycled row last had them. listType must not be null.
		if (listType.equals("GOODS_LIST")) {
			holder.name.setTextSize(20);// 设置商品名称的大小
			holder.stockOrTimer.setText("库存：" + goods.getNum() + " 件");// 设置库存
			holder.stockOrTimer.setVisibility(View.GONE);
			holder.collectButton.setVisibility(View.VISIBLE);
		} else if (listType.equals("TIMER_SNAP")) {
			// 设置限时
			holder.stockOrTimer.setText("限时：" + goods.getDiffTime());
			holder.stockOrTimer.setVisibility(View.VISIBLE);
			holder.collectButton.setVisibility(View.GONE);
		}
		// 设置标签
		int goodType = Integer.parseInt(goods.getGoodsType());
		if (goodType == 1) {
			holder.typeIcon.setImageResource(2130837952);
		} else if (goodType == 4) {
			holder.typeIcon.setImageResource(2130837955);
		} else if (goodType == 3) {
			holder.typeIcon.setImageResource(2130837954);
		} else {
			holder.typeIcon.setImageResource(2130837953);
		}
		// The button label holds the favourite state, and CollectClickListener2 reads this text to
		// decide whether to add or cancel.
		if (goods.isCanCollect()) {
			holder.collectButton.setText("加入收藏");
		} else {
			holder.collectButton.setText("取消收藏");
		}
		// Types 5 and 6 show a discount price instead. For type 6 it combines coins and money,
		// e.g. a convert price of 100 and money of 20 shows 100 coins plus 20 yuan.
		if ("5".equals(goods.getGoodsType())) {
			// 设置优惠价
			holder.exchangePrice.setText("优惠价:" + goods.getConvertPrice() + "元");
		} else if ("6".equals(goods.getGoodsType())) {
			// 设置优惠价
			holder.exchangePrice.setText("优惠价:" + goods.getConvertPrice()
					+ "金币+ " + goods.getGoodsMoney() + "元");
		} else {
			// 设置商品金币
			holder.coinPrice.setText("金币:" + goods.getConvertPrice());
		}
		// Only types 5 and 6 show the exchange/discount line; every other type shows the coin
		// price instead.
		if (goodType == 5 || goodType == 6) {
			holder.exchangePrice.setVisibility(View.VISIBLE);
			holder.coinPrice.setVisibility(View.GONE);
		} else {
			holder.exchangePrice.setVisibility(View.GONE);
			holder.coinPrice.setVisibility(View.VISIBLE);
		}
		// A new listener is set on each bind so a recycled button acts on the goods now at this
		// position.
		holder.collectButton.setOnClickListener(new CollectClickListener2(this,
				holder, position, goods));
		return convertView;
	}

	/**
	 * Appends to the list given at construction and redraws.
	 */
	public void addGoods(List<DalsatecGoods> goods) {
		this.goods.addAll(goods);
		notifyDataSetChanged();
	}

}
