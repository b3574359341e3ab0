/*
 * Collects a merchant application (name, contact, phone, region, address, introduction and an
 * avatar) and submits it through BecomeOrgTask, which reports back to a CreationCommercialHandler.
 * The region is picked in up to three dialogs, province, city and district, each filled from a
 * SQLite query. The picker listeners read and change this activity's private state through the
 * static accessors. The avatar goes from the camera or gallery to a square crop, and the cropped
 * bitmap is saved to a file kept as the only entry of imageFiles.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.DalsatecCity;

import unnamed.CreationCommercialHandler;
import unnamed.CityDatabaseLoader;
import unnamed.BecomeOrgTask;
import unnamed.DateUtils;
import unnamed.BitmapSaver;
import unnamed.PhoneValidator;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.TipDialog;
import unnamed.CommercialCityPickerListener;
import unnamed.CommercialOptionListener;

/***
 * 成为机构界面
 * 
 */
public class CreationCommercialActivity extends Activity implements OnClickListener {
	
	private Button backButton,submitButton;
	private EditText merchantNameInput;//商户名称
	private EditText linkmanInput;//联系人
	private EditText telephoneInput;//联系电话
	private EditText merTelInput;//商户电话
	private TextView regionView;//所在地区
	private EditText linkAddressInput;//联系地址
	private EditText introInput;//商家介绍
	
	private	ImageView avatarImage;// 头像显示
	/**
	 * Set true only after a cropped avatar is stored and reset when the avatar is tapped.
	 */
	private boolean avatarChanged = false;// 是否更改了头像
	
	private Handler handler;
	
	private PreferenceStore prefs;
	
	/**
	 * Holds at most one file, because onActivityResult removes the old entry before adding a new
	 * one; submitForm requires it to be non-empty.
	 */
	private List<File> imageFiles;// 上传头像
	/**
	 * 城市数据库工具
	 */
	private CityDatabaseLoader dbHelper;
	private SQLiteDatabase database;
	
	/**
	 * 当前可选的地区名称列表
	 */
	private String[] cityNames = null;
	/**
	 * 省名
	 */
	private String provinceName = "";
	/**
	 * 地区名称
	 */
	private String districtName = "";
	/**
	 * Level handed to the picker listener after a province is chosen, so the next query reads the
	 * city table.
	 */
	private final int cityLevel = 2;
	/**
	 * Level handed to the picker listener after a city is chosen, so the next query reads the
	 * district table.
	 */
	private final int districtLevel = 3;
	/**
	 * 地区名称
	 */
	private String cityName = "";
	
	private TipDialog task = null;
	
	/**
	 * Static accessors let the picker and option listeners reach private fields; setCityName is
	 * how the chosen region reaches submitForm.
	 */
	public static TextView getRegionView(CreationCommercialActivity activity) {
		return activity.regionView;
	}
	
	public static String[] getCityNames(CreationCommercialActivity activity) {
		return activity.cityNames;
	}
	
	public static String getProvinceName(CreationCommercialActivity activity) {
		return activity.provinceName;
	}
	
	public static void setCityName(CreationCommercialActivity activity, String cityName) {
		activity.cityName = cityName;
	}
	
	public static String getCityName(CreationCommercialActivity activity) {
		return activity.cityName;
	}
	
	public static PreferenceStore getPreferences(CreationCommercialActivity activity) {
		return activity.prefs;
	}
	
