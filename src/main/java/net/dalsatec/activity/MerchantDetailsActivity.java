/*
 * Shows one merchant's detail page. onCreate binds every view, then initListeners reads the
 * merchant id from the launching intent, starts LoadMerchantTask with a MerchantDetailsHandler and
 * hides every content section. The merchant and its image, goods, attribute, rich-attribute and
 * review lists are stored through the public static setters. Each show method reads its own field,
 * builds views from it and unhides its section only when there is data. Click handling reads the
 * stored merchant to dial, open web pages or start the comment and goods screens, so those paths
 * need the merchant set first.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecBusinessReview;
import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.DalsaTecMerchantsAttribute;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.DalsatecGoodsImage;

import unnamed.BannerAutoScroller;
import unnamed.GoodsClickListener;
import unnamed.IntentUtil;
import unnamed.LoadMerchantTask;
import unnamed.MerchantDetailsCallListener;
import unnamed.MerchantDetailsHandler;
import unnamed.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商家详情
 */
public class MerchantDetailsActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Created in initViews with this activity and handed to LoadMerchantTask; what it does with
	 * messages is defined in MerchantDetailsHandler.
	 */
	private Handler handler;
	
	private Button backButton;//返回
	private Button callButton;//拨打电话
	private Button mapButton;//地图大图
	private ImageButton commentButton;//评论
	private ImageButton toggleButton;//收起提交评论区
	private TextView phoneText;//联系电话
	private TextView addressText;//商家地址
	private TextView nameText;//商家名
	private TextView starsText;//商家评分
	private TextView reviewTitle;//最新点评标题
	private TextView reviewCountText;//点数点评数量
	private TextView noReviewText;//没有点评
	private TextView websiteText;//官网
	private TextView weiguanwangText;//微官网
	private TextView weishangchengText;//微商城
	
	private RelativeLayout imageSection;//商品图logo
	private LinearLayout infoSection;//商家信息
	private LinearLayout richSection;//商家详情
	private LinearLayout goodsSection;//商家商品
	private LinearLayout reviewSection;//商家评论
	private RelativeLayout writeReviewLayout;//我要点评
	private LinearLayout goodsMoreLayout;//商品列表
	private ViewPager imagePager;//商家图片
	private LinearLayout imageContainer;//商家图片点
	private LinearLayout reviewContainer;//商家评论
	private TableLayout attributeTable;//商家属性
	
	private RatingBar ratingBar;//商家评分
	
	private LayoutInflater inflater;
	
	private PreferenceStore prefs;
	
	private List<DalsatecGoodsImage> merchantImages;
	private List<DalsatecGoods> goodsList;
	private List<DalsaTecMerchantsAttribute> attributeList;
	private List<DalsaTecMerchantsAttribute> richAttributeList;
	private List<DalsaTecBusinessReview> reviews;
	
	/**
	 * Null until setMerchant runs; showMerchantInfo, openComment and most onClick branches
	 * dereference it.
	 */
	private DalsaTecMerchants merchant;//商家实体
	
	/**
	 * Read from the "merid" intent extra, defaulting to 0 when it is absent; it is sent to
	 * LoadMerchantTask and forwarded as "merId" to the goods list screen.
	 */
	private int merchantId;
	
	/**
	 * These static accessors take the activity as a parameter so other classes can read or replace
	 * its private state. Each setter must run before the show method that reads the same field,
	 * since those methods call size() on the list directly.
	 */
	public static DalsaTecMerchants getMerchant(MerchantDetailsActivity merchantDetailsActivity) {
		return merchantDetailsActivity.merchant;
	}

	public static void setMerchant(MerchantDetailsActivity merchantDetailsActivity, DalsaTecMerchants merchant2) {
		merchantDetailsActivity.merchant = merchant2;
	}
	
	public static void setMerchantImages(MerchantDetailsActivity merchantDetailsActivity, List<DalsatecGoodsImage> merchantImages2) {
		merchantDetailsActivity.merchantImages = merchantImages2;
	}
	
	public static void setGoodsList(MerchantDetailsActivity merchantDetailsActivity, List<DalsatecGoods> list) {
		merchantDetailsActivity.goodsList = list;
	}

	public static void setAttributeList(MerchantDetailsActivity merchantDetailsActivity, List<DalsaTecMerchantsAttribute> list) {
		merchantDetailsActivity.attributeList = list;
	}

	public static void setRichAttributeList(MerchantDetailsActivity merchantDetailsActivity, List<DalsaTecMerchantsAttribute> richAttributeList2) {
		merchantDetailsActivity.richAttributeList = richAttributeList2;
	}

	public static void setReviews(MerchantDetailsActivity merchantDetailsActivity, List<DalsaTecBusinessReview> reviews2) {
		merchantDetailsActivity.reviews = reviews2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks up ids
		// in this layout.
		setContentView(R.layout.activity_merchant_details);
		
		initViews();
		// initListeners sets listeners and visibility on the bound views, so it must run after
		// initViews.
		initListeners();
	}
	
	/**
	 * 初始化控件
	 */
	public void initViews(){
		// The handler, inflater and prefs are built before any view lookup; the handler must exist
		// before loadMerchant passes it to the task.
		handler = new MerchantDetailsHandler(this);
		inflater = LayoutInflater.from(this);
		prefs = PreferenceStore.getInstance(this);
		
		backButton = (Button)findViewById(R.id.merchant_details_back_button);//返回
		callButton = (Button)findViewById(R.id.merchant_details_tel_layout_button);//拨打电话
		mapButton = (Button)findViewById(R.id.merchant_details_map_layout_button);//地图大图
		commentButton = (ImageButton)findViewById(R.id.merchant_details_top_message_image_button);//评论
		toggleButton = (ImageButton)findViewById(R.id.merchant_details_message_layout_image_button);//收起提交评论区
		phoneText = (TextView)findViewById(R.id.merchant_details_tel_layout_text_view);//联系电话
		addressText = (TextView)findViewById(R.id.merchant_details_map_layout_text_view);//商家地址
		nameText = (TextView)findViewById(R.id.merchant_details_top_title_text_view);//商家名
		starsText = (TextView)findViewById(R.id.merchant_details_info_layout_stars_text_view);//商家评分
		reviewTitle = (TextView)findViewById(R.id.merchant_details_message_note_text_view);//最新点评标题
		reviewCountText = (TextView)findViewById(R.id.merchant_details_no_comment_layout_text_view);//点数点评数量
		noReviewText = (TextView)findViewById(R.id.merchant_details_no_comment_text_view);//没有点评
		websiteText = (TextView)findViewById(R.id.merchant_details_more_layout_official_website_text_id);//官网
		weiguanwangText = (TextView)findViewById(R.id.merchant_details_more_layout_wgw_text_id);//微官网
		weishangchengText = (TextView)findViewById(R.id.merchant_details_more_layout_wsc_text_id);//微商城
		
		imageSection = (RelativeLayout)findViewById(R.id.merchant_details_image_relative_layout);//商品图logo
		infoSection = (LinearLayout)findViewById(R.id.merchant_details_info_layout_id);//商家信息
		richSection = (LinearLayout)findViewById(R.id.merchant_details_info_layout);//商家详情
		goodsSection = (LinearLayout)findViewById(R.id.merchant_details_goods_layout);//商家商品
		reviewSection = (LinearLayout)findViewById(R.id.merchant_details_message_layout);//商家评论
		writeReviewLayout = (RelativeLayout)findViewById(R.id.merchant_details_message_layout_write_review_relative_layout);//我要点评
		goodsMoreLayout = (LinearLayout)findViewById(R.id.merchant_details_goods_more_layout);//商品列表
		imagePager = (ViewPager)findViewById(R.id.merchant_detail_image_view_pager);//商家图片
		imageContainer = (LinearLayout)findViewById(R.id.merchant_detail_image_tip);//商家图片点
		reviewContainer = (LinearLayout)findViewById(R.id.merchant_details_message_layout_linear_layout);//商家评论
		attributeTable = (TableLayout)findViewById(R.id.merchant_details_more_layout);//商家属性
		
		ratingBar = (RatingBar)findViewById(R.id.merchant_details_info_layout_rating_bar);//商家评分
	}
	
	/**
	 * 更新控件状态
	 */
	public void initListeners(){
		merchantId = getIntent().getIntExtra("merid", 0);
		
		// Loading starts here, so merchantId must already be read from the intent.
		loadMerchant();
		/**返回*/
		backButton.setOnClickListener(this);
		/**拨打电话*/
		callButton.setOnClickListener(this);
		/**地图大图*/
		mapButton.setOnClickListener(this);
		/**切换信息区域*/
		toggleButton.setOnClickListener(this);
		/**评论*/
		commentButton.setOnClickListener(this);
		
		// All content sections start hidden. The list-based show methods each make their section
		// visible only when its list is non-empty, while showMerchantInfo and showReviews always
		// show theirs.
		toggleButton.setVisibility(View.GONE);
		imageSection.setVisibility(View.GONE);
		infoSection.setVisibility(View.GONE);
		goodsSection.setVisibility(View.GONE);
		richSection.setVisibility(View.GONE);
		reviewSection.setVisibility(View.GONE);
		attributeTable.setVisibility(View.GONE);
		
		writeReviewLayout.setOnClickListener(this);
		/**官网*/
		websiteText.setOnClickListener(this);
		/**微官网*/
		weiguanwangText.setOnClickListener(this);
		/**微商城*/
		weishangchengText.setOnClickListener(this);
		/**商品列表*/
		goodsMoreLayout.setOnClickListener(this);
	}
	
	/**
	 * 加载商户
	 */
	public void loadMerchant(){
		// Starts LoadMerchantTask with this activity, the handler and the merchant id; the
		// endpoint string is its single execute argument.
		new LoadMerchantTask(this,handler, merchantId)
		.execute("http://www.merchant-service.example/dalsaTecMerchantsAction/getMerByMerIdPhone.do");
	}
	
	/**
	 * 显示商户信息
	 */
	public void showMerchantInfo(){
		// Requires merchant to be set. The info section is shown unconditionally here, unlike the
		// list sections.
		infoSection.setVisibility(View.VISIBLE);
		
		phoneText.setText(merchant.getTelphone());
		addressText.setText(merchant.getLinkaddr());
		nameText.setText(merchant.getMerName());
		
		// An empty star string skips the rating, leaving the bar and text at their layout
		// defaults. Otherwise the value is rounded to one decimal by scaling: "4.56" gives 45.6,
		// Math.round makes it 46, and dividing by 10 gives 4.6.
		if (!"".equals(merchant.getMerStars())){
			float rating = Math.round(Float.parseFloat(merchant.getMerStars()) * 10f)/10f;
			ratingBar.setRating(rating);
			starsText.setText(rating + "");
		}
		
		if (TextUtils.isEmpty(merchant.getMerurl()) || "http://".equals(merchant.getMerurl())){
			websiteText.setVisibility(View.GONE);
		}
		
		if (TextUtils.isEmpty(merchant.getWgwurl()) || "http://".equals(merchant.getWgwurl())){
			weiguanwangText.setVisibility(View.GONE);
		}
		
		if (TextUtils.isEmpty(merchant.getWscurl()) || "http://".equals(merchant.getWscurl())){
			weishangchengText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示商户图片
	 */
	public void showImages(){
		// An empty list returns before building anything, leaving the image section hidden.
		if (merchantImages.size() > 0){
			imageSection.setVisibility(View.VISIBLE);
		} else{
			return;
		}
		
		List<View> views = new ArrayList<View>();
		
		for (int i = 0; i < merchantImages.size(); i++){
			DalsatecGoodsImage image = merchantImages.get(i);
			
			ImageView view = new ImageView(this);
			// A null or empty image URL still gets a blank ImageView, so the page count always
			// matches the list size.
			if (image.getImgUrl() != null && !"".equals(image.getImgUrl())){
				ImageLoader.getInstance().displayImage(image.getImgUrl(), view);
			}
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			
			views.add(view);
		}
		
		BannerAutoScroller scroller = new BannerAutoScroller(this);
		// An offscreen limit equal to the image count keeps every page alive, so 4 images keep 4
		// pages loaded. setup receives the pager, the views and imageContainer for the dots, and
		// auto-scroll is turned off afterwards.
		imagePager.setOffscreenPageLimit(views.size());
		scroller.setup(imagePager, views, imageContainer);
		scroller.setAutoScroll(false);
	}
	
	/**
	 * 显示商户属性
	 */
	public void showAttributes(){
		if (attributeList.size() > 0){
			attributeTable.setVisibility(View.VISIBLE);
		} else{
			return;
		}
		
		// Each attribute becomes one TableRow of two inflated cells: the name centred in the first
		// and the value left-aligned in the second.
		for (int i = 0; i < attributeList.size(); i ++){
			DalsaTecMerchantsAttribute attribute = attributeList.get(i);
			
			TableRow row = new TableRow(this);
			for (int j = 0; j < 2; j ++){
				View view = inflater.inflate(R.layout.merchant_attribute_cell, null);
				
				TextView textView = (TextView)view.findViewById(R.id.merchant_attribute_cell_text);
				
				if (j == 0){
					textView.setGravity(Gravity.CENTER);
					textView.setText(attribute.getAttributeName());
				} else{
					textView.setGravity(Gravity.LEFT);
					textView.setText(attribute.getAttributeValue());
				}
				
				row.addView(view);
			}
			attributeTable.addView(row);
		}
	}
	
	/**
	 * 显示商家详情  
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	public void showRichAttributes(){
		if (richAttributeList.size() > 0){
			richSection.setVisibility(View.VISIBLE);
		} else{
			return;
		}
		
		// Each rich attribute gets its own name label and WebView, appended to the section in list
		// order.
		for (int i = 0; i < richAttributeList.size(); i ++){
			DalsaTecMerchantsAttribute attribute = richAttributeList.get(i);
			
			View view = inflater.inflate(R.layout.merchant_attribute_cell_web_view, null);
			
			TextView nameText = (TextView)view.findViewById(R.id.merchant_attribute_cell_web_view_name_text_view);
			nameText.setText(attribute.getAttributeName());
			
			WebView webView = (WebView)view.findViewById(R.id.merchant_attribute_cell_web_view_web_view);
			
			WebSettings setting = webView.getSettings();
			// JavaScript stays off. The value is rendered as an HTML string in UTF-8 with a null
			// base URL, so relative links in it have no page to resolve against.
			setting.setJavaScriptEnabled(false);
			webView.loadDataWithBaseURL(null, attribute.getAttributeValue(), "text/html", "UTF-8", null);
			
			richSection.addView(view);
		}
	}
	
	/**
	 * 显示商品
	 */
	public void showGoods(){
		int count = goodsList.size();
		if (count > 0){
			goodsSection.setVisibility(View.VISIBLE);
		} else{
			return;
		}
		
		// At most three goods are shown inline. Three or more goods also reveal the "more" link,
		// so exactly 3 goods shows it, while 1 or 2 hide it.
		if (count >= 3){
			goodsMoreLayout.setVisibility(View.VISIBLE);
			count = 3;
		} else{
			goodsMoreLayout.setVisibility(View.GONE);
		}
		
		for (int i = 0; i < count; i ++){
			DalsatecGoods goods = goodsList.get(i);
			
			View view = inflater.inflate(R.layout.goods_cell, null);
			
			ImageView thumbView = (ImageView)view.findViewById(R.id.goods_thumbnail_image_view);
			TextView nameText = (TextView)view.findViewById(R.id.goods_name_text_view);
			TextView priceText = (TextView)view.findViewById(R.id.goods_price_text_view);
			TextView soldText = (TextView)view.findViewById(R.id.goods_sold_text_view);
			TextView unitText = (TextView)view.findViewById(R.id.exchanged_type_text_view);
			
			nameText.setText(goods.getGoodsName());
			soldText.setText("已售 " + goods.getExchangeNum());
			ImageLoader.getInstance().displayImage(goods.getGoodsThumbnailurl(), thumbView);
			// Goods type "6" shows a mixed price of coins plus money, so a convert price of 20 and
			// money of 5 show "20 金币 + 5". Every other type shows only the convert price.
			if ("6".equals(goods.getGoodsType())){
				priceText.setText(goods.getConvertPrice() + " 金币" + " + " + goods.getGoodsMoney());
			} else{
				priceText.setText(goods.getConvertPrice() + "");
			}
			
			// Types "5" and "6" use the yuan unit; every other type uses the coin unit.
			if ("5".equals(goods.getGoodsType()) || "6".equals(goods.getGoodsType())){
				unitText.setText("元");
			} else{
				unitText.setText("金币");
			}
			
			// The index is compared against the full list size, not the shown count. With 2 goods
			// the second cell loses its dot; with 5 goods only indices 0 to 2 are built, so all
			// three keep theirs.
			if (i == goodsList.size() - 1){
				TextView dot = (TextView)view.findViewById(R.id.goods_dot_text_view);
				dot.setVisibility(View.GONE);
			}
			
			// Each cell gets its own GoodsClickListener holding that goods item.
			view.setOnClickListener(new GoodsClickListener(this, goods));
			
			goodsSection.addView(view);
		}
	}
	
	/**
	 * 显示评论 
	 */
	public void showReviews(){
		// The review section is always shown. An empty list shows the title and the no-review text
		// and stops there, leaving the count text and the write-review entry in their layout
		// state.
		reviewSection.setVisibility(View.VISIBLE);
		
		int count = reviews.size();
		if (count > 0){
			reviewTitle.setVisibility(View.VISIBLE);
			reviewCountText.setVisibility(View.VISIBLE);
			writeReviewLayout.setVisibility(View.VISIBLE);
		} else{
			reviewTitle.setVisibility(View.VISIBLE);
			noReviewText.setVisibility(View.VISIBLE);
			return;
		}
		
		for (int i = 0; i < reviews.size(); i ++){
			DalsaTecBusinessReview review = reviews.get(i);
			
			View view = inflater.inflate(R.layout.review_cell, null);
			
			TextView nameText = (TextView)view.findViewById(R.id.review_name_text_view);
			TextView contentText = (TextView)view.findViewById(R.id.review_content_text_view);
			RatingBar reviewRatingBar = (RatingBar)view.findViewById(R.id.review_rating_bar);
			 
			nameText.setText(review.getUserName() + "  " + review.getCreateTimeString());
			contentText.setText(review.getBusinessContent());
			
			// An empty score string leaves the cell's rating bar unset; any other score string is
			// parsed as a float.
			if (!"".equals(review.getBusinessScores())){
				reviewRatingBar.setRating(Float.parseFloat(review.getBusinessScores()));
			}
			
			// Dots work the opposite way from the goods cells: they are made visible on every
			// review except the last, so 3 reviews show dots on the first two.
			if (i != reviews.size() - 1){
				TextView dotText = (TextView)view.findViewById(R.id.merchant_review_dot_text_view);
				dotText.setVisibility(View.VISIBLE);
			}
			
			reviewContainer.addView(view);
		}
	}
	
	/**调用拨号软件打电话*/
	public void callMerchant(){
		List<String> phones = new ArrayList<String>();
		// The numbers come from the displayed text, which showMerchantInfo filled from the
		// merchant's telephone.
		String phoneString = phoneText.getText().toString();
		/*判断有几个号码*/
		if(containsSubstring(phoneString, ";")){
			StringTokenizer tokenizer = new StringTokenizer(phoneString, ";");
			while(tokenizer.hasMoreTokens()){
				phones.add(tokenizer.nextToken());
			}
			
			String items[] = new String[phones.size()];
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择电话号码")
				   .setSingleChoiceItems(phones.toArray(items), 0, new MerchantDetailsCallListener(this,phones))
				   .show();
		}else{
			// A single number is dialled directly with the CALL action, which Android allows only
			// with the CALL_PHONE permission.
			Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + phoneString));
			startActivity(phoneIntent);
		}
	}
	
	/**判断字符串包含字符*/
	public static boolean containsSubstring(String str,String sub){
	    // A thin wrapper over String.contains; str must be non-null.
	    return str.contains(sub);
	}
	
	/**
	 * 跳转到评论页面 
	 */
	public void openComment(int commentType){
		// Type 1 opens CommentMerchantActivity flagged with isWho 1, and type 2 opens
		// MerchantCommentActivity. Any other value builds no intent and does nothing. Both screens
		// receive the merchant's image, name, phone, address and id, so merchant must be set.
		Intent intent = null;
		
		switch (commentType) {
		case 1:
			intent = new Intent(this, CommentMerchantActivity.class);
			intent.putExtra("isWho", 1);
			break;
		case 2:
			intent = new Intent(this, MerchantCommentActivity.class);
			break;
		default:
			break;
		}
		
		if (intent != null){
			intent.putExtra("merImg", merchant.getMerimg());
			intent.putExtra("merName", merchant.getMerName());
			intent.putExtra("merPhone", merchant.getTelphone());
			intent.putExtra("merAddress", merchant.getLinkaddr());
			intent.putExtra("orgId", merchant.getMerid());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.merchant_details_back_button://退出
			finish();
			break;
		case R.id.merchant_details_tel_layout_button://拨打电话
			callMerchant();
			break;
		case R.id.merchant_details_map_layout_button://地图大图
			try {
				// The map URL carries the URL-encoded merchant id as the position name, plus the
				// raw x, y and city id, and opens as web page type 1. An encoding failure is only
				// printed, and nothing opens.
				String passString = "http://www.merchant-service.example/dalsaTecMerchantsAction/getPosByMerName.do?posName=" 
						+ URLEncoder.encode(merchant.getMerid()+"", "UTF-8") + "&x="+ merchant.getX()+"&y="+ merchant.getY()+ "&cityName=" + merchant.getCityid();
				
				IntentUtil.openWebPage(this, merchant.getMerName(),passString, 1);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.merchant_details_top_message_image_button://评论
			openComment(1);
			break;
		case R.id.merchant_details_message_layout_write_review_relative_layout://我要点评
			openComment(2);
			break;
		// 链接带参数时以类型 1 打开，否则以类型 2 打开
		case R.id.merchant_details_more_layout_official_website_text_id://官网
			if(merchant.getMerurl().contains("?"))
				IntentUtil.openWebPage(this, "官网", merchant.getMerurl(), 1);
			else
				IntentUtil.openWebPage(this, "官网", merchant.getMerurl(), 2);
			break;
		case R.id.merchant_details_more_layout_wgw_text_id://微官网
			if(merchant.getWgwurl().contains("?"))
				IntentUtil.openWebPage(this, "微官网", merchant.getWgwurl(), 1);
			else
				IntentUtil.openWebPage(this, "微官网", merchant.getWgwurl(), 2);
			break;
		case R.id.merchant_details_more_layout_wsc_text_id://微商城
			if(merchant.getWscurl().contains("?"))
				IntentUtil.openWebPage(this, " 微商城", merchant.getWscurl(), 1);
			else
				IntentUtil.openWebPage(this, " 微商城", merchant.getWscurl(), 2);
			break;
		case R.id.merchant_details_goods_more_layout://商品列表
			Intent intent = new Intent(this, MerchantsGoodsActivity.class);
			// Passes the id under "merId", while this screen reads its own id from "merid"; intent
			// extra keys are case-sensitive.
			intent.putExtra("merId", merchantId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
