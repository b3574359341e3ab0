/*
 * Collects a suggestion, a contact and an optional picture from the camera or the gallery, then
 * sends them through FeedBackTask with a flag that says whether no picture is attached. onCreate
 * prefills the contact field with the stored telephone, and initViews reads the stored user id
 * that later names the cached picture copy. A picked picture is copied into the image loader cache
 * directory, and imageFile is repointed at that copy, which pictureView then shows. The static
 * accessors and uploadImage give other classes access to private state: the upload path opens a
 * progress dialog, records a start time and runs FeedbackUploadRunnable on a new thread.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import unnamed.BitmapSaver;
import unnamed.DateUtils;
import unnamed.FeedBackHandler;
import unnamed.FeedBackTask;
import unnamed.FeedbackImagePickListener;
import unnamed.FeedbackUploadRunnable;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.TipDialog;

/**
 * @Description: 意见反馈
 * 
 */

public class FeedBackActivity extends Activity implements OnClickListener {
	// 相机拍照图片存储路径
	private static String photoPath;
	// 用户收集意见的按钮
	private Button submitButton;
	// 跳转到查看回复列表的按钮
	private TextView replyView;
	// 建议或者意见输入框
	private EditText suggestionEdit;
	// EMail或者手机号码输入框
	private EditText contactEdit;
	// 返回按钮
	private Button backButton;
	// 用户Id
	private String userId = "";
	// 图片控件
	private ImageView pictureView;
	// 图片最终文件
	private File imageFile = null;
	// 标志是否已选取图片，-1表示未选取
	private int imageSource = -1;
	/**
	 * Created anew by each startUpload call and exposed through getProgressDialog.
	 */
	private TipDialog progressDialog;
	/**
	 * Wall-clock milliseconds taken just before the upload thread starts; together with
	 * elapsedTime it lets other classes measure the upload duration.
	 */
	private long uploadStartTime;
	// 耗时
	private long elapsedTime;
	/**
	 * Passed to FeedBackTask on submit, so results from that task arrive through FeedBackHandler
	 * bound to this activity.
	 */
	public Handler handler = new FeedBackHandler(this);

	/**
	 * These static accessors read or write private fields for classes that hold only a reference
	 * to the activity.
	 */
	public static ImageView getPictureView(FeedBackActivity feedBackActivity) {
		return feedBackActivity.pictureView;
	}

	public static TipDialog getProgressDialog(
			FeedBackActivity feedBackActivity) {
		return feedBackActivity.progressDialog;
	}

	public static File getImageFile(FeedBackActivity feedBackActivity) {
		return feedBackActivity.imageFile;
	}

	public static long getUploadStartTime(FeedBackActivity feedBackActivity) {
		return feedBackActivity.uploadStartTime;
	}

	public static void setElapsedTime(FeedBackActivity feedBackActivity,
			long elapsedTime) {
		feedBackActivity.elapsedTime = elapsedTime;
	}

