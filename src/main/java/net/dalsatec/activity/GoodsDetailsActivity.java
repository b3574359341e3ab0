/*
 * Shows one product's details from the "who" and "goodsId" extras. A GoodsDetailsTask is pointed
 * at a GoodsDetailsHandler bound to this activity, and static accessors let outside code set the
 * loaded details and lists and reach the private text views. showImages, showAttributes,
 * showMerchantAttributes and updateCollectButton render that state, so they need the matching data
 * set first. The collect button sends a request or shows a toast, depending on its label. Buy
 * opens one of two order screens, chosen by goods type, and takes back an updated bank card.
 * Leaving by back sets ProductsActivity.needReload according to "who".
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecMerchantsAttribute;
import net.dalsatec.entity.DalsatecGoodsAttribute;
import net.dalsatec.entity.DalsatecGoodsDetails;
import net.dalsatec.entity.DalsatecGoodsImage;

import unnamed.GoodsCollectTask;
import unnamed.GoodsDetailsHandler;
import unnamed.GoodsDetailsTask;
import unnamed.ToastUtil;
import unnamed.BannerAutoScroller;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsDetailsActivity extends Activity implements View.OnClickListener {
  
  private ViewPager imagePager;
  private LinearLayout pointContainer;
  private TextView nameText;
  private TextView priceText;
  private TextView marketPriceText;
  private TextView commissionText;
  private TextView salesText;
  private TextView stockText;
  private Button backButton;
  private Button buyButton;
  private TextView collectButton;
  
  private LinearLayout attributeContainer;
  private RelativeLayout imageContainer;
  private TableLayout attributeTable;

  private LayoutInflater inflater;
  private List<DalsatecGoodsImage> images;
  private List<DalsatecGoodsAttribute> attributes;
  private List<DalsaTecMerchantsAttribute> merchantAttributes;

  private DalsatecGoodsDetails goodsDetails;
  
  private Intent intent;
  private Handler handler;

  /**
   * Comes from the "goodsId" extra and defaults to 0. It is sent to the details task and forwarded
   * to the order screen.
   */
  private int goodsId;
  // Value of the "who" extra: 1 or 2, telling which screen opened this one
  private int source;
  
  /**
   * Static, so other screens can set it while this one is away. Nothing here resets it, so while
   * it stays true every resume reloads.
   */
  public static boolean refreshOnResume = false;
  public static boolean stateChanged = false;
  // Set after a collect here, so the products list reloads on return
  public static boolean refreshProducts = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goods_details);
    initViews();
  }

  public void initViews() {
    // Built before loadGoodsDetails runs, so the task has a handler to report to.
    handler = new GoodsDetailsHandler(this, null);
    intent = getIntent();
    // The default of 2 means that, when the extra is missing, leaving by back sets needReload to
    // true.
    source = intent.getIntExtra("who", 2);
    goodsId = intent.getIntExtra("goodsId", 0);
    
    imagePager = (ViewPager) findViewById(R.id.products_details_image_pager);
    pointContainer = (LinearLayout) findViewById(R.id.products_details_image_ponit_container);
    nameText = (TextView) findViewById(R.id.products_details_name);
    priceText = (TextView) findViewById(R.id.products_details_price);
    marketPriceText = (TextView) findViewById(R.id.products_details_market_price);
    commissionText = (TextView) findViewById(R.id.products_details_commission);
    salesText = (TextView) findViewById(R.id.products_details_sales);
    stockText = (TextView) findViewById(R.id.products_details_stock);
    backButton = (Button) findViewById(R.id.back_btn);
    backButton.setOnClickListener(this);
    collectButton = (TextView) findViewById(R.id.products_details_collect);
    collectButton.setOnClickListener(this);
    buyButton = (Button) findViewById(R.id.products_details_buy);
    buyButton.setOnClickListener(this);
    // Buy starts hidden and this class never shows it; only code holding getBuyButton can change
    // that.
    buyButton.setVisibility(View.GONE);

    attributeContainer = (LinearLayout) findViewById(R.id.products_details_attribute_container);
    imageContainer = (RelativeLayout) findViewById(R.id.products_details_image_container);
    attributeTable = (TableLayout) findViewById(R.id.products_details_goods_attributes);

    inflater = LayoutInflater.from(this);

    // Runs last, so every view field is bound before any result can arrive.
    loadGoodsDetails();
  }

  private void loadGoodsDetails() {
    // Runs asynchronously; results return through the handler, not as a return value.
    new GoodsDetailsTask(this, handler, goodsId)
        .execute("http://www.shop.example/dalsaTecGoodsAction/getGoodByIdPhone.do");
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // onCreate has already loaded once, so with the flag true the first resume sends a second
    // request for the same goods.
    if (refreshOnResume) {
      loadGoodsDetails();
    }
  }

  public void showImages() {
    // images must have been set through setImages first. An empty list hides the whole image area
    // instead of showing an empty pager.
    if (images.size() > 0) {
      List<View> views = new ArrayList<View>();
      for (int i = 0; i < images.size(); i++) {
        DalsatecGoodsImage image = images.get(i);
        ImageView imageView = new ImageView(this);

        // An image with a null or empty URL still gets a page, which stays blank.
        if (image.getImgUrl() != null && !"".equals(image.getImgUrl())){
          ImageLoader.getInstance().displayImage(image.getImgUrl(), imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        views.add(imageView);
      }

      BannerAutoScroller bannerAutoScroller = new BannerAutoScroller(this);
      // Keeps every image page alive; for 4 images the limit is 4, so no page is rebuilt while
      // swiping.
      imagePager.setOffscreenPageLimit(views.size());
      bannerAutoScroller.setup(imagePager, views, pointContainer);
      // Auto scroll is switched off right after setup, so pages change only when the user swipes.
      bannerAutoScroller.setAutoScroll(false);
    } else {
      imageContainer.setVisibility(View.GONE);
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  public void showMerchantAttributes() {
    // Requires setMerchantAttributes to have run. Each entry inflates a row with its name and an
    // HTML value shown in a WebView. Rows are only appended, so a second call adds a second set.
    if (merchantAttributes.size() > 0) {
      for(int i=0;i<merchantAttributes.size();i++){
        DalsaTecMerchantsAttribute merchantAttribute = merchantAttributes.get(i);
        View merchantAttributeView = inflater.inflate(R.layout.list_item_merchant_attributes, null);
        TextView attributeName = (TextView)merchantAttributeView.findViewById(R.id.merchant_attribute_name);
        attributeName.setText(merchantAttribute.getAttributeName());
        WebView webView = (WebView)merchantAttributeView.findViewById(R.id.merchant_attribute_value);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The value is loaded as UTF-8 HTML with a null base URL and a null history URL.
        webView.loadDataWithBaseURL(null, merchantAttribute.getAttributeValue() , "text/html", "UTF-8", null);
        attributeContainer.addView(merchantAttributeView);
      }
    }
  }

  public void updateCollectButton() {
    // The label doubles as state: collectGoods compares the button text with the first label, so
    // both must change together.
    if(goodsDetails.isCanCollect()){
      collectButton.setText("收藏");
      collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goods_icon_collect, 0, 0);
    }else{
      collectButton.setText("取消收藏");
      collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goods_icon_collented, 0, 0);
    }
    
  }

  @SuppressLint("NewApi")
  public void showAttributes() {
    if (attributes.size() > 0) {
      for (int i = 0; i < attributes.size(); i++) {
        DalsatecGoodsAttribute attribute = attributes.get(i);
        // One two-cell row per attribute. Like the merchant rows, these are appended without
        // clearing, so a second call duplicates them.
        TableRow tableRow = new TableRow(this);
        // First cell holds the attribute name, second cell its value
        for (int j = 0; j < 2; j++) {
          View view = inflater.inflate(R.layout.list_item_goods_attribute, null);
          TextView textView = (TextView) view.findViewById(R.id.goods_attribute_text);
          if (j == 0) {
            textView.setGravity(Gravity.CENTER);
            textView.setText(attribute.getAttributeName());
          }else{
            textView.setGravity(Gravity.LEFT);
            textView.setText(attribute.getAttributeValue());
          }
          tableRow.addView(view);
        }
        attributeTable.addView(tableRow);
      }
    } 
  }
  
  public void collectGoods(){
    // The decision follows the current button text, not goodsDetails. The task receives the
    // button, so it can change the label itself. Any other label only shows a toast.
    if("收藏".equals(collectButton.getText().toString())){
      new GoodsCollectTask(this, collectButton, goodsDetails.getGoodsId(),"2")
          .execute("http://www.shop.example/dalsaTecCollectAction/collect.do");
    }else{
      ToastUtil.showToast(this, "您已收藏");
    }
  }
  
  public void buyGoods(){
    // A goods type that is not numeric throws NumberFormatException. Types 1, 3 and 4 open
    // ConfirmOrderActivity, and types 2, 5 and 6 open GoodsConfirmOrderActivity. For example, "5"
    // opens GoodsConfirmOrderActivity. Any other number leaves orderIntent null, so nothing opens.
    int goodsType = Integer.parseInt(goodsDetails.getGoodsType());
    Intent orderIntent = null;
    switch(goodsType){
    case 1:
    case 3:
    case 4:
      orderIntent = new Intent(this, ConfirmOrderActivity.class);
      break;
    case 2:
    case 5:
    case 6:
      orderIntent = new Intent(this, GoodsConfirmOrderActivity.class);
      break;
    }
    if(orderIntent != null){
      orderIntent.putExtra("goodsMainpic", goodsDetails.getGoodsMainpic());
      orderIntent.putExtra("goodsName", goodsDetails.getGoodsName());
      orderIntent.putExtra("convertPrice", goodsDetails.getConvertPrice());
      orderIntent.putExtra("goodsType", goodsDetails.getGoodsType());
      orderIntent.putExtra("goodsMoney", goodsDetails.getGoodsMoney());
      // This is the id from the launching intent, while collectGoods uses
      // goodsDetails.getGoodsId().
      orderIntent.putExtra("goodsId", goodsId);
      // The bank extras are sent only when the details carry a user bank.
      if(goodsDetails.getUserBank() != null){
        orderIntent.putExtra("bankId", goodsDetails.getUserBank().getBankId());
        orderIntent.putExtra("bankCard", goodsDetails.getUserBank().getBankCard());
      }
      // The request code 5551 must match the check in onActivityResult.
      startActivityForResult(orderIntent, 5551);
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only result 5552 with a non-empty "isbankCard" replaces the cached card, so the next buy
    // sends the new number. Without a user bank the value is dropped.
    if(requestCode == 5551 && resultCode == 5552){
      String updateBankCard = data.getStringExtra("isbankCard");
      if(updateBankCard != null && !"".equals(updateBankCard) && goodsDetails.getUserBank() != null){
        goodsDetails.getUserBank().setBankCard(updateBankCard);
      }
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back key: a source of 1 clears needReload and 2 sets it; any other value leaves it as it
    // was. The event then still goes to super.
    if(keyCode == KeyEvent.KEYCODE_BACK){
      // Tell the products list whether to reload, depending on where this screen was opened from
      if(source == 1){
        ProductsActivity.needReload = false;
      }else if(source == 2){
        ProductsActivity.needReload = true;
      }
      finish();
    }
   return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_btn:
        // Mirrors the back-key branch in onKeyDown, so the two must be changed together.
        if(source == 1){
          ProductsActivity.needReload = false;
        }else if(source == 2){
          ProductsActivity.needReload = true;
        }
        finish();
        break;
      case R.id.products_details_collect:
        collectGoods();
        break;
      case R.id.products_details_buy:
        buyGoods();
        break;
    }
  }

  /**
   * These static accessors reach private fields and views of the given instance.
   */
  public static void setGoodsDetails(GoodsDetailsActivity goodsDetailsActivity,
      DalsatecGoodsDetails dalsatecGoodsDetails) {
    goodsDetailsActivity.goodsDetails = dalsatecGoodsDetails;
  }

  public static DalsatecGoodsDetails getGoodsDetails(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.goodsDetails;
  }

  public static Button getBuyButton(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.buyButton;
  }

  public static TextView getNameText(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.nameText;
  }

  public static TextView getPriceText(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.priceText;
  }

  public static TextView getMarketPriceText(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.marketPriceText;
  }

  public static TextView getCommissionText(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.commissionText;
  }

  public static TextView getSalesText(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.salesText;
  }

  public static TextView getStockText(GoodsDetailsActivity goodsDetailsActivity) {
    return goodsDetailsActivity.stockText;
  }

  public static void setAttributes(GoodsDetailsActivity goodsDetailsActivity,
      List<DalsatecGoodsAttribute> list) {
    goodsDetailsActivity.attributes = list;
  }

  public static void setImages(GoodsDetailsActivity goodsDetailsActivity, List<DalsatecGoodsImage> list) {
    goodsDetailsActivity.images = list;
  }

  public static void setMerchantAttributes(GoodsDetailsActivity goodsDetailsActivity,
      List<DalsaTecMerchantsAttribute> list) {
    goodsDetailsActivity.merchantAttributes = list;
  }
}
