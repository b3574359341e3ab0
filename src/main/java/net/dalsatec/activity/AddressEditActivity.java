/*
 * Edits one shipping address. The receiver name and phone come from preferences and are locked;
 * the user picks a province, city and district from a bottom-sheet picker and types the street
 * detail. addressId from the launch intent chooses add mode (0) or edit mode. Saving joins the
 * district text and the detail with a space and hands the result to AddressSaveTask.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dalsatec.view.CityPicker;

import unnamed.AddressEditClickListener;
import unnamed.AddressSaveTask;
import unnamed.CityPickerDialog;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

public class AddressEditActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button saveButton;
	private TextView titleText;
	private EditText receiverNameEdit;
	private EditText phoneEdit;
	private EditText zipEdit;
	private EditText addressEdit;
	private TextView districtText;
	private CityPicker cityPicker;
	private CityPickerDialog cityPickerDialog;
	private PreferenceStore prefs;
	/**
	 * 0 means a new address; any other id means editing and is passed unchanged to
	 * AddressSaveTask.
	 */
	private int addressId = 0;
	private Intent intent;
	private String district;
	private String address;

	public static CityPickerDialog getCityPickerDialog(
			AddressEditActivity activity) {
		return activity.cityPickerDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edit);
		initViews();
		setupViews();
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		// Must run before setupViews, which uses the addressId, district and address read here.
		intent = this.getIntent();
		addressId = intent.getIntExtra("addressId", 0);
		district = intent.getStringExtra("district");
		address = intent.getStringExtra("address");

		prefs = PreferenceStore.getInstance(this);
		backButton = (Button) findViewById(R.id.backButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		titleText = (TextView) findViewById(R.id.titleText);
		districtText = (TextView) findViewById(R.id.districtText);
		addressEdit = (EditText) findViewById(R.id.addressEdit);
		receiverNameEdit = (EditText) findViewById(R.id.receiverNameEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		zipEdit = (EditText) findViewById(R.id.zipEdit);

	}

	/**
	 * 配置视图
	 */
	public void setupViews() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		districtText.setOnClickListener(this);

		// Name and phone are filled from preferences and cannot be edited on this screen.
		receiverNameEdit.setEnabled(false);

		phoneEdit.setEnabled(false);

		receiverNameEdit.setText(prefs.getString("userName", ""));
		phoneEdit.setText(prefs.getString("userTelephone", ""));

		titleText.setText("添加地址");
		if (addressId != 0) { // 修改地址
			titleText.setText("修改地址");

			if (!TextUtils.isEmpty(district)) {
				districtText.setTextColor(getResources().getColor(
						R.color.colorBlack));
				districtText.setText(district);
			}

			if (!TextUtils.isEmpty(address)) {
				addressEdit.setText(address);
			}
		}
	}

	/**
	 * 保存地址
	 */
	public void saveAddress() {
		// The placeholder text marks that no district has been chosen. The comparison is literal,
		// so changing the layout's placeholder string would let an empty district through.
		if ("请选择所在省、市、区".equals(districtText.getText().toString())) {
			ToastUtil.showToast(AddressEditActivity.this, "请选择所在省、市、区");
			return;
		}
		if (TextUtils.isEmpty(addressEdit.getText())) {
			ToastUtil.showToast(this, "请输入收货详细地址");
			return;
		}

		// For example, district "ABC" and detail " 12 Road " give "ABC 12 Road".
		String address = districtText.getText().toString() + " "
				+ addressEdit.getText().toString().trim();

		new AddressSaveTask(this, addressId, address).execute();

	}

	/**
	 * 根据城市选择结果设置所在地区
	 */
	public void setDistrictFromPicker() {
		// The picker string is split on ";". The listed filler parts are dropped, and any part
		// already contained in the text is skipped, so "A;A;B" gives "AB". The substring check
		// also drops "B" from "AB;B".
		String[] city = cityPicker.getCity_string().split(";");

		String cityText = "";
		for (String text : city) {
			if ("市辖区".equals(text) || "市".equals(text) || "县".equals(text)) {
				continue;
			}
			if (!cityText.contains(text)) {
				cityText += text;
			}
		}
		districtText.setTextColor(getResources().getColor(R.color.colorBlack));
		districtText.setText(cityText);
	}

	/**
	 * 弹出城市选择
	 */
	public void showCityPicker() {
		// A new dialog is made each time and cityPicker is reassigned from it, so
		// setDistrictFromPicker reads the latest picker. That method needs showCityPicker to have
		// run first, or cityPicker is null.
		cityPickerDialog = new CityPickerDialog(this);

		Window mWindow = cityPickerDialog.getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		mWindow.setAttributes(params);
		cityPickerDialog.setCanceledOnTouchOutside(true);
		cityPickerDialog.show();

		// Listeners are attached after show(). Both buttons get an AddressEditClickListener built
		// with this activity.
		cityPickerDialog.confirmButton
				.setOnClickListener(new AddressEditClickListener(AddressEditActivity.this));
		cityPickerDialog.cancelButton
				.setOnClickListener(new AddressEditClickListener(AddressEditActivity.this));
		cityPicker = cityPickerDialog.cityPicker;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			// Sets the shared static flag on ShippingAddressActivity to false when the user leaves
			// by the back button.
			ShippingAddressActivity.addressChanged = false;
			finish();
			break;
		case R.id.districtText:
			showCityPicker();
			break;
		case R.id.saveButton:
			saveAddress();
			break;
		default:
			break;
		}
	}
}
