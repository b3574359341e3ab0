/*
 * Binds goods to list rows showing a thumbnail, a name, a market price and one of two price lines
 * chosen by the goods type string. Types "5" and "6" show the price line, the first as money and
 * the second as coins plus money. Any other type shows a coin amount in a separate view. The
 * unused line is hidden, rows are recycled through the GoodsViewHolder2 kept in each view's tag,
 * and addGoods appends to the caller's list before redrawing.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsatecGoods;

/**
 * 商品列表视图适配器
 * 
 */
public class GoodsAdapter extends BaseAdapter {

	private Activity activity;
	private List<DalsatecGoods> goods;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public GoodsAdapter(Activity activity, List<DalsatecGoods> goods) {
		this.activity = activity;
		this.goods = goods;
		inflater = LayoutInflater.from(this.activity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return goods.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder2 viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goods_list2, null);
			viewHolder = new GoodsViewHolder2();
			viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.sc_goods_imageView);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.sc_goods_name_tv);
			viewHolder.marketPriceView = (TextView) convertView.findViewById(R.id.goods_mprice_tv);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.goods_price_tv);
			viewHolder.convertPriceView = (TextView) convertView.findViewById(R.id.goods_convert_price_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder2) convertView.getTag();
		}

		DalsatecGoods good = goods.get(position);

		viewHolder.nameView.setText(good.getGoodsName());
		viewHolder.marketPriceView.setText("市场价：" + good.getMarketPrice() + " 元");
		// The type is compared as a string here, so a null type falls to the coin branch without
		// error.
		if("5".equals(good.getGoodsType())){
			viewHolder.convertPriceView.setText("价格:"+good.getConvertPrice()+"元");
		}else if("6".equals(good.getGoodsType())){
			viewHolder.convertPriceView.setText("价格:"+good.getConvertPrice() + "金币"+"+ "+good.getGoodsMoney()+"元");
		}else {
			viewHolder.priceView.setText("金币:"+good.getConvertPrice());
		}
		
		// The same type is parsed again to set visibility; a null or non-numeric type throws
		// NumberFormatException here, after the texts above are set.
		final int type = Integer.parseInt(good.getGoodsType());
		// Both views get a visibility on every bind, so a recycled row does not keep the line
		// shown for its previous goods.
		if(type==5||type==6){
			viewHolder.convertPriceView.setVisibility(View.VISIBLE);
			viewHolder.priceView.setVisibility(View.GONE);
		}else {
			viewHolder.convertPriceView.setVisibility(View.GONE);
			viewHolder.priceView.setVisibility(View.VISIBLE);
		}
		
		// 显示缩略图
		imageLoader.displayImage(good.getGoodsThumbnailurl(), viewHolder.thumbnailView);

		return convertView;
	}

	/**
	 * Appends to the list given to the constructor and redraws; duplicates are kept.
	 */
	public void addGoods(List<DalsatecGoods> list){
		goods.addAll(list);
		notifyDataSetChanged();
	}
}
