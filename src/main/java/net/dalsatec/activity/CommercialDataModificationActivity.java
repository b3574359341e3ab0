/*
 * Lets a merchant edit a stored business profile. On creation it starts OrgBaseTask with the saved
 * userId, and fillOrgInfo later copies the returned record into the form. The region label is
 * filled through a chain of province, city and district list dialogs read from a local SQLite
 * database, and static accessors let the picker listeners read and set this screen's private
 * region state. The picture comes from the camera or gallery, passes through the system crop
 * screen, is saved as a file and sets imageChanged. submitForm checks the fields in order and
 * hands the record, the current image URL and the picked file to OrgBaseUpdateTask.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.entity.DalsatecCity;

import unnamed.BitmapSaver;
import unnamed.CityDatabaseLoader;
import unnamed.CityPickerClickListener;
import unnamed.CommercialChoiceClickListener;
import unnamed.CommercialDataHandler;
import unnamed.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.OrgBaseTask;
import unnamed.OrgBaseUpdateTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

public class CommercialDataModificationActivity extends Activity implements
		View.OnClickListener {

	private TextView titleView;
	private TextView regionView;
	private Button backButton;
	private Button submitButton;

	private EditText orgNameInput;
	private EditText linkerInput;
	private EditText phoneInput;
	private EditText orgTelInput;
	private EditText addressInput;
	private EditText introInput;

	private ImageView orgImageView;

	/**
	 * Holds at most one file, because each finished crop clears the list before adding the new
	 * picture.
	 */
	private List<File> imageFiles;

	/**
	 * Set only when a crop result arrives and reset each time the picture is tapped, so a
	 * cancelled picker leaves it false and the loaded image is kept.
	 */
	private boolean imageChanged = false;

	/**
	 * Names shown by the latest region dialog, in the same order as the list handed to its click
	 * listener.
	 */
	private String[] cityNames = null;

	private String provinceName = "";
	private String districtName = "";

	private Handler handler;
	private PreferenceStore userPrefs;

	private CityDatabaseLoader dbHelper;
	private SQLiteDatabase database;

	/**
	 * Level numbers passed to showRegionPicker; the province level is 1 and is written as a
	 * literal.
	 */
	private final int cityLevel = 2;
	private final int districtLevel = 3;

	/**
	 * Sent as the record's city on submit; it starts as the loaded record's city and is replaced
	 * through setCityName while a region is picked.
	 */
	private String cityName = "";

	private LoadingDialog pendingTask = null;
	/**
	 * URL of the stored picture from the loaded record; it is cleared on submit when a new picture
	 * was cropped.
	 */
	private String orgImage = "";

	/**
	 * These static accessors give helper classes outside this one access to private region state.
	 */
	public static TextView getRegionView(
			CommercialDataModificationActivity activity) {
		return activity.regionView;
	}

	public static String[] getCityNames(
			CommercialDataModificationActivity activity) {
		return activity.cityNames;
	}

	public static String getProvinceName(
			CommercialDataModificationActivity activity) {
		return activity.provinceName;
	}

	public static void setCityName(CommercialDataModificationActivity activity,
			String cityName) {
		activity.cityName = cityName;
	}

	public static String getCityName(CommercialDataModificationActivity activity) {
		return activity.cityName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commercial_modification);

		initViews();
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.activity_btn_back);
		submitButton = (Button) findViewById(R.id.commercial_modify_btn_submit);

		orgNameInput = (EditText) findViewById(R.id.commercial_modify_edit_name);
		linkerInput = (EditText) findViewById(R.id.commercial_modify_edit_connect);
		phoneInput = (EditText) findViewById(R.id.commercial_modify_edit_phone);
		orgTelInput = (EditText) findViewById(R.id.commercial_modify_edit_tel);

		titleView = (TextView) findViewById(R.id.activity_tv_title);
		titleView.setText("修改商户");

		regionView = (TextView) findViewById(R.id.commercial_modify_tv_region);
		addressInput = (EditText) findViewById(R.id.commercial_modify_edit_address);
		introInput = (EditText) findViewById(R.id.commercial_modify_edit_intro);
		orgImageView = (ImageView) findViewById(R.id.commercial_modify_iv_picture);

		// The handler and prefs must exist before loadOrgInfo runs, because the load task is given
		// this handler.
		handler = new CommercialDataHandler(this);
		userPrefs = PreferenceStore.getInstance(this);
		imageFiles = new ArrayList<File>();

		regionView.setOnClickListener(this);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		orgImageView.setOnClickListener(this);

		loadOrgInfo();
	}

	public void loadOrgInfo() {
		// An empty userId is used when none is stored, and the task still runs with it.
		String userId = PreferenceStore.getInstance(this).getString("userId", "");
		new OrgBaseTask(this, handler, userId).execute(new Void[0]);
	}

	/**
	 * Accepts only 11-digit numbers starting with 13x, 15x where x is not 4, or 180 and 185 to
	 * 189. For example, 13812345678 and 15012345678 pass, while 15412345678 and 14712345678 fail.
	 * The pattern is compiled on each call.
	 */
	public static boolean isValidPhone(String phone) {
		String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regex);

		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	public void submitForm() {
		// The checks run in this order, only the first failure is reported, and nothing is sent
		// until all pass. The region check compares the label with its prompt literal, so any
		// other label text counts as a chosen region.
		if (TextUtils.isEmpty(orgNameInput.getText().toString())) {
			ToastUtil.showToast(this, "请输入商户名称");
		} else if (TextUtils.isEmpty(linkerInput.getText().toString())) {
			ToastUtil.showToast(this, "请输入联系人");
		} else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			ToastUtil.showToast(this, "请输入联系电话");
		} else if (!isValidPhone(phoneInput.getText().toString())) {
			ToastUtil.showToast(this, "联系电话输入错误");
		} else if ("请选择所在地区".equals(regionView.getText().toString())) {
			ToastUtil.showToast(this, "请选择所在地区");
		} else if (TextUtils.isEmpty(addressInput.getText().toString())) {
			ToastUtil.showToast(this, "请输入联系地址");
		} else if (TextUtils.isEmpty(introInput.getText().toString())) {
			ToastUtil.showToast(this, "请输入商家介绍");
		} else {
			Log.e("files size", String.valueOf(imageFiles.size()));

			DalsaTecOrgBase orgBase = new DalsaTecOrgBase();

			orgBase.setOrgName(orgNameInput.getText().toString());
			orgBase.setLinker(linkerInput.getText().toString());
			orgBase.setLinktel(phoneInput.getText().toString());
			orgBase.setCityName(cityName);
			orgBase.setLinkaddr(addressInput.getText().toString());
			orgBase.setRek(introInput.getText().toString());
			orgBase.setOrgTel(orgTelInput.getText().toString());

			// A newly picked picture replaces the stored one
			if (imageChanged) {
				orgImage = "";
			}

			// imageFiles holds only the latest picture cropped on this screen. orgImage still
			// holds the loaded image unless a new crop happened.
			new OrgBaseUpdateTask(this, handler, orgBase, orgImage, imageFiles)
					.execute(new Void[0]);

		}
	}

	/**
	 * Copies a loaded record into the form. Because orgImage and cityName are kept, a submit
	 * without a new picture or region resends the stored ones.
	 */
	public void fillOrgInfo(DalsaTecOrgBase org) {
		orgNameInput.setText(org.getOrgName());
		linkerInput.setText(org.getLinker());
		phoneInput.setText(org.getLinktel());
		orgTelInput.setText(org.getOrgTel());
		addressInput.setText(org.getLinkaddr());
		introInput.setText(org.getRek());
		orgImage = org.getOrgimg();

		this.cityName = org.getCityName();
		// The label shows the province and city joined with no separator, so province "X" and city
		// "Y" display as "XY".
		regionView.setText(org.getProvinceName() + cityName);
		ImageLoader.getInstance().displayImage(orgImage, orgImageView);
	}

	/**
	 * Static entry through which the picker listeners can open the next level.
	 */
	public static void showRegionPickerFor(
			CommercialDataModificationActivity activity, int level,
			String type, String typeCode) {
		activity.showRegionPicker(level, type, typeCode);
	}

	private void showRegionPicker(int level, String type, String typeCode) {

		// A fresh loader and database are opened on each call and closed after the try/catch, so
		// neither stays open between dialogs.
		dbHelper = new CityDatabaseLoader(this, 2);
		dbHelper.load();
		database = dbHelper.getDatabase();

		List<DalsatecCity> cityList = new ArrayList<DalsatecCity>();
		try {
			String sql = "";
			String[] args = null;
			// Level 1 lists all provinces, while levels 2 and 3 list the cities or districts whose
			// pcode equals typeCode.
			if (level == 1) {
				sql = "select * from province";
			} else if (level == cityLevel) {
				sql = "select * from city where pcode=?";
				args = new String[] { String.valueOf(typeCode) };
			} else if (level == districtLevel) {
				sql = "select * from district where pcode=?";
				args = new String[] { String.valueOf(typeCode) };
			}

			Cursor cursor = database.rawQuery(sql, args);
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and the list stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// The row's code is stored as the entry's pcode, so the next level can query its
				// children with it.
				String code = cursor.getString(cursor
						.getColumnIndex("code"));
				// The name column is stored as UTF-8 bytes
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "utf-8");
				DalsatecCity city = new DalsatecCity();
				city.setName(name);
				city.setPcode(code);
				cityList.add(city);
				cursor.moveToNext();
			}
			cursor.close();
			// cityNames is rebuilt in list order so that a clicked index maps to the same entry in
			// cityList.
			cityNames = new String[cityList.size()];
			for (int i = 0; i < cityList.size(); i++) {
				cityNames[i] = cityList.get(i).getName();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择【" + type + "】");
			// An empty child list ends the chain: the label takes type, the name handed in for
			// this level, and no dialog is shown.
			if (cityList.size() <= 0) {
				regionView.setText(type);
			} else if (level == 1) {
				// Each listener is given the next level to open, so the province dialog leads to
				// cities and the city dialog leads to districts.
				builder.setItems(cityNames, new CityPickerClickListener(this,
						cityLevel, cityList));
				builder.show();
			} else if (level == cityLevel) {
				// When the city list opens, type holds the chosen province name, which
				// getProvinceName then exposes.
				this.provinceName = type;
				builder.setItems(cityNames, new CityPickerClickListener(this,
						districtLevel, cityList));
				builder.show();
			} else if (level == districtLevel) {
				// At district level the choice goes to CommercialChoiceClickListener with mode 0;
				// the picture dialog uses the same class with mode 1.
				districtName = type;
				builder.setItems(cityNames, new CommercialChoiceClickListener(
						this, 0));
				builder.show();
			}

		} catch (Exception exception) {

		}
		dbHelper.close();
		database.close();
	}

	private void showImageSourceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择：").setItems(new String[] { "拍照", "相册" },
				new CommercialChoiceClickListener(this, 1));
		// A null listener on Cancel just dismisses the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full picture to temp.jpg on external storage. onActivityResult
		// reads the same path for request code 1, so the two paths must match.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		startActivityForResult(intent, 1);
	}

	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 2);
	}

	// Request codes: 1 camera, 2 gallery, 3 crop
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is RESULT_CANCELED, so a cancelled camera, gallery or crop does nothing.
		if (resultCode != 0) {
			if (requestCode == 1) {
				// The camera result needs no data intent because the picture was written to the
				// known file.
				cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
			}
			if (data != null) {
				if (requestCode == 2) {
					cropImage(data.getData());
				}
				// The crop screen returns the bitmap itself in the data extra because cropImage
				// asked for return-data.
				if (requestCode == 3) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bmp = (Bitmap) extras.getParcelable("data");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
						String userId = PreferenceStore.getInstance(this).getString("userId","");
						
						String resource = Environment.getExternalStorageDirectory().getPath() + "/imageloader/Cache";
						// For example, userId 42 gives a name of 42_, then the timestamp, then
						// .jpg, inside the imageloader/Cache folder.
						String picName = userId + "_" + DateUtils.getTimestamp() + ".jpg";
						File file = new File(resource, picName);
						BitmapSaver.save(bmp, file);
						
						orgImageView.setImageBitmap(bmp);
						// Marks the picture as changed and keeps only this file, so a submit sends
						// it and drops the stored URL.
						imageChanged = true;
						imageFiles.clear();
						imageFiles.add(file);
					}
				}
			}
		}
	}

	/**
	 * Asks for a square 150 by 150 crop returned inline; request code 3 routes the result back to
	 * onActivityResult.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commercial_modify_iv_picture:
			// Reset before the dialog so that only a finished crop can set it again.
			imageChanged = false;
			showImageSourceDialog();
			break;
		case R.id.commercial_modify_btn_submit:
			submitForm();
			break;
		case R.id.commercial_modify_tv_region:
			// Starts the chain at province level; the type and code given here matter only if the
			// province list is empty.
			showRegionPicker(1, "地区", "");
			break;
		case R.id.activity_btn_back:
			finish();
			break;
		}
	}

}
