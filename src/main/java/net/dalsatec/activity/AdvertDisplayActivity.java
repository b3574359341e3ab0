/*
 * Shows one advert image from the launch extras, with buttons to claim a score, call the
 * advertiser's phone or follow its link. A score claim runs RewardTask with scoreHandler, which is
 * built with this activity; the static getters expose the score views to code outside the class. A
 * link containing "http" opens WebCoinsActivity, and any other link text is treated as a goods id.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.dalsatec.entity.DalsaTecAdvert;

import unnamed.AdvertDisplayHandler;
import unnamed.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.RewardTask;

@SuppressLint("HandlerLeak")
public class AdvertDisplayActivity extends Activity implements View.OnClickListener {
	private ImageView adImage;
	private ImageView scoreImage, callImage, linkImage;
	private LinearLayout scoreLayout;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DalsaTecAdvert advert;

	public static ImageView getScoreImage(AdvertDisplayActivity activity) {
		return activity.scoreImage;
	}

	public static LinearLayout getScoreLayout(AdvertDisplayActivity activity) {
		return activity.scoreLayout;
	}

	/**
	 * Built at construction with this activity and handed to RewardTask when a score is claimed.
	 */
	private Handler scoreHandler = new AdvertDisplayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_display);
		initViews();
		showAdvert();
	}

	private void showAdvert() {
		// 跳转到显示广告界面并将图片显示出来
		Bundle bundle = this.getIntent().getExtras();
		// Without an "advert" extra nothing is shown and no click listener is set, so advert stays
		// null and taps do nothing.
		if (bundle != null && bundle.containsKey("advert")) {
			// type 0, which is also the default when the key is missing, hides the score layout;
			// any other value shows it.
			int type = bundle.getInt("type");
			if (type == 0) {
				scoreLayout.setVisibility(View.GONE);
			} else {
				scoreLayout.setVisibility(View.VISIBLE);
			}

			advert = (DalsaTecAdvert) bundle.get("advert");

			imageLoader.displayImage(advert.getAdEndimgurl(), adImage);
			callImage.setOnClickListener(this);
			linkImage.setOnClickListener(this);
			scoreImage.setOnClickListener(this);
			adImage.setOnClickListener(this);
		}

	}

	private void initViews() {
		adImage = (ImageView) findViewById(R.id.adImage);
		callImage = (ImageView) findViewById(R.id.callImage);
		linkImage = (ImageView) findViewById(R.id.linkImage);
		scoreImage = (ImageView) findViewById(R.id.scoreImage);
		scoreLayout = (LinearLayout) findViewById(R.id.scoreLayout);
	}

	// end initViews

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.scoreImage:// 获得积分
			// Disabled before the task starts, so repeated taps cannot start a second claim.
			scoreImage.setEnabled(false);
			new RewardTask(this, scoreHandler, advert,
					2).execute("http://www.shop.example/userScoresAction/userAdvScoresAdd.do");
			break;
		case R.id.callImage:// 拨打电话
			IntentUtil.dialPhone(this, advert.getAdTelphone());
			break;
		case R.id.linkImage:
			String url = advert.getAdUrl();
			if (url.contains("http")) {
				intent = new Intent(this, WebCoinsActivity.class);
				intent.putExtra("advert", advert);
				startActivity(intent);
			} else {
				try {
					Integer id = Integer.parseInt(advert.getAdUrl());
					intent = new Intent(this, GoodsDetailsActivity.class);
					intent.putExtra("goodsId", id);
					intent.putExtra("who", 0);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
				}
			}

			break;
		default:
			break;
		}
	}

}