	/**
	 * Bridge that lets a listener start the next level's query through the private loadRegion.
	 */
	public static void loadRegion(CreationCommercialActivity activity, int level, String name, String code) {
		activity.loadRegion(level, name, code);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creation_become_merchant);
		initViews();
	}
	
	public void initViews(){
		backButton = (Button)findViewById(R.id.creation_commercial_back);
		submitButton = (Button)findViewById(R.id.creation_commercial_submit);
		
		merchantNameInput = (EditText)findViewById(R.id.creation_commercial_name_input);
		linkmanInput = (EditText)findViewById(R.id.creation_commercial_linkman_input);
		telephoneInput = (EditText)findViewById(R.id.creation_commercial_telephone_input);
		merTelInput = (EditText)findViewById(R.id.creation_commercial_mertel_input);
		regionView = (TextView)findViewById(R.id.creation_commercial_region);
		linkAddressInput = (EditText)findViewById(R.id.creation_commercial_linkaddress_input);
		introInput = (EditText)findViewById(R.id.creation_commercial_intro_input);
		
		avatarImage = (ImageView) findViewById(R.id.account_avatar_img);
		
		handler = new CreationCommercialHandler(this);
		prefs = PreferenceStore.getInstance(this);
		
		imageFiles = new ArrayList<File>();
		
		regionView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.creation_commercial_back:
			finish();
			break;

		case R.id.creation_commercial_region:
			// Level 1 queries the province table, which takes no arguments, so the code is empty
			// here.
			loadRegion(1 , "地区","");
			break;
			
		case R.id.account_avatar_img:
			// Cleared before choosing a new image and set again only when a crop result is stored.
			avatarChanged = false;
			showPhotoChoiceDialog();
			break;
		case R.id.creation_commercial_submit:
			submitForm();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order and only the first failing one shows a toast, so the user fixes one
	 * field at a time. The region check compares the label with its prompt text. The merchant
	 * phone is neither required nor validated. The avatar is checked last, and the task starts
	 * only when every check passes.
	 */
	public void submitForm(){
		if(TextUtils.isEmpty(merchantNameInput.getText().toString())){
			ToastUtil.showToast(this, "请输入商户名称");
		}else if(TextUtils.isEmpty(linkmanInput.getText().toString())){
			ToastUtil.showToast(this, "请输入联系人");
		}else if(TextUtils.isEmpty(telephoneInput.getText().toString())){
			ToastUtil.showToast(this, "请输入联系电话");
		}else if(!PhoneValidator.isPhoneNumber(telephoneInput.getText().toString())){
			ToastUtil.showToast(this, "联系电话输入错误");
		}else if("请选择所在地区".equals(regionView.getText().toString())){
			ToastUtil.showToast(this, "请选择所在地区");
		}else if(TextUtils.isEmpty(linkAddressInput.getText().toString())){
			ToastUtil.showToast(this, "请输入联系地址");
		}else if(TextUtils.isEmpty(introInput.getText().toString())){
			ToastUtil.showToast(this, "请输入商家介绍");
		}else if(imageFiles.size() > 0){
			Log.e("files size", imageFiles.size()+"");
			DalsaTecMerchants dalsatecMerchants = new DalsaTecMerchants();
			dalsatecMerchants.setMerName(merchantNameInput.getText().toString());
			dalsatecMerchants.setLinkman(linkmanInput.getText().toString());
			dalsatecMerchants.setTelphone(telephoneInput.getText().toString());
			// Uses the name stored through setCityName, not the label text.
			dalsatecMerchants.setCityName(cityName);
			dalsatecMerchants.setLinkaddr(linkAddressInput.getText().toString());
			dalsatecMerchants.setRek(introInput.getText().toString());
			dalsatecMerchants.setMerTel(merTelInput.getText().toString());
			
			new BecomeOrgTask(CreationCommercialActivity.this,handler,dalsatecMerchants,imageFiles).execute();
		}else{
			ToastUtil.showToast(this, "请上传头像");
		}
	}
	
	private void loadRegion(final int level , String name,String code) {
		// A new loader and database are opened on every call and closed at the end.
		dbHelper = new CityDatabaseLoader(this, 2);
		dbHelper.load();
		database = dbHelper.getDatabase();
		Cursor c = null;
		String	title = name;
		List<DalsatecCity> listCitys = new ArrayList<DalsatecCity>();
		String sql = "";
		String[] args = null;
		try {
			// Any level other than 1 to 3 leaves sql empty, and the failing query is caught below.
			if(level == 1)
				sql = "select * from province";
			else if(level == 2) {
				sql = "select * from city where pcode=?";
				args = new String[]{String.valueOf(code)};
			}
			else if(level == 3) {
				sql = "select * from district where pcode=?";
				args = new String[]{String.valueOf(code)};
			}
			c = database.rawQuery(sql, args);
			
			c.moveToFirst();
			
			while(!c.isAfterLast()){
				String pcode = c.getString(c.getColumnIndex("code"));
				// The name is read from the third column as UTF-8 bytes, while the code is looked
				// up by column name.
				byte blob[]= c.getBlob(2);
				String cityName=new String(blob,"utf-8");
					
				DalsatecCity city = new DalsatecCity();
				city.setName(cityName);
				city.setPcode(pcode);
				listCitys.add(city);
				c.moveToNext();
			}
			
			cityNames = new String[listCitys.size()];
			for (int i = 0; i < listCitys.size(); i++) {
				cityNames[i] = listCitys.get(i).getName();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("选择【"+title+"】");
	        
	        // An empty result ends the chain: the title, which is the name the listener passed in,
	        // becomes the region label and no dialog is shown.
	        if(listCitys.size()<=0 ){
	        	regionView.setText(title);
	        }else{
	        
		        if(level == 1){
					builder.setItems(cityNames, new CommercialCityPickerListener(CreationCommercialActivity.this, cityLevel,listCitys));
					builder.show();
		        }else if(level == 2){
		        	// At level 2 the title is the chosen province, so it is remembered before the
		        	// city dialog opens.
		        	provinceName = title;
					builder.setItems(cityNames, new CommercialCityPickerListener(CreationCommercialActivity.this, districtLevel,listCitys));
					builder.show();
		        }else if(level == 3){
		        	districtName = title;
					// Mode 0 of the option listener handles a district pick, the last level.
					builder.setItems(cityNames, new CommercialOptionListener(CreationCommercialActivity.this,0));
					builder.show();
		        }
		        
		        
	        }
		} catch (Exception e) {
			Log.e("CreationCommercial", "loadRegion failed", e);
		}
		if (c != null) {
			c.close();
		}
		dbHelper.close();
		database.close();
	}
	
	/***
	 * 选择头像方式
	 */
	private void showPhotoChoiceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Mode 1 of the option listener handles the camera or gallery choice.
		builder.setTitle("请选择：").setItems(new String[]{"拍照", "相册"}, new CommercialOptionListener(CreationCommercialActivity.this, 1));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
	/***
	 * 打开相机
	 */
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to this fixed file, which onActivityResult reads back
		// under request code 1.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		startActivityForResult(intent, 1);
	}

	/***
	 * 打开相册
	 */
	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 2 sends the picked image's URI to cropImage.
		startActivityForResult(intent, 2);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled camera, gallery or crop leaves the current avatar and file list unchanged.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		// chooseHead 1是相机，2是相册
		if (requestCode == 1) {
			// Handled before the null check on data because, with EXTRA_OUTPUT set, the camera
			// result may carry no intent data.
			cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
		}
		if (data == null) {
			return;
		}
		if (requestCode == 2) {
			cropImage(data.getData());
		}
		// Request code 3 is the crop result; the 150 by 150 bitmap arrives in the "data" extra
		// because cropImage asks for return-data.
		if (requestCode == 3) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				(bitmap).compress(Bitmap.CompressFormat.JPEG, 75, baos);
				String userId = PreferenceStore.getInstance(this).getString("userId", "");
                String imagePathString = Environment.getExternalStorageDirectory().getPath() + "/imageloader/Cache";
                // The file name joins the stored userId and a timestamp, for example
                // "42_<timestamp>.jpg"; an empty userId gives a name starting with "_".
                String fileString = userId + "_" + DateUtils.getTimestamp() + ".jpg";
				File file = new File(imagePathString, fileString);
				
				// Removing the previous entry keeps the list at one file, so choosing again
				// replaces the avatar to upload.
				if(imageFiles.size()>0){
					imageFiles.remove(0);
				}
				BitmapSaver.save(bitmap, file);
				avatarImage.setImageBitmap(bitmap);
				avatarChanged = true;
				imageFiles.add(file);
			}
		}
	}

	/***
	 * 裁剪图像 150
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Asks a crop activity for a 1:1 region scaled to 150 by 150, returned as a bitmap under
		// request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// 返回的类型
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
}
