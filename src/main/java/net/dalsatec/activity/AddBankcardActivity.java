/*
 * Collects a payout account (holder name, ID number, bank, account number and front and back ID
 * photos) and sends it to BankSaveTask. loadData fills the form from preferences and launch
 * extras, then picks one of three modes from bankStats: bank card, or one of two isAlipay modes
 * that hide the bank details and photo panels. A photo tap opens the gallery, onActivityResult
 * writes the chosen image to a cache file through BitmapSaver and starts an ImageUploadTask
 * thread. validateForm gates saving, and the static upload flags it checks are set here and
 * through the static setters.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import net.dalsatec.entity.DalsaTecUserBank;

import unnamed.AddBankcardUploadHandler;
import unnamed.BankSaveTask;
import unnamed.BitmapSaver;
import unnamed.CardTypeClickListener;
import unnamed.IdCardValidator;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ImageUploadTask;
import unnamed.LoadingDialog;
import unnamed.PreferenceStore;
import unnamed.DateUtils;
import unnamed.ToastUtil;

public class AddBankcardActivity extends Activity implements
		android.view.View.OnClickListener {
	private Button saveButton, backButton;
	private TextView bankNameText, accountLabelText;
	private TextView titleText;
	private EditText nameEdit, idCardEdit, accountEdit;
	private RelativeLayout bankPickLayout, bankDetailLayout;
	private LinearLayout extraInfoLayout;
	private ImageView frontIdImage, backIdImage;
	/**
	 * Static, so these flags belong to the class rather than to one screen and outlive it.
	 * loadData resets them on every start, and setFrontUploaded and setBackUploaded let other
	 * classes mark a side as uploaded.
	 */
	private static boolean frontUploaded = false, backUploaded = false;
	/**
	 * Also static. loadData sets it on every path: true for bankStats 1 or 9, false otherwise.
	 * validateForm uses it to skip the ID-number checks.
	 */
	private static boolean isAlipay = false;
	private LoadingDialog uploadDialog;
	/**
	 * Filled from the bankNames array resource in onCreate before the views exist; the bank picker
	 * dialog lists these entries.
	 */
	private String[] bankNames = null;
	private int goodsId;
	private String userId = "", userName = "", idCard = "", bankName = "",
			bankUsername = "", bankCard = "", email = "";
	/**
	 * A boxed Integer, so equals(1) and equals(9) compare values. It stays 0, the bank-card mode,
	 * when the activity starts without extras.
	 */
	private Integer bankStatus = 0;
	/**
	 * Server id of an existing account, kept as a string. onClick parses it, and a blank or null
	 * value means a new record and is sent as id -1.
	 */
	private String bankId = "";
	/**
	 * Read from preferences. "3" hides the bank detail and extra panels and exempts the user from
	 * the ID-number checks.
	 */
	private String userStatus = "";

	public static TextView getBankNameText(AddBankcardActivity activity) {
		return activity.bankNameText;
	}

	public static ImageView getFrontIdImage(AddBankcardActivity activity) {
		return activity.frontIdImage;
	}

	public static ImageView getBackIdImage(AddBankcardActivity activity) {
		return activity.backIdImage;
	}

	public static LoadingDialog getUploadDialog(AddBankcardActivity activity) {
		return activity.uploadDialog;
	}

	public static String[] getBankNames(AddBankcardActivity activity) {
		return activity.bankNames;
	}

	public static void setFrontUploaded(boolean flag) {
		frontUploaded = flag;
	}

	public static void setBackUploaded(boolean flag) {
		backUploaded = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		bankNames = getResources().getStringArray(R.array.bankNames);
		initViews();
		loadData();
	}

	/**
	 * Public and built at construction with this activity, before onCreate, so code that holds the
	 * activity can post results to it.
	 */
	public Handler resultHandler = new AddBankcardUploadHandler(this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.titleText);
		backButton = (Button) findViewById(R.id.backButton);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		idCardEdit = (EditText) findViewById(R.id.idCardEdit);
		accountEdit = (EditText) findViewById(R.id.accountEdit);
		bankPickLayout = (RelativeLayout) findViewById(R.id.bankPickLayout);
		bankNameText = (TextView) findViewById(R.id.bankNameText);
		accountLabelText = (TextView) findViewById(R.id.accountLabel);

		frontIdImage = (ImageView) findViewById(R.id.frontIdImage);
		backIdImage = (ImageView) findViewById(R.id.backIdImage);
		saveButton = (Button) findViewById(R.id.saveButton);
		bankDetailLayout = (RelativeLayout) findViewById(R.id.bankDetailLayout);
		extraInfoLayout = (LinearLayout) findViewById(R.id.extraInfoLayout);

		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		frontIdImage.setOnClickListener(this);
		backIdImage.setOnClickListener(this);
		bankPickLayout.setOnClickListener(this);
		
	}

	// end initViews

	/**
	 * 加载业务数据
	 */
	private void loadData() {
		userName = PreferenceStore.getInstance(AddBankcardActivity.this)
				.getString("userName", "");
		nameEdit.setText(userName);

		userStatus = PreferenceStore.getInstance(this).getString(
				"userStatus", "");
		userId = PreferenceStore.getInstance(AddBankcardActivity.this)
				.getString("userId", "");
		// Defaults to 0 when absent. With 0, onClick uses the two-argument BankSaveTask; in
		// bankStats 9 mode, 55555 selects the edit path.
		goodsId = getIntent().getIntExtra("goodsId", 0);

		String frontIDUrl = PreferenceStore.getInstance(this).getString(
				"userFrontidcardurl", "");
		String backIDUrl = PreferenceStore.getInstance(this).getString(
				"userBackidcardurl", "");

		// A stored URL counts as an already uploaded side, so that photo is not required again. An
		// empty URL shows the placeholder and clears the flag.
		if (!TextUtils.isEmpty(frontIDUrl)) {
			ImageLoader.getInstance().displayImage(frontIDUrl, frontIdImage);
			frontUploaded = true;
		} else {
			frontIdImage.setImageDrawable(getResources().getDrawable(
					R.drawable.upload_idcard_1));
			frontUploaded = false;
		}

		if (!TextUtils.isEmpty(backIDUrl)) {
			ImageLoader.getInstance().displayImage(backIDUrl, backIdImage);
			backUploaded = true;
		} else {
			backIdImage.setImageDrawable(getResources().getDrawable(
					R.drawable.upload_idcard_2));
			backUploaded = false;
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Reads the key "bankStats"; getInt yields 0 if the key is missing.
			bankStatus = bundle.getInt("bankStats");
			// Only userStatus "3" has an effect inside this block. It hides both panels and marks
			// both photos as uploaded.
			if (userStatus.equals("3")
					|| userStatus.equals("4")) {
				if (userStatus.equals("3")) {
					bankDetailLayout.setVisibility(View.GONE);
					extraInfoLayout.setVisibility(View.GONE);
					frontUploaded = true;
					backUploaded = true;
				}
			}

			// Each of these may be null when its key is missing. bankName is replaced just below,
			// bankId is null-checked in onClick, and the rest go into setText, which shows null as
			// empty text.
			bankName = bundle.getString("bankName");
			bankCard = bundle.getString("bankCard");
			idCard = bundle.getString("userIDCard");
			bankId = bundle.getString("bankID");
			email = bundle.getString("bankEMail");
			bankUsername = bundle.getString("bankUsername");
		}

		// The default name doubles as a "nothing chosen" marker: validateForm refuses to save
		// while the bank text still equals it.
		if (bankName == null || bankName.equals("")) {
			bankName = getResources().getString(R.string.bankDefaultName);
		}

		// This replaces the name loaded from preferences with the bundle value, unless that
		// value is blank.
		if (!TextUtils.isEmpty(bankUsername)) {
			nameEdit.setText(bankUsername);
		}
		bankNameText.setText(bankName);
		accountEdit.setText(bankCard);
		idCardEdit.setText(idCard);

		// bankStats 1 is the isAlipay add mode. The bank label is fixed and the picker disabled,
		// and both photo flags are forced true so validation never asks for photos.
		if (bankStatus.equals(1)) { // 添加支付宝
			titleText.setText("添加支付宝");
			accountLabelText.setText("支付宝账号");

			bankDetailLayout.setVisibility(View.GONE);
			extraInfoLayout.setVisibility(View.GONE);

			bankPickLayout.setEnabled(false);
			bankNameText.setText("支付宝");
			accountEdit.setHint("请输入您的支付宝账号");

			isAlipay = true;
			frontUploaded = true;
			backUploaded = true;

		} else if (bankStatus.equals(9)) {
			/***
			 * goodsId=55555 表示是修改支付宝
			 */
			if (goodsId == 55555) {
				titleText.setText("修改支付宝");
				bankId = bundle.getString("bankID");
				nameEdit.setEnabled(false);
				nameEdit.setText(bundle.getString("bankUsername"));
				accountEdit.setText(getIntent().getStringExtra("alipay"));
			} else {
				titleText.setText("支付宝红包");
			}

			accountEdit.setHint("请输入您的支付宝账号");
			accountLabelText.setText("支付宝账号");

			bankDetailLayout.setVisibility(View.GONE);
			extraInfoLayout.setVisibility(View.GONE);

			bankPickLayout.setEnabled(false);
			bankNameText.setText("支付宝");

			isAlipay = true;
			frontUploaded = true;
			backUploaded = true;

			saveButton.setText("保存账号");

		} else {
			// The static flag must be reset explicitly, since an earlier instance may have left it
			// true.
			isAlipay = false;
		}

	}

	// end loadData

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick leaves the image and the flags unchanged.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			File file = getFileFromUri(uri);
			if (file == null) {
				ToastUtil.showToast(AddBankcardActivity.this, "图片读取失败!");
				return;
			}
			String userCachePath = Environment.getExternalStorageDirectory()
					.getPath() + "/imageloader/Cache";
			// The name joins the user id and a timestamp. For example, userId "12" gives
			// 12_<timestamp>.jpg under imageloader/Cache on external storage.
			String fileName = userId + "_" + DateUtils.getTimestamp() + ".jpg";
			String savePath = userCachePath + "/" + fileName;
			BitmapSaver.saveBitmap(file.getPath(), savePath);
			File upload = new File(savePath);

			int type = 0;
			// requestCode is the type that pickImage passed in: 0 fills the front image, and any
			// other value fills the back. The same choice becomes the upload type.
			if (requestCode == 0) {
				ImageLoader.getInstance().displayImage(Uri.fromFile(upload).toString(),
						frontIdImage);
				type = 0;
			} else {
				ImageLoader.getInstance().displayImage(Uri.fromFile(upload).toString(),
						backIdImage);
				type = 1;
			}
			uploadImage(upload, type);
		}
	}


	/**
	 * Resolves a content Uri to a file path through the DATA column. It returns null when the
	 * cursor, the column, the first row or the path is missing, and onActivityResult then shows a
	 * read-failure toast.
	 */
	private File getFileFromUri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}

		int columnIndex = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (columnIndex < 0 || !cursor.moveToFirst()) {
			return null;
		}
		String img_path = cursor.getString(columnIndex);
		if (img_path == null) {
			return null;
		}
		File file = new File(img_path);
		return file;
	}

	/**
	 * 选择图片上传
	 * 
	 * @param type
	 *            : 0表示身份证正面，1表示身份证反面
	 */
	private void pickImage(int type) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The side type doubles as the request code, so onActivityResult knows which image to
		// fill.
		startActivityForResult(intent, type);
	}

	/**
	 * 显示银行选择列表
	 */
	private void showBankPicker() {
		AlertDialog.Builder mDialog = new AlertDialog.Builder(
				AddBankcardActivity.this);
		mDialog.setTitle("选择银行");
		// The item listener is given this activity; the static getters above expose the bank names
		// and the bank label outside the class.
		mDialog.setItems(bankNames, new CardTypeClickListener(
				AddBankcardActivity.this));
		mDialog.show();

	}

	// end showBankPicker

	private void uploadImage(File file, int type) {
		// A new dialog is made for each upload and kept in uploadDialog, which getUploadDialog
		// exposes. The upload itself runs on a new thread, off the UI thread.
		uploadDialog = new LoadingDialog(AddBankcardActivity.this);
		uploadDialog.show();
		uploadDialog.setMessage("图片上传中...");
		new Thread(new ImageUploadTask(this, type, file)).start();

	}

	/**
	 * 提交表单验证项
	 * 
	 * @return
	 */
	private boolean validateForm() {
		// Checks stop at the first failure, and each failure shows its own toast. The ID checks
		// apply only outside isAlipay mode and when userStatus is not "3". Example: isAlipay false
		// with a 17-character ID gives the length toast.
		boolean valid = false;

		// Copies the on-screen text into the fields that onClick uses to build the record, so the
		// record matches what the user sees.
		userName = nameEdit.getText().toString();
		idCard = idCardEdit.getText().toString();
		bankName = bankNameText.getText().toString();
		bankCard = accountEdit.getText().toString();

		if (TextUtils.isEmpty(userName)) {
			ToastUtil.showToast(AddBankcardActivity.this, "请在填写您的真实姓名!");
		} else if (!isAlipay && !userStatus.equals("3")
				&& TextUtils.isEmpty(idCard)) {
			ToastUtil.showToast(AddBankcardActivity.this, "身份证号码不能为空!");
		} else if (!isAlipay && !userStatus.equals("3")
				&& (idCard.length() != 15 && idCard.length() != 18)) {
			ToastUtil.showToast(AddBankcardActivity.this, "身份证号码长度只能为15或18位!");
		} else if (!isAlipay
				&& !userStatus.equals("3")
				&& !IdCardValidator.isValid(idCard, idCard.length())) {
			ToastUtil.showToast(AddBankcardActivity.this, "身份证号码格式错误!");
		} else if (bankName.equals(getResources().getString(
				R.string.bankDefaultName))) {
			ToastUtil.showToast(AddBankcardActivity.this, "请选择开户银行!");
		} else if (TextUtils.isEmpty(bankCard)) {
			ToastUtil.showToast(AddBankcardActivity.this, "账号信息不能为空!");
		} else if (!frontUploaded || !backUploaded) {
			ToastUtil.showToast(AddBankcardActivity.this, "请上传身份证的正反面!");
		} else {
			valid = true;
		}

		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.frontIdImage:
			pickImage(0);
			break;
		case R.id.backIdImage:
			pickImage(1);
			break;
		case R.id.bankPickLayout:
			showBankPicker();
			break;
		case R.id.saveButton:

			if (validateForm()) {
				DalsaTecUserBank bank = new DalsaTecUserBank();
				bank.setBankCard(bankCard);
				bank.setBankName(bankName);
				bank.setIdCard(idCard);
				bank.setBankUsername(userName);
				bank.setEmail(email);
				bank.setBankStatus(bankStatus);
				// A blank or null bankId gives -1. Otherwise parseInt is used, and it throws
				// NumberFormatException on non-numeric text. The same holds for userId below,
				// which is "" if it was never stored.
				if (bankId != null && !bankId.equals("")) {
					bank.setBankId(Integer.parseInt(bankId));
				} else {
					bank.setBankId(-1);
				}
				bank.setUserid(Integer.parseInt((userId)));

				// goodsId 0 uses the plain save. Any other value, including 55555, is passed to
				// BankSaveTask as well.
				if (goodsId == 0) {
					new BankSaveTask(AddBankcardActivity.this, bank)
							.execute();
				} else {
					new BankSaveTask(AddBankcardActivity.this, bank,
							goodsId).execute();
				}

			}
			break;
		default:
			break;
		}

	}

}
