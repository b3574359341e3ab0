/*
 * Shows one advert passed in the fragment arguments and lets the user claim its coin reward.
 * onViewCreated binds the views and sets the claim label from the advert's countDone, and loadData
 * fills title, content, address and image once both loaded and visibleToUser are true. A tap on
 * the claim button starts a RewardTask with handler, whose callback AdvertClaimHandler updates
 * this fragment's button and advert. Other taps dial, open the web page, toggle the detail panel
 * or open the merchant page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalsatec.activity.MerchantDetailsActivity;
import net.dalsatec.entity.DalsaTecAdvertising;

public class AdvertFragment2 extends BaseLazyFragment implements
		View.OnClickListener {
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private View detailPanel;
	private ImageView image;
	private TextView titleText;
	private TextView contentView;
	private TextView addressView;
	private TextView telView;
	private TextView urlView;
	Button claimButton;

	private AdvertListener listener;

	Context context;
	DalsaTecAdvertising advert;

	/**
	 * Built at field init with this fragment, so the callback reaches claimButton, context and
	 * advert through its owner reference; those must be set before a result arrives.
	 */
	private Handler handler = new Handler(new AdvertClaimHandler(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		// The arguments must hold "advert"; onViewCreated, loadData() and onClick all read it without a null
		// check.
		advert = (DalsaTecAdvertising) bundle.get("advert");
	}

	// Inflates the advert layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_advert2, container,
				false);
		return view;
	}

	// Binds the advert views and fills them once visible
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		claimButton = (Button) view.findViewById(R.id.claim);

		// 1 means already claimed; any other value shows the claimable label.
		if (advert.getCountDone() == 1) {
			claimButton.setText("已领取");
		} else {
			claimButton.setText("领取金币");
		}
		titleText = (TextView) view.findViewById(R.id.title);
		contentView = (TextView) view.findViewById(R.id.ad_content);
		telView = (TextView) view.findViewById(R.id.phone);
		addressView = (TextView) view.findViewById(R.id.address);
		urlView = (TextView) view.findViewById(R.id.url);
		image = (ImageView) view.findViewById(R.id.pic);
		detailPanel = view.findViewById(R.id.detail_panel);
		claimButton.setOnClickListener(this);
		urlView.setOnClickListener(this);
		telView.setOnClickListener(this);
		image.setOnClickListener(this);
		view.findViewById(R.id.store).setOnClickListener(this);
		// Marks the views as bound; loadData does nothing until both this flag and visibleToUser
		// are true.
		loaded = true;
		loadData();
	}

	public void loadData() {
		if (loaded && visibleToUser) {
			titleText.setText(advert.getAdTitle());
			contentView.setText(advert.getAdContent());
			addressView.setText("地址：" + advert.getAddress());

			imageLoader.displayImage(advert.getAdStartimgurl(), image);
			// Clearing the flag makes the fill run at most once per onViewCreated, even if
			// loadData is called again.
			loaded = false;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.claim:
			// The button text holds the claim state: onViewCreated sets the claimed label when
			// countDone is 1 and AdvertClaimHandler sets it after success, so a matching label
			// blocks a second request.
			if ("已领取".equals(claimButton.getText().toString())) {
				// 提示
				ToastUtil.showToast(context, "今日已领取，请明日继续");
			} else {
				new RewardTask(context, handler, advert)
						.execute("http://www.shop.example/userScoresAction/userAdvScoresAdd.do");
			}
			break;
		case R.id.pic:
			if (detailPanel.getVisibility() == View.VISIBLE) {
				detailPanel.setVisibility(View.GONE);
			} else {
				detailPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.phone:
			// 打电话
			IntentUtil.dialPhone(context, advert.getAdTelphone());
			break;
		
		case R.id.url:
			// 打开网页
			IntentUtil.openWebPage(context, advert.getAdTitle(),
					advert.getAdUrl(), 3);
			break;
		case R.id.store:
			// 打开商户首页
			if(advert.getStatus().equals("1")){
				Intent intent = new Intent(context,MerchantDetailsActivity.class);//商家id
				intent.putExtra("merid", advert.getMerId());
				startActivity(intent);
			}else{
				ToastUtil.showToast(context, "商户未上线!");
			}
			break;
		}
	}

	public void setAdvertListener(AdvertListener listener) {
		this.listener = listener;
	}
}