	public static long getElapsedTime(FeedBackActivity feedBackActivity) {
		return feedBackActivity.elapsedTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_layout);
		initViews();
		// Runs after initViews so contactEdit is already bound; the contact defaults to "" when no
		// telephone is stored.
		PreferenceStore ref = PreferenceStore.getInstance(this);
		String telephone = ref.getString("userTelephone", "");
		contactEdit.setText(telephone);
	}

	private void initViews() {
		submitButton = (Button) findViewById(R.id.suggestion_submit);
		replyView = (TextView) findViewById(R.id.reply_view);
		suggestionEdit = (EditText) findViewById(R.id.suggestion_content);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);
		backButton = (Button) findViewById(R.id.title_back_button);
		pictureView = (ImageView) findViewById(R.id.picture_view);
		// 获取登录用户Id
		userId = PreferenceStore.getInstance(this).getString(
				"userId", "");
		// 设置按钮监听
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		replyView.setOnClickListener(this);
		pictureView.setOnClickListener(this);
	}

	/**
	 * @Description: 选择图片来源对话框
	 * 
	 */
	private void showPhotoSourceDialog() {
		// The item index chosen in this dialog goes to FeedbackImagePickListener, which holds this
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择：").setItems(new String[] { "拍照", "相册" },
				new FeedbackImagePickListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * @Description: 打开系统相机进行拍照
	 * 
	 */
	public void openCamera() {
		// 如果有SD存储，调用相机
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 调用系统的拍照功能
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Photos go to the shared public Pictures directory, created on demand below.
			File dir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// 判断拍照存储目录是否存在，若不存在就创建之
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// 指定调用相机拍照后照片的存储路径
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			// Stored so onActivityResult can locate the photo when the camera returns with request
			// code 1; the file name is the current time in milliseconds plus ".jpg".
			photoPath = file.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// Request code 1 marks the camera branch in onActivityResult; request code 0 is
			// handled there as a gallery pick.
			startActivityForResult(intent, 1);
		} else {
			// Without mounted external storage nothing is launched and the picture stays as it
			// was.
			Log.e("FeedBackActivity", "请确认已经插入SD卡");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only an OK result with code 1 (camera) or 0 (gallery) goes on; any other code or a
		// cancelled result returns and leaves imageFile and imageSource untouched.
		super.onActivityResult(requestCode, resultCode, intent);
		// 如果是照相
		if (resultCode == RESULT_OK && requestCode == 1) {
			Log.e("FeedBackActivity", "获取图片成功，path=" + photoPath);
			// An empty photoPath returns before anything is marked as picked.
			if (TextUtils.isEmpty(photoPath)) {
				return;
			}
			imageFile = new File(photoPath);
		} else if (resultCode == RESULT_OK && requestCode == 0) {
			// 是相册
			// 获得图片的uri
			Uri originalUri = intent.getData();
			// 相册路径转换File对象
			File pickedFile = uriToFile(originalUri);
			// A gallery item that yields no file path is ignored in the same way.
			if (pickedFile == null) {
				return;
			}
			imageFile = pickedFile;
		} else {
			return;
		}
		// 标记已选取图片
		imageSource = 0;
		// From here imageFile is set and imageSource has left -1. The copy goes under the image
		// loader cache on external storage, named userId_timestamp.jpg, so user "42" gets
		// "42_<timestamp>.jpg".
		String directoryPath = Environment.getExternalStorageDirectory()
				.getPath() + "/imageloader/Cache";
		String saveFileName = userId + "_" + DateUtils.getTimestamp() + ".jpg";
		String outFileName = directoryPath + "/" + saveFileName;
		String sourcePath = imageFile.getPath();
		// 将图片保存到缓存目录
		BitmapSaver.saveBitmap(sourcePath, outFileName);
		// imageFile now points at the cached copy, so the upload and the preview both use the copy
		// and not the source file.
		imageFile = new File(outFileName);
		Uri uri = Uri.fromFile(imageFile);
		// 直接显示图片
		ImageLoader.getInstance().displayImage(uri.toString(), pictureView);
	}

	/**
	 * @Description: 回调方法，上传意见反馈和图片
	 * 
	 */
	public static void uploadImage(FeedBackActivity feedBackActivity,
			File file, int tag, String suggestion) {
		// Lets other classes start the upload even though startUpload is private.
		feedBackActivity.startUpload(file, tag, suggestion);
	}

	/**
	 * @Description: 开始上传操作
	 * 
	 */
	private void startUpload(File file, int tag, String suggestion) {
		progressDialog = new TipDialog(this);
		progressDialog.show();
		progressDialog.setMessage("图片上传中...");
		// Recorded before the thread starts, so a duration measured from it covers the whole
		// upload.
		uploadStartTime = System.currentTimeMillis();
		// The upload runs off the UI thread, carrying the tag, the suggestion and the file.
		new Thread(new FeedbackUploadRunnable(this, tag, suggestion, file))
				.start();
	}

	/**
	 * @Description: 将Uri图片转换为File对象
	 * 
	 */
	private File uriToFile(Uri uri) {
		// Returns the file at the media DATA path of the first cursor row, or null when there is
		// no such path. The managed cursor follows the activity lifecycle.
		String[] proj = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		// A missing DATA column or an empty cursor both give null, and onActivityResult then
		// ignores the pick.
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		// 最终文件
		String path = cursor.getString(column_index);
		if (path == null) {
			return null;
		}
		File file = new File(path);
		return file;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the view id; only the four views registered in initViews reach this
		// method.
		int vId = view.getId();
		switch (vId) {
		case R.id.picture_view:
			showPhotoSourceDialog();
			break;
		case R.id.reply_view: {
			Intent intent = new Intent();
			intent.setClass(this, FeedBackReplayActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.title_back_button:
			finish();
			break;
		case R.id.suggestion_submit: {
			// Both inputs are trimmed, so whitespace-only text counts as empty and gets a toast
			// instead of being sent.
			String suggestion = suggestionEdit.getText().toString().trim();
			String contact = contactEdit.getText().toString().trim();
			if (TextUtils.isEmpty(suggestion)) {
				ToastUtil.showToast(this, "请输入您的建议或意见!");
				return;
			} else if (TextUtils.isEmpty(contact)) {
				ToastUtil.showToast(this, "请输入您的EMail或手机号码!");
				return;
			}
			// True means no picture: it is set when imageFile is null or imageSource is still -1,
			// meaning no camera or gallery result ever completed.
			boolean imageFlag=false;
			if (imageFile == null) {
				imageFlag = true;
			}
			if (imageSource == -1) {
				imageFlag = true;
			}
			// The task reports back through the activity's public handler.
			FeedBackTask sendTask = new FeedBackTask(this, handler,imageFlag,
					suggestion, contact);
			sendTask.execute();
		}
		}
	}
}
