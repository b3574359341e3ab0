/*
 * Shows a form for creating an advert or, when an advert arrives in the intent extras, for viewing
 * or editing it. onCreate binds the views and then fills the form. After that, clicks drive three
 * paths: image picking through onActivityResult, a region chooser backed by a SQLite database, and
 * a date range dialog whose result passes through validateDateRange before reaching the form.
 * Submitting checks every field in order and hands a new advert, the picked image files and the
 * shared handler to SaveAdvertisingTask. The static accessors each take the activity as their
 * first argument and expose private state such as the chosen city code and the date dialog.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecAdvertising;
import net.dalsatec.entity.DalsatecCity;

import unnamed.CityDatabaseLoader;
import unnamed.SaveAdvertisingTask;
import unnamed.DeleteAdvertisingTask;
import unnamed.PhoneValidator;
import unnamed.ToastUtil;
import unnamed.DateRangeDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.CreateAdvertHandler;
import unnamed.DateSelectionListener;
import unnamed.CityPickerClickListener2;
import unnamed.AdvertClickListener2;

/**
 * 创建或编辑广告
 *
 */
public class CreateAdvertActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private TextView headerTitle;     //页面标题
	private EditText titleInput;      //广告主题
	private EditText phoneInput;      //联系电话
	private EditText urlInput;        //网站地址
	private TextView cityText;      //地区
	private TextView startTimeText; //开始时间
	private TextView endTimeText;   //结束时间
	private EditText contentInput;    //广告内容
	private Button submitButton;    //提交
	private Button publishButton;   //发布
	private ImageButton thumbnailButton; //缩略图
	private ImageButton startImageButton; //开机广告图
	
	private LinearLayout statusLayout;
	private TextView statusText;   //当前状态
	private LinearLayout remarkLayout;
	private TextView remarkText;   //备注
	
	private DateRangeDialog dateRangeDialog;
	/**
	 * Maps the advert status code to its label for statusText; codes 0 to 3 are covered, and
	 * fillForm treats 0 and 3 as the editable states.
	 */
	private static SparseArray<String> statusNames = new SparseArray<String>();
	static {
		statusNames.put(0, "已过期");
		statusNames.put(1, "已发布");
		statusNames.put(2, "待审核");
		statusNames.put(3, "未通过审核");
	}
	/**
	 * Null when creating; set from the "advert" extra when viewing or editing, and then used to
	 * decide editability and to pass the existing id and image URLs on submit.
	 */
	private DalsaTecAdvertising advert; //广告信息
	/**
	 * Picked images keyed by upload name; picking the same slot again replaces its entry, so the
	 * map holds at most two files.
	 */
	private Map<String, File> imageFiles = new HashMap<String,File>();
	
	private CityDatabaseLoader dbHelper;
	private SQLiteDatabase database;
	private String[] cityNames = null;
	/**
	 * Level values for the region picker: 1 is province, cityLevel the city query and
	 * districtLevel the district query; being final with constant initialisers lets cityLevel
	 * serve as a switch case label.
	 */
	private final int cityLevel = 2;
	private final int districtLevel = 3;
	/**
	 * Holds the title passed when the city-level list is shown, readable through getPendingRegion.
	 */
	private String pendingRegion = "";
	/**
	 * Stays empty until setSelectedCityCode is called; submit refuses to proceed while it is
	 * empty, including when editing an existing advert.
	 */
	private String selectedCityCode = "";
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Callback target shared by the save and delete tasks, which both receive this handler.
	 */
	private Handler handler = new Handler(new CreateAdvertHandler(this));

	/**
	 * These static accessors give code outside the activity access to private fields, with the
	 * activity instance passed explicitly.
	 */
	public static TextView getCityText(CreateAdvertActivity activity) {
		return activity.cityText;
	}

	public static String[] getCityNames(CreateAdvertActivity activity) {
		return activity.cityNames;
	}

	public static String getPendingRegion(CreateAdvertActivity activity) {
		return activity.pendingRegion;
	}

	public static void setSelectedCityCode(CreateAdvertActivity activity, String cityCode) {
		activity.selectedCityCode = cityCode;
	}

	public static String getSelectedCityCode(CreateAdvertActivity activity) {
		return activity.selectedCityCode;
	}

	public static void setDateRangeDialog(CreateAdvertActivity activity, DateRangeDialog dialog) {
		activity.dateRangeDialog = dialog;
	}

	public static DateRangeDialog getDateRangeDialog(CreateAdvertActivity activity) {
		return activity.dateRangeDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_advert);
		
		// Views must be bound first, since fillForm writes into them.
		bindViews();
		fillForm();
	}
	
	/**
	 * 表单填值
	 */
	private void fillForm() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			advert = (DalsaTecAdvertising) bundle.get("advert");
			if (advert != null) {
				statusLayout.setVisibility(View.VISIBLE);
				// An unknown status code makes SparseArray.get return null, which leaves the label
				// empty.
				statusText.setText(statusNames.get(advert.getAdStatus()));
				titleInput.setText(advert.getAdTitle());
				phoneInput.setText(advert.getAdTelphone());
				urlInput.setText(advert.getAdUrl());
				startTimeText.setText(advert.getAdStartTimeString());
				endTimeText.setText(advert.getAdEndTimeString());
				contentInput.setText(advert.getAdContent());
				imageLoader.displayImage(advert.getAdThumbnailurl(), thumbnailButton);
				imageLoader.displayImage(advert.getAdStartimgurl(), startImageButton);
			
				// Only rejected (3) and expired (0) adverts get the edit title, the remark row and
				// both buttons; the city text is left blank here, so the user must pick a region
				// again before submitting.
				if (advert.getAdStatus() == 3 || advert.getAdStatus() == 0) { //未通过审核或已过期, 可以编辑
					headerTitle.setText("编辑广告");
					submitButton.setVisibility(View.VISIBLE);
					remarkLayout.setVisibility(View.VISIBLE);
					remarkText.setText(advert.getRemark());
					publishButton.setVisibility(View.VISIBLE);
				} else {//不可编辑
					headerTitle.setText("广告信息");
					cityText.setText(advert.getAdCityString());
					submitButton.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.backButton);
		headerTitle = (TextView) findViewById(R.id.header_title);
		statusLayout = (LinearLayout) findViewById(R.id.status_layout);
		remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
		statusText = (TextView) findViewById(R.id.status);
		remarkText = (TextView) findViewById(R.id.remark);
		
		titleInput = (EditText) findViewById(R.id.title_input);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		urlInput = (EditText) findViewById(R.id.url_input);
		cityText = (TextView) findViewById(R.id.city_text);
		startTimeText = (TextView) findViewById(R.id.start_time_text);
		endTimeText = (TextView) findViewById(R.id.end_time_text);
		contentInput = (EditText) findViewById(R.id.content_input);
		submitButton = (Button) findViewById(R.id.submit_button);
		publishButton = (Button) findViewById(R.id.publish_button);
		thumbnailButton = (ImageButton) findViewById(R.id.thumbnail_button);
		startImageButton = (ImageButton) findViewById(R.id.startimage_button);
		
		thumbnailButton.setOnClickListener(this);
		startImageButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		cityText.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * The code comes back as requestCode in onActivityResult: 1 for the thumbnail, 2 for the
	 * startup image.
	 */
	private void pickImage(int code) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, code);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled picks are ignored; any successful result is resolved to a file before
		// requestCode is checked.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			File file = getFileFromUri(uri);
			if (file == null) {
				ToastUtil.showToast(this, "图片读取失败!");
				return;
			}
			switch (requestCode) {
			case 1: //缩略图
				// Previews the picked file on the button; the next line stores it under the
				// thumbnail key, replacing any earlier pick.
				ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), thumbnailButton);
				imageFiles.put("THUMBNAIL.jpg", file);
				break;
			case 2: //开机图
				ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), startImageButton);
				imageFiles.put("2.jpg", file);
				break;
			default:;
			}
		} 
	}
	
	/**
	 * The file path comes from the DATA column of the first row returned for the picked URI, or
	 * null when there is no such path.
	 */
	private File getFileFromUri(Uri uri) {
		File file = null;
		String[] buffer = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(uri, buffer, null, null, null);
		// A missing cursor or DATA column gives index -1, which short-circuits the check before
		// moveToFirst could be called on a null cursor.
		int imageIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (imageIndex < 0 || !cursor.moveToFirst() || cursor.isNull(imageIndex)) {
			return null;
		}
		
		String path = cursor.getString(imageIndex);
		file = new File(path);
		return file;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.city_text: //选择地区
			// Region selection always starts at province level with no parent code.
			showRegionPicker(1, "地区", "");
			break;
		case R.id.start_time_text: //开始时间
		// Both date fields open the same range dialog.
		case R.id.end_time_text: //结束时间
			showDateRangeDialog();
			break;
		case R.id.thumbnail_button:
			pickImage(1);
			break;
		case R.id.startimage_button:
			pickImage(2);
			break;
		case R.id.publish_button:
			// Acts only when an existing advert was loaded; on a new form this button does
			// nothing.
			if (advert != null) {
				new DeleteAdvertisingTask(this, handler, advert).execute();
			}
			break;
		case R.id.submit_button: //提交
			//验证
			String title = titleInput.getText().toString();
			String phone = phoneInput.getText().toString();
			String url = urlInput.getText().toString();
			String cityCode = selectedCityCode;
			// These locals shadow the fields of the same name, hence the explicit
			// CreateAdvertActivity.this qualifier to read the TextViews.
			String startTimeText = CreateAdvertActivity.this.startTimeText.getText().toString();
			String endTimeText = CreateAdvertActivity.this.endTimeText.getText().toString();
			String content = contentInput.getText().toString();
			
			// Checks run in form order and stop at the first failure, each showing one toast; the
			// URL is checked only for being non-empty.
			if (TextUtils.isEmpty(title)) {
				ToastUtil.showToast(this, "请输入标题");
				return;
			}
			if (!PhoneValidator.isValid(phone)) {
				ToastUtil.showToast(this, "请输入正确的手机号码");
				return;
			}
			if (TextUtils.isEmpty(url)) {
				ToastUtil.showToast(this, "请输入正确的网址");
				return;
			}
			if (TextUtils.isEmpty(cityCode)) {
				ToastUtil.showToast(this, "请选择城市");
				return;
			}
			if (TextUtils.isEmpty(startTimeText)) {
				ToastUtil.showToast(this, "请输入开始时间");
				return;
			}
			if (TextUtils.isEmpty(endTimeText)) {
				ToastUtil.showToast(this, "请输入结束时间");
				return;
			}
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast(this, "请输入内容");
				return;
			}
			
			// A new advert needs two entries, meaning both the thumbnail and the startup image;
			// when editing, images are optional because the existing URLs are copied below.
			if (advert == null && (imageFiles.isEmpty() || imageFiles.size() < 2)) {
				ToastUtil.showToast(this, "请上传广告图片");
				return;
			}
			
			DalsaTecAdvertising newAdvert = new DalsaTecAdvertising(title, phone, url, cityCode, startTimeText, endTimeText, content);
			
			// Editing reuses the current image URLs, passes the existing id and executes against
			// the update endpoint instead of the add endpoint; any newly picked files travel in
			// imageFiles alongside.
			if (advert != null) {
				newAdvert.setAdThumbnailurl(advert.getAdThumbnailurl());
				newAdvert.setAdStartimgurl(advert.getAdStartimgurl());
				new SaveAdvertisingTask(this, handler, newAdvert, imageFiles, advert.getAdId())
				.execute("http://www.adplatform.example/userAdvertisingAction/userUpdateAdvertising.do");
			} else {
				new SaveAdvertisingTask(this, handler, newAdvert, imageFiles)
				.execute("http://www.adplatform.example/userAdvertisingAction/userAddAdvertising.do");
			}
			break;
		}
	}
	
	/**
	 * 选择区域
	 * 
	 * @param parentCode 父地区code
	 */
	public static void showRegion(CreateAdvertActivity activity, int level, String title, String parentCode) {
		activity.showRegionPicker(level, title, parentCode);
	}
	
	private void showRegionPicker(int level, String title, String parentCode) {
		// A fresh loader and database are opened on every call and closed at the end, whether or
		// not the query succeeded.
		dbHelper = new CityDatabaseLoader(this, 2);
		dbHelper.load();
		database = dbHelper.getDatabase();
		
		List<DalsatecCity> rows = new ArrayList<DalsatecCity>(); //数据模型
		
		try {
			String sql = "";
			String[] args = null;
			// Level 1 lists every province; levels 2 and 3 list the cities or districts whose
			// pcode equals parentCode.
			if (level == 1) {
				sql = "select * from province";
			} else if (level == cityLevel) {
				sql = "select * from city where pcode=?";
				args = new String[] {parentCode};
			} else if (level == districtLevel) {
				sql = "select * from district where pcode=?";
				args = new String[] {parentCode};
			}
			Cursor cursor = database.rawQuery(sql, args);
			
			cursor.moveToFirst(); 
			while(!cursor.isAfterLast()) 
	        { 
	        	// The row's code is stored as the entity's pcode, so it becomes the parent code
	        	// for the next level's query.
	        	String code = cursor.getString(cursor.getColumnIndex("code"));
	            
	        	// The name is read from the third column as raw bytes and decoded as UTF-8.
	        	byte[] buffer = cursor.getBlob(2);
	            String name = new String(buffer, "utf-8");
	        	
	        	DalsatecCity city = new DalsatecCity();
	        	city.setName(name);
	        	city.setPcode(code);
	        	
	        	rows.add(city);
	            
	            cursor.moveToNext(); 
	        } 
			cursor.close();
			
			// cityNames is kept parallel to rows, so index i of a clicked dialog item matches
			// rows.get(i).
			cityNames = new String[rows.size()];
			for (int i=0; i<rows.size(); i++) {
				cityNames[i] = rows.get(i).getName();
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择【" + title + "】");
			// With no rows, the title passed in is written to the region text and no dialog opens.
			if (rows.size() <= 0) {
				cityText.setText(title);
			} else {
				// Only levels 1 and 2 open a dialog; each listener is given the next level to
				// query along with the rows.
				switch (level) {
				case 1: //省
					builder.setItems(cityNames, new CityPickerClickListener2(this, cityLevel, rows));
					builder.show();
					break;
				case cityLevel: //市
					pendingRegion = title;
					builder.setItems(cityNames, new CityPickerClickListener2(this, districtLevel, rows));
					builder.show();
					break;
				default:
				}
			}
		} catch (Exception e) {}
		
		dbHelper.close();
		database.close();
	}
	
	/**
	 * 选择开始、结束日期
	 */
	public void showDateRangeDialog() {
		// A new dialog replaces the stored one on each call, so validateDateRange reads whichever
		// dialog was opened last.
		dateRangeDialog = new DateRangeDialog(this, 2);
		dateRangeDialog.show();
		// Not cancelable, so it closes only through its own buttons.
		dateRangeDialog.setCancelable(false);
		// All four views get their own instance of the same listener type, each bound to this
		// activity.
		dateRangeDialog.startLayout.setOnClickListener(new AdvertClickListener2(this));
		dateRangeDialog.endLayout.setOnClickListener(new AdvertClickListener2(this));
		dateRangeDialog.confirmButton.setOnClickListener(new AdvertClickListener2(this));
		dateRangeDialog.cancelButton.setOnClickListener(new AdvertClickListener2(this));
	}
	
	/**
	 * 选择日期
	 * 
	 * @param dateText
	 */
	public void showDatePicker(TextView dateText) {
		// The picker opens on today's date; DateSelectionListener is given the TextView to update.
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog datePicker = new DatePickerDialog(this, new DateSelectionListener(this, dateText),
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		
		datePicker.show();
	}
	
	/**
	 * 验证日期范围
	 */
	public void validateDateRange() {
		String startDateText = dateRangeDialog.startDateView.getText().toString();
		String endDateText = dateRangeDialog.endDateView.getText().toString();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// Comparing against one day ago lets today's date pass: today parses to midnight, which is
		// after this moment minus 24 hours, while yesterday's midnight falls before it.
		Date now = new Date(System.currentTimeMillis() - 24*60*60*1000); //当前时间提前1天判断
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse(startDateText);
			endDate = sdf.parse(endDateText);
		} catch (ParseException e) { 
			e.printStackTrace();
		}
		
		// End must be at least one day after start, since equal dates and a start after the end
		// are both rejected; only a passing range is copied to the form, and a failure leaves the
		// form unchanged.
		if (endDate.before(now) || startDate.before(now)) {//发布时间不能在当前时间之前
			ToastUtil.showToast(this, "发布时间不能在当前时间之前");
		} else if (endDate.equals(startDate)) {//结束时间与开始时间相同
			ToastUtil.showToast(this, "结束时间不能与开始时间相同");
		} else if (startDate.after(endDate)) {//结束时间在开始时间之前
			ToastUtil.showToast(this, "结束时间不能在开始时间之前");
		} else{
			startTimeText.setText(startDateText);
			endTimeText.setText(endDateText);
		}
	}

	@Override
	public void onBackPressed() {
		// Result code 1 is set on every exit through back, including the header back button.
		setResult(1);
		finish();
	}
}
