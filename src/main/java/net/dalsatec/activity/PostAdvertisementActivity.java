/*
 * Screen with a back button that closes it and a create button that opens
 * CreationCommercialActivity.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class PostAdvertisementActivity extends Activity implements
		View.OnClickListener {
	/** 实例化控件 */
	private ImageButton backButton;
	private Button createButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_advertisement_layout);
		this.initViews();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		createButton = (Button) findViewById(R.id.btn_create_ad);

		backButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_create_ad:
			Intent intent = new Intent(this, CreationCommercialActivity.class);
			startActivity(intent);
			// Finishing after the start means back from the creation screen skips this one.
			finish();
			break;
		}
	}
}
