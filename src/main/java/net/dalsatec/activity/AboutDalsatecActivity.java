/*
 * Shows an about screen with the app version and tappable contact fields. One click handler routes
 * each tap by view id: back finishes, the city list opens a CityPicker2 dialog, and the phone,
 * website and email fields dial, open a page or compose mail. Each action uses the field's
 * displayed text, trimmed, at click time, so the layout text is the source of every number,
 * address and mail target.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.AppInfo;
import unnamed.IntentUtil;
import unnamed.CityCallback;
import unnamed.CityListCallbackImpl;
import unnamed.CityPicker2;

public class AboutDalsatecActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView versionText;
	private TextView phoneText;
	private TextView websiteText;
	private TextView emailText;
	private TextView cityListText;
	/**
	 * Built when the instance is constructed, before initViews runs, so cityListText is still null
	 * at that moment and is only set once onCreate has run.
	 */
	private CityCallback cityListCallback = new CityListCallbackImpl(this);

	/**
	 * Static accessor that exposes the private city list view to code outside the class; it
	 * returns null until initViews has run.
	 */
	public static TextView getCityListText(AboutDalsatecActivity activity) {
		return activity.cityListText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_dalsatec);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		versionText = (TextView) findViewById(R.id.versionText);
		// The version name is read at runtime and prefixed with a label, so the layout needs no
		// hard-coded version.
		versionText.setText("版本：" + AppInfo.getVersionName(this));
		phoneText = (TextView) findViewById(R.id.serverTelText);
		websiteText = (TextView) findViewById(R.id.websiteText);
		emailText = (TextView) findViewById(R.id.emailText);
		cityListText = (TextView) findViewById(R.id.cityListText);

		phoneText.setOnClickListener(this);
		websiteText.setOnClickListener(this);
		emailText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cityListText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.cityListText:
			new CityPicker2(this, 3, "城市列表", 1, cityListCallback).show();
			break;
		case R.id.serverTelText:
			String tel = phoneText.getText().toString().trim();
			IntentUtil.dialPhone(AboutDalsatecActivity.this, tel);
			break;
		case R.id.websiteText:
			String url = websiteText.getText().toString().trim();
			IntentUtil.openWebPage(AboutDalsatecActivity.this, "官方网站", url, 3);
			break;
		case R.id.emailText:
			String email = emailText.getText().toString().trim();
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
			break;
		default:
			break;
		}

	}
}
