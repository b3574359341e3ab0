/*
 * Shows the merchant page with two buttons: one opens LookAdvertActivity, the other checks the
 * stored merchant ids. Without valid ids the user goes to post an advertisement. With them,
 * MerchantsStatusTask fetches the status, MerchantFragmentHandler copies it into this fragment and
 * stores labels in preferences, and openMerchantPage picks the target. context and prefs exist
 * only after onActivityCreated, so every method reading them needs that to have run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.dalsatec.R;
import net.dalsatec.activity.CommercialDataModificationActivity;
import net.dalsatec.activity.LookAdvertActivity;
import net.dalsatec.activity.MerchantManageActivity;
import net.dalsatec.activity.PostAdvertisementActivity;

/**
 * Merchant page. The status fields are filled by MerchantFragmentHandler from the MerchantsStatusTask
 * result before openMerchantPage reads them.
 */
public class MerchantFragment extends Fragment implements View.OnClickListener {
	private Context context;
	private Button advertButton, merchantButton;
	private PreferenceStore prefs;
	/**
	 * Receives the MerchantsStatusTask reply. The handler writes the status fields below and then
	 * calls openMerchantPage.
	 */
	private Handler handler = new Handler(new MerchantFragmentHandler(this));

	/**
	 * Raw status codes from the last status reply; all zero until the first reply arrives.
	 */
	int merStatus, isVip, goodsNum, orgStatus;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = this.getActivity();
		prefs = PreferenceStore.getInstance(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_merchant_wo, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		advertButton = (Button) view.findViewById(R.id.btnLookAdvert);
		merchantButton = (Button) view.findViewById(R.id.btnMerchantManage);
		advertButton.setOnClickListener(this);
		merchantButton.setOnClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Skipped while prefs is still null, that is before onActivityCreated. "firstHomeAdvert"
		// defaults to true and is set false after the guide opens, so it shows once.
		if (isVisibleToUser && prefs != null) {
			boolean firstOpen = prefs.getBoolean("firstHomeAdvert", true);
			if (firstOpen) {
				IntentUtil.openHelperPage(context, R.drawable.guide_merchant);
				prefs.putBoolean("firstHomeAdvert", false);
			}
		}
	}

	/**
	 * If either stored id is "0" or StringUtils.isEmpty accepts it, this goes to PostAdvertisementActivity.
	 * Otherwise the status is fetched and the target page is chosen once it arrives.
	 */
	public void checkMerchantAndPost() {
		String orgbaseId = prefs.getString("orgbaseId", null);
		String merchantsid = prefs.getString("merchantsId", null);
		// The empty checks come first in the || chain, so equals is reached only after
		// StringUtils.isEmpty returned false for both ids.
		if (StringUtils.isEmpty(orgbaseId) || StringUtils.isEmpty(merchantsid) || orgbaseId.equals("0") || merchantsid.equals("0")) {
			startActivity(new Intent(context, PostAdvertisementActivity.class));
		} else {
			loadMerchantStatus();
		}
	}

	public void loadMerchantStatus() {
		new MerchantsStatusTask(context, handler).execute();
	}

	public void openMerchantPage() {
		// orgStatus 1 or 2 opens management, 0 shows a deleted toast and 3 opens data
		// modification. Any other code does nothing.
		if (orgStatus == 1 || orgStatus == 2) {
			startActivity(new Intent(context, MerchantManageActivity.class));
		} else if (orgStatus == 0) {
			ToastUtil.showToast(context, "您的广告商已删除");
		} else if (orgStatus == 3) {
			startActivity(new Intent(context, CommercialDataModificationActivity.class));
		}
	}

	/**
	 * Stores the reply in preferences. The two counts are saved as strings, e.g. 5 becomes "5".
	 * The "orgStatus" key holds the label text chosen by the handler, not the numeric code.
	 */
	public void saveMerchantInfo(float ahuabi, float agold, float amermoney, String amername, String amerstate, String aorgstate, int agoodsnum, int aisvip) {
		prefs.putFloat("merhuabi", ahuabi);
		prefs.putFloat("mergold", agold);
		prefs.putFloat("mermoney", amermoney);
		prefs.putString("mername", amername);
		prefs.putString("merstate", amerstate);
		prefs.putString("orgStatus", aorgstate);
		prefs.putString("mergoodsnum", agoodsnum + "");
		prefs.putString("isvip", aisvip + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnLookAdvert:
				startActivity(new Intent(context, LookAdvertActivity.class));
				break;
			case R.id.btnMerchantManage:
				checkMerchantAndPost();
				break;

			default:
				break;
		}
	}
}
