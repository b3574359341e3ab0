/*
 * Copies a goods-detail record into the detail screen's views. The record is stored on the
 * activity first, and each later step reads it back from there, so setGoodsDetails has to come
 * before the collect-button update and the text fills. The attribute, image and merchant-attribute
 * lists are stored on the activity before the matching show calls run.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.GoodsDetailsActivity;
import net.dalsatec.entity.DalsatecGoodsDetails;

/**
 * Fills the goods detail screen from the DalsatecGoodsDetails in obj. Messages without one are
 * ignored.
 */
public class GoodsDetailsHandler extends Handler {

    final GoodsDetailsActivity activity;

    /**
     * Private; the public two-argument form ignores its second argument and delegates here.
     */
    private GoodsDetailsHandler(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    public GoodsDetailsHandler(GoodsDetailsActivity activity, GoodsDetailsHandler other) {
        this(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj != null) {
            GoodsDetailsActivity.setGoodsDetails(activity, (DalsatecGoodsDetails) msg.obj);
            activity.updateCollectButton();
            GoodsDetailsActivity.getNameText(activity).setText(GoodsDetailsActivity.getGoodsDetails(activity).getGoodsName());
            // Type 6 goods show coins plus money: for example 200 and 15 give "200 金币 + 15". Other
            // types show the coin price alone.
            if ("6".equals(GoodsDetailsActivity.getGoodsDetails(activity).getGoodsType())) {
                GoodsDetailsActivity.getPriceText(activity).setText(GoodsDetailsActivity.getGoodsDetails(activity).getConvertPrice() +
                        " 金币 + "
                        + GoodsDetailsActivity.getGoodsDetails(activity).getGoodsMoney());
            } else {
                GoodsDetailsActivity.getPriceText(activity).setText(GoodsDetailsActivity.getGoodsDetails(activity).getConvertPrice() + "");
            }
            // The stock text and the buy button are made visible for every record, and their
            // labels then depend on the goods type.
            GoodsDetailsActivity.getStockText(activity).setVisibility(View.VISIBLE);
            GoodsDetailsActivity.getBuyButton(activity).setVisibility(View.VISIBLE);
            // Types 5 and 6 label the unit 元 and the button 立即购买; any other type labels the unit
            // 金币 and leaves the button text unchanged.
            if ("5".equals(GoodsDetailsActivity.getGoodsDetails(activity).getGoodsType()) ||
                    "6".equals(GoodsDetailsActivity.getGoodsDetails(activity).getGoodsType())) {
                GoodsDetailsActivity.getStockText(activity).setText("元");
                GoodsDetailsActivity.getBuyButton(activity).setText("立即购买");
            } else {
                GoodsDetailsActivity.getStockText(activity).setText("金币");
            }
            GoodsDetailsActivity.getMarketPriceText(activity).setText("市场价： " + GoodsDetailsActivity.getGoodsDetails(activity).getMarketPrice() + "\t元");
            // Despite its name, the commission view shows the stock count here, for example 库存
            // 12.
            GoodsDetailsActivity.getCommissionText(activity).setText("库存  " + GoodsDetailsActivity.getGoodsDetails(activity).getNum());
            GoodsDetailsActivity.getSalesText(activity).setText("已有" + GoodsDetailsActivity.getGoodsDetails(activity).getExchangeNum() + "兑换");
            GoodsDetailsActivity.setAttributes(activity, GoodsDetailsActivity.getGoodsDetails(activity).getAttributeLists());
            activity.showAttributes();
            GoodsDetailsActivity.setImages(activity, GoodsDetailsActivity.getGoodsDetails(activity).getImgLists());
            GoodsDetailsActivity.setMerchantAttributes(activity, GoodsDetailsActivity.getGoodsDetails(activity).getGoodsAttributes());
            activity.showImages();
            activity.showMerchantAttributes();
        }
    }
}
