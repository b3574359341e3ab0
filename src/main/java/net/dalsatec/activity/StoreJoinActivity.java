/*
 * Runs a merchant join form that collects company name, industry, region, phone, contact and
 * email, then submits them. The region is picked through cascading dialogs (province, then city,
 * then district) that query a local SQLite database opened by CityDatabaseLoader. On submit, every
 * field is checked and AddMerchantTask is started with an agent built from the values and the
 * StoreJoinHandler. StoreCityClickListener and StoreDatePickListener work through the static
 * accessors. They read cityNames, provinceName and cityName, write the choice into cityText, and
 * call showRegionDialog for the next level.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecChannelAgent;
import net.dalsatec.entity.DalsatecCity;
import net.dalsatec.view.ClearEditText;

import unnamed.AddMerchantTask;
import unnamed.CityDatabaseLoader;
import unnamed.IntentUtil;
import unnamed.StoreCityClickListener;
import unnamed.StoreDatePickListener;
import unnamed.StoreJoinHandler;
import unnamed.ToastUtil;

public class StoreJoinActivity extends Activity implements OnClickListener {

	private Button backButton;
	private Button submitButton;

	private TextView hotlineText;
	private TextView hotlineLabel;
	private TextView cityText;

	private ClearEditText  companyNameInput;
	private ClearEditText  industryInput;
	private ClearEditText  phoneInput;
	private ClearEditText  contactInput;
	private ClearEditText  emailInput;

	private Handler handler = new StoreJoinHandler(this);

	private String companyName;
	private String industry;
	private String city;
	private String phone;
	private String contact;
	private String email;

	/**
	 * 加载区域的名字
	 */
	private String[] cityNames =null;
	/**
	 * Names from the most recent region query, in the same order as the dialog items, so a clicked
	 * index maps straight to a name.
	 */
	private CityDatabaseLoader dbHelper;
	private SQLiteDatabase database;
	/**
	 * Both start empty and are set only when a level 2 or level 3 dialog is built, recording the
	 * parent region chosen one step earlier.
	 */
	private String provinceName  = "";
	private String cityName = "";
	
	/**
	 * Passed to StoreCityClickListener as the level to open next: cityLevel after a province pick,
	 * districtLevel after a city pick.
	 */
	private final int cityLevel = 2;
	private final int districtLevel = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_join);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back_store_join);

		hotlineText = (TextView) findViewById(R.id.topay_hotline_text);
		hotlineLabel = (TextView) findViewById(R.id.topay_hotline_text_label);

		companyNameInput =  (ClearEditText ) findViewById(R.id.store_join_shop_name);
		industryInput =  (ClearEditText ) findViewById(R.id.store_join_shop_industry);
		phoneInput =  (ClearEditText ) findViewById(R.id.store_join_shop_phone);
		contactInput =  (ClearEditText ) findViewById(R.id.store_join_shop_contact);
		emailInput =  (ClearEditText ) findViewById(R.id.store_join_shop_email);

		submitButton = (Button) findViewById(R.id.store_join_submit_btn);

		cityText = (TextView) findViewById(R.id.store_join_shop_city);

		backButton.setOnClickListener(this);
		hotlineText.setOnClickListener(this);
		hotlineLabel.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cityText.setOnClickListener(this);
	}

	private boolean validateInput() {
		boolean validated = false;

		// The trimmed values are stored in fields so buildAgent uses exactly what this call
		// checked.
		companyName = companyNameInput.getText().toString().trim();
		industry = industryInput.getText().toString().trim();
		phone = phoneInput.getText().toString().trim();
		contact = contactInput.getText().toString().trim();
		email = emailInput.getText().toString().trim();
		// The region comes from the displayed text, so it stays empty until a region is picked in
		// the dialogs.
		city =cityText.getText().toString().trim();

		// Checks run in form order and only the first empty field gets a toast. For example, with
		// both company name and email blank, only the company message appears.
		if (TextUtils.isEmpty(companyName)) {
			ToastUtil.showToast(this, "[企业名称]不能空！");
		} else if (TextUtils.isEmpty(industry)) {
			ToastUtil.showToast(this, "[行业类型]不能空！");
		}
		else if (TextUtils.isEmpty(city)) {
			ToastUtil.showToast(this, "请选择[地区]");
		}
		else if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, "[联系电话]不能空！");
		} else if (TextUtils.isEmpty(contact)) {
			ToastUtil.showToast(this, "[联系人]不能空！");
		} else if (TextUtils.isEmpty(email)) {
			ToastUtil.showToast(this, "[邮箱]不能空！");
		} else {
			validated = true;
		}
		return validated;
	}

	private DalsatecChannelAgent buildAgent() {
		DalsatecChannelAgent agent = new DalsatecChannelAgent();
		// Shop type is fixed at 3, and the industry value is carried in remark1.
		agent.setShopType(3);
		agent.setComanyName(companyName);
		agent.setRemark1(industry);
		agent.setCity(city);
		agent.setTelphone(phone);
		agent.setContact(contact);
		agent.setEmail(email);
		return agent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_store_join:
			finish();
			break;
		case R.id.store_join_submit_btn:
			if (validateInput()) {
				buildAgent();
				// The task receives the agent and the handler, so its outcome reaches
				// StoreJoinHandler.
				new AddMerchantTask(this, buildAgent(), handler).execute();
			}
			break;
		case R.id.topay_hotline_text:
			IntentUtil.dialPhone(this, "400-000-0000");
			break;
		case R.id.topay_hotline_text_label:
			IntentUtil.dialPhone(this, "400-000-0000");
			break;
		case R.id.store_join_shop_city:
			// Every region pick restarts at level 1, which lists all provinces and needs no parent
			// code.
			showRegionDialog(1,"家乡","");
			break;
		}
	}

	public static void showRegionDialog(StoreJoinActivity s, int level, String regionName, String regionCode) {
		s.showRegionDialog(level, regionName, regionCode);
	}

	/**
	 * 显示城市选择对话框
	 * @param level
	 * @param regionName
	 * @param regionCode
	 */
	private void showRegionDialog(int level, String regionName, final String regionCode) {

		// A fresh loader and database are opened on every dialog step and closed at the end of the
		// method.
		dbHelper = new CityDatabaseLoader(this, 1);
		dbHelper.load();
		database = dbHelper.getDatabase();
		// 查询省份信息
		List<DalsatecCity> pros = new ArrayList<DalsatecCity>();
		try {
			String   sql ="";
			String[] selectionArgs = null;
			// The level picks the table: 1 lists all provinces, while 2 and 3 list cities or
			// districts whose pcode matches the parent regionCode.
			if (level == 1){
				sql = "select * from province";
			}
			if (level == 2){
				sql = "select * from city where pcode=?";
				selectionArgs = new String[] { String.valueOf(regionCode) };
			}
			if (level == 3){
				sql = "select * from district where pcode=?";
				selectionArgs = new String[] { String.valueOf(regionCode) };
			}
			Cursor cursor = database.rawQuery(sql, selectionArgs);
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// The code column is found by name, but the display name is read from column
					// index 2 as raw bytes and decoded as GBK.
					String provinceCode = cursor.getString(cursor
							.getColumnIndex("code"));
					byte[] blob = cursor.getBlob(2);
					// This local variable shadows the provinceName field, so the field is not
					// changed here.
					String provinceName = new String(blob, "gbk");

					DalsatecCity province = new DalsatecCity();
					province.setName(provinceName);
					province.setPcode(provinceCode);
					pros.add(province);

					cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
			cityNames = new String[pros.size()];
			for (int i = 0; i < pros.size(); i++) {
				cityNames[i] = pros.get(i).getName();
			}
			Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择【" + regionName + "】");
			// No rows means the picked region has no children, so its own name becomes the final
			// choice. For example, a city without districts ends the cascade at that city.
			if (pros.size() <= 0) {
				cityText.setText(regionName);
			} else if (level == 1) {

				builder.setItems(cityNames, new StoreCityClickListener(this, cityLevel, pros));
				builder.show();
			}
			else if (level ==2) {
				// The name passed in at level 2 is the province just chosen, and at level 3 it is
				// the city, so both are recorded before the next list is shown.
				provinceName = regionName;
				builder.setItems(cityNames, new StoreCityClickListener(this, districtLevel, pros));
				builder.show();
			}
			else if (level ==3) {
				cityName = regionName;
				// The district list is the last step and is handled by StoreDatePickListener
				// instead of opening another level.
				builder.setItems(cityNames, new StoreDatePickListener(this));
				builder.show();
			}
		} catch (Exception e) {
		}
		// 关闭数据库
		dbHelper.close();
		database.close();
	}
	
	public static TextView getCityText(StoreJoinActivity s) {
		return s.cityText;
	}
	
	public static String[] getCityNames(StoreJoinActivity s) {
		return s.cityNames;
	}
	
	public static String getProvinceName(StoreJoinActivity s) {
		return s.provinceName;
	}
	
	public static String getCityName(StoreJoinActivity s) {
		return s.cityName;
	}
}
