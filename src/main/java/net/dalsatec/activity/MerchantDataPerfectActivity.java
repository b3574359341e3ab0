/*
 * Collects a merchant's profile and submits it through background tasks: a merchant type, three
 * web addresses, up to five special attribute rows and up to five introduction pictures. onCreate
 * runs initViews and then bindListeners, which adds one attribute row and starts a task that loads
 * the merchant types. Every task reports back through a handler built on this activity. Tapping
 * picture slot i opens the gallery with i as the request code; onActivityResult stores the file at
 * that slot, starts an upload and re-shows the slots. Submitting validates the form, gathers the
 * attributes and image ids into a merchant object, and starts a submit task with the picked files.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.DalsatecGoodsImage;

import unnamed.MerchantDataPerfectItemListener;
import unnamed.MerchantDataPerfectCancelListener;
import unnamed.MerchantDataPerfectConfigureListener;
import unnamed.MerchantDataPerfectHandler;
import unnamed.MerchantDataPerfectRemoveImageListener;
import unnamed.MerchantTypesTask;
import unnamed.GoodsImageUploadTask;
import unnamed.SubmitMerchantsTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商户资料完善界面
 */
public class MerchantDataPerfectActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
	private Button backButton; // 返回按钮
	private Button addAttributeButton; // 特殊属性增加按钮
	private Button cancelButton; // 取消按钮
	private Button submitButton; // 提交按钮
	private EditText merUrlEdit; // 商户网址
	private EditText wgwUrlEdit; // 微官网网址
	private EditText wscUrlEdit; // 微商城网址
	private TextView merchantTypeView; // 商户类型
	private LinearLayout attributeLayout; // 特殊属性加载框
	private ImageView pictureView0,pictureView1,pictureView2,pictureView3,pictureView4; //存放商户介绍图片
	/**
	 * Holds the five slot views in order 0 to 4, filled in bindListeners, so an index here equals
	 * the request code and the long-press index used for that slot.
	 */
	private List<ImageView> pictureViews;
	/**
	 * Picked picture files in slot order; its size decides how many slots refreshImageViews shows
	 * and is checked against 1 and 5 before submitting.
	 */
	private List<File> imageFiles; // 包含文件
	private LayoutInflater inflater; // 布局加载工具
	private Handler handler; // 句柄
	private List<DalsaTecConfigure> configures; // 全部配置项
	/**
	 * Rebuilt from the rows by collectAttributes on each submit; it stays null until the first
	 * submit.
	 */
	private Map<String, String> attributeMap; // 特殊属性
	/**
	 * initViews fills this with five placeholder entries, so positions 0 to 4 always exist.
	 */
	private List<DalsatecGoodsImage> goodsImages; //商品图片
	/**
	 * Images that have been swapped or deleted, keyed by their own image id; their ids become the
	 * merchant's imgId string on submit.
	 */
	private Map<Integer, DalsatecGoodsImage> replacedImages; // 已替换图片
	/**
	 * Keyed by slot index; after a removal, compactSelectedImages renumbers the keys to 0..n-1.
	 * Their ids become the imgids string on submit.
	 */
	private Map<Integer, DalsatecGoodsImage> selectedImages; //选择图片
	private String userId = ""; // 商户人员标识
	/**
	 * Stays -1 until setMerchantType is called, and is sent as is on submit.
	 */
	private int merchantType = -1; // 商户类型
	/**
	 * Slot of the most recent pick, readable from outside through getPendingImageIndex.
	 */
	private int pendingImageIndex = -1; //待定图片索引

	/**
	 * @return the merchantTypeView
	 */
	public static TextView getMerchantTypeView(MerchantDataPerfectActivity activity) {
		// The static accessors take the activity as an argument, so code outside the class can
		// read and set these fields.
		return activity.merchantTypeView;
	}

	/**
	 * @return the attributeLayout
	 */
	public static LinearLayout getAttributeLayout(MerchantDataPerfectActivity activity) {
		return activity.attributeLayout;
	}

	/**
	 * @param configures
	 *            the configures to set
	 */
	public static void setConfigures(MerchantDataPerfectActivity activity, List configures) {
		// The raw List is stored without a check; showTypeDialog does nothing while this is still
		// null.
		activity.configures = configures;
	}

	/**
	 * @return the configures
	 */
	public static List getConfigures(MerchantDataPerfectActivity activity) {
		return activity.configures;
	}

	/**
	 * @param merchantType
	 *            the merchantType to set
	 */
	public static void setMerchantType(MerchantDataPerfectActivity activity, int merchantType) {
		activity.merchantType = merchantType;
	}

	/**
	 * @return the goodsImages
	 */
	public static List getGoodsImages(MerchantDataPerfectActivity activity) {
		return activity.goodsImages;
	}

	/**
	 * @return the selectedImages
	 */
	public static Map getSelectedImages(MerchantDataPerfectActivity activity) {
		return activity.selectedImages;
	}

	/**
	 * @return the pendingImageIndex
	 */
	public static int getPendingImageIndex(MerchantDataPerfectActivity activity) {
		return activity.pendingImageIndex;
	}

	/**
	 * 当Activity初始化调用此函数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MerchantDataShowActivity uses the same layout and hides its submit controls.
		setContentView(R.layout.activity_merchant_data_perfect);

		// 初始化视图对象
		initViews();
		// 绑定事件监听器
		bindListeners();
	}

	/**
	 * 初始化视图对象
	 */
	public void initViews() {
		this.inflater = LayoutInflater.from(this);
		this.backButton = (Button) this.findViewById(R.id.button_back);
		this.addAttributeButton = (Button) this.findViewById(R.id.button_addattribute);
		this.cancelButton = (Button) this.findViewById(R.id.button_bottom_cancel);
		this.submitButton = (Button) this.findViewById(R.id.button_bottom_submit);
		this.merUrlEdit = (EditText) this.findViewById(R.id.edittext_merurl);
		this.wgwUrlEdit = (EditText) this.findViewById(R.id.edittext_wgwurl);
		this.wscUrlEdit = (EditText) this.findViewById(R.id.edittext_wscurl);
		this.merchantTypeView = (TextView) this.findViewById(R.id.textview_merchanttype);
		this.attributeLayout = (LinearLayout) this.findViewById(R.id.view_viewgroup_shangjiatexing);
		this.pictureView0 = (ImageView) this.findViewById(R.id.imageview_picture0);
		this.pictureView1 = (ImageView) this.findViewById(R.id.imageview_picture1);
		this.pictureView2 = (ImageView) this.findViewById(R.id.imageview_picture2);
		this.pictureView3 = (ImageView) this.findViewById(R.id.imageview_picture3);
		this.pictureView4 = (ImageView) this.findViewById(R.id.imageview_picture4);
		this.pictureViews = new ArrayList<ImageView>();
		this.imageFiles = new ArrayList<File>();
		this.goodsImages = new ArrayList<DalsatecGoodsImage>();
		// Five placeholders, one per picture slot, so the bounds check in onActivityResult passes
		// for every slot index 0 to 4.
		for (int i = 0; i < 5; i++) {
			this.goodsImages.add(new DalsatecGoodsImage());
		}
		this.replacedImages = new HashMap<Integer, DalsatecGoodsImage>();
		this.selectedImages = new HashMap<Integer, DalsatecGoodsImage>();
		// Falls back to an empty string when no user id is stored.
		this.userId = PreferenceStore.getInstance(this).getString("userId", "");
		// Every task started by this activity gets this handler to report its result.
		this.handler = new MerchantDataPerfectHandler(this);
	}

	/**
	 * 绑定事件监听器
	 */
	public void bindListeners() {
		// Must run after initViews, because every view used here is looked up there.
		this.backButton.setOnClickListener(this);
		this.addAttributeButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.pictureView0.setOnClickListener(this);
		this.pictureView1.setOnClickListener(this);
		this.pictureView2.setOnClickListener(this);
		this.pictureView3.setOnClickListener(this);
		this.pictureView4.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.merchantTypeView.setOnClickListener(this);
		this.pictureView0.setOnLongClickListener(this);
		this.pictureView1.setOnLongClickListener(this);
		this.pictureView2.setOnLongClickListener(this);
		this.pictureView3.setOnLongClickListener(this);
		this.pictureView4.setOnLongClickListener(this);
		// Adding the views in this order maps list index i to imageview_picture i.
		this.pictureViews.add(this.pictureView0);
		this.pictureViews.add(this.pictureView1);
		this.pictureViews.add(this.pictureView2);
		this.pictureViews.add(this.pictureView3);
		this.pictureViews.add(this.pictureView4);

		// 默认创建一行属性输入框
		for (int i = 0; i < 1; i++) {
			this.addAttributeRow();
		}

		// Types are requested only after the views and listeners exist, so the handler has views
		// to fill.
		this.loadConfigures();

	}

	/**
	 * 添加属性行
	 */
	public void addAttributeRow() {
		// 创建行布局
		View layout = inflater.inflate(R.layout.view_shangjiatexing, null);

		// 注册行删除按钮事件
		Button deleteButton = (Button) layout.findViewById(R.id.button_delete);
		// The row's own view is passed to its delete listener.
		deleteButton.setOnClickListener(new MerchantDataPerfectRemoveImageListener(this, layout));

		// 置入属性行
		this.attributeLayout.addView(layout);
	}

	/**
	 * 加载商户配置项
	 */
	public void loadConfigures() {
		// The fetched types come back through the handler, not as a return value.
		new MerchantTypesTask(this, handler, 3).execute();
	}

	/**
	 * 从相册中选择一张图片
	 */
	private void pickImage(int requestCode) {
		// The request code is the slot index from 0 to 4, which onActivityResult uses to pick both
		// the view and the file position.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 选择图片后执行的操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick leaves all state unchanged.
		if (resultCode == RESULT_OK) {
			// 从返回的intent中获取文件路径
			File imageFile = getFileFromUri(data.getData());
			// If no file path can be resolved, it returns before any list or view is changed.
			if (imageFile == null) {
				return;
			}

			// 置入图片
			this.pendingImageIndex = requestCode;
			// The entry previously tied to this slot is kept in replacedImages under its id;
			// picking for slot 2, for example, files goodsImages[2] there.
			if (this.pendingImageIndex < this.goodsImages.size()) {
				this.replacedImages.put(this.goodsImages.get(this.pendingImageIndex).getImgId(),
						this.goodsImages.get(this.pendingImageIndex));
			}
			ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(), this.pictureViews.get(requestCode));
			// The old file at this position is replaced by the new one, so it stays at requestCode.
			// With files [a,b,c], picking d for slot 1 gives [a,d,c].
			if (requestCode < this.imageFiles.size()) {
				this.imageFiles.set(requestCode, imageFile);
			} else {
				// Only slots up to imageFiles.size() are visible, so a pick on the first empty
				// slot lands here and is appended.
				this.imageFiles.add(imageFile);
			}

			// 将图片信息持久化
			GoodsImageUploadTask uploadTask = null;
			// Uploads to a fixed server folder with a fixed label; the result arrives through the
			// handler.
			uploadTask = new GoodsImageUploadTask(this, handler, "/demomnt/file/demo/merchants/",
					"商户图片", imageFile);
			uploadTask.execute();

			// 刷新图片
			this.refreshImageViews();
		}
	}

	/**
	 * 根据图片位置获取图片文件
	 */
	private File getFileFromUri(Uri fileUri) {
		String[] fileColumns = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifetime to this activity.
		Cursor cursor = managedQuery(fileUri, fileColumns, null, null, null);
		int fileIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// Returns null when the DATA column is missing or the cursor has no row; null is also
		// returned when the stored path is null.
		if (fileIndex < 0 || !cursor.moveToFirst()) {
			return null;
		}
		String imagePath = cursor.getString(fileIndex);
		if (imagePath == null) {
			return null;
		}
		return new File(imagePath);
	}

	/**
	 * 刷新图片
	 */
	public void refreshImageViews() {
		// Shows the filled slots plus one empty slot for adding; with 2 files, slots 0 to 2 are
		// visible and slots 3 and 4 are gone. With 5 files, all five are shown.
		int imageCount = this.imageFiles.size();
		for (int i = 0; i < 5; i++) {
			if (imageCount == 5) {
				this.pictureViews.get(i).setVisibility(View.VISIBLE);
			} else if (i < imageCount + 1) {
				this.pictureViews.get(i).setVisibility(View.VISIBLE);
			} else {
				this.pictureViews.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 确认删除图片
	 */
	public void confirmDeleteImage(final int index) {
		// The dialog can't be dismissed by the back key; the confirm listener gets the slot index
		// and the cancel listener gets the activity.
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage("是否删除?").setCancelable(false).setPositiveButton("确定", new MerchantDataPerfectItemListener(this, index))
				.setNegativeButton("取消", new MerchantDataPerfectCancelListener(this));
		AlertDialog alert = alertBuilder.create();
		alert.show();
	}

	/**
	 * 移除图片
	 * 
	 * @param index 图片索引
	 */
	public void removeImage(int index) {
		// Only a slot that holds a file is removed; later files shift down, so [a,b,c] with index
		// 1 becomes [a,c]. The image at that slot moves to replacedImages, and the remaining slot
		// keys are renumbered.
		if (index < this.imageFiles.size()) {
			this.imageFiles.remove(index);
			this.replacedImages.put(this.selectedImages.get(index).getImgId(), this.selectedImages.get(index));
			this.selectedImages.remove(index);
			compactSelectedImages();
		}
		// Redraws all five slots to match the shifted list; slots past the end show the
		// placeholder drawable.
		for (int i = 0; i < 5; i++) {
			if (i < this.imageFiles.size()) {
				ImageLoader.getInstance().displayImage(Uri.fromFile((File) this.imageFiles.get(i)).toString(), this.pictureViews.get(i));
			} else {
				this.pictureViews.get(i).setImageResource(R.drawable.picture);
			}
		}
		this.refreshImageViews();
	}

	/**
	 * 商户类型弹出框
	 */
	public void showTypeDialog() {
		// Does nothing until the types have been loaded.
		if (this.configures != null) {
			int length = this.configures.size();
			String[] items = new String[length];
			for (int i = 0; i < length; i++) {
				items[i] = this.configures.get(i).getConfigureName();
			}
			// Item 0 starts selected, and the listener receives the names array.
			new AlertDialog.Builder(this).setTitle("选择商户类型").setSingleChoiceItems(items, 0, new MerchantDataPerfectConfigureListener(this, items)).show();
		}
	}

	/**
	 * 验证和提交表单
	 */
	public void validateAndSubmit() {
		// 校验商户类型
		if ("请选择商户类型".equals(this.merchantTypeView.getText().toString())) {
			ToastUtil.showToast(this, "请选择商户类型");

		} else if (this.imageFiles.size() < 1) {
			ToastUtil.showToast(this, "至少上传一张商户介绍图");

		} else if (this.imageFiles.size() > 5) {
			ToastUtil.showToast(this, "最多上传五张商户介绍图");

		} else {
			// 提交商户
			this.submitMerchant();
		}
	}

	/**
	 * 提交商户
	 */
	public void submitMerchant() {
		// 处理特殊属性
		this.collectAttributes();
		
		// 构造商户对象
		DalsaTecMerchants merchants = new DalsaTecMerchants();
		String merUrl = this.merUrlEdit.getText().toString();
		String wgwUrl = this.wgwUrlEdit.getText().toString();
		String wscUrl = this.wscUrlEdit.getText().toString();
		merchants.setMerurl(merUrl);
		merchants.setWgwurl(wgwUrl);
		merchants.setWscurl(wscUrl);
		// imgIds comes from selectedImages and imgId from replacedImages. Each id gets a trailing
		// ";", so ids 7 and 9 give "7;9;". Ids that turn into the text "null" are skipped, and the
		// order follows HashMap iteration.
		String imgId="";
		String imgIds="";
		for (Iterator iterator = selectedImages.keySet().iterator(); iterator.hasNext();) {
		    Integer key = (Integer) iterator.next();
		    String id=""+selectedImages.get(key).getImgId();
		    if(!TextUtils.isEmpty(id)&&!"null".equals(id)){
		    	imgIds=imgIds+id+";";
		    }
		    
		}
		for (Iterator iterator = replacedImages.keySet().iterator(); iterator.hasNext();) {
		    Integer key = (Integer) iterator.next();
		    String id=""+replacedImages.get(key).getImgId();
		    if(!TextUtils.isEmpty(id)&&!"null".equals(id)){
		    	imgId=imgId+id+";";
		    }
		    
		}
		// An empty id list is sent as a single ";".
		if("".equals(imgIds)){
			imgIds=";";
		}
		if("".equals(imgId)){
			imgId=";";
		}
		merchants.setMerType(this.merchantType);
		merchants.setExpattributeMaps(attributeMap);
		merchants.setImgids(imgIds);
		merchants.setImgId(imgId);

		// 提交商家
		new SubmitMerchantsTask(this, this.handler, merchants, this.imageFiles).execute();
	}

	/**
	 * 整理特殊属性
	 */
	public void collectAttributes() {
		// Only rows with both a name and a value are kept; if two rows share a name, the later
		// row's value wins.
		int childCount = this.attributeLayout.getChildCount();
		this.attributeMap = new HashMap<String, String>();
		for (int i = 0; i < childCount; i++) {
			View layout = this.attributeLayout.getChildAt(i);
			EditText nameEdit = (EditText) layout.findViewById(R.id.edittext_attribute);
			EditText valueEdit = (EditText) layout.findViewById(R.id.edittext_shuxingzhi);
			String nameText = nameEdit.getText().toString();
			String valueText = valueEdit.getText().toString();
			if (!TextUtils.isEmpty(nameText) && !TextUtils.isEmpty(valueText)) {
				this.attributeMap.put(nameText, valueText);
			}
		}
	}

	/**
	 * 重新整理已选择图片
	 */
	public void compactSelectedImages() {
		// Only keys 0 to 4 are read; {0:x, 2:y, 4:z} becomes {0:x, 1:y, 2:z}.
		Map<Integer, DalsatecGoodsImage> compactImages = new HashMap<Integer, DalsatecGoodsImage>();
		int index = 0;
		for (int i = 0; i < 5; i++) {
			DalsatecGoodsImage selectedImage = this.selectedImages.get(i);
			if (selectedImage != null) {
				compactImages.put(index++, selectedImage);
			}
		}
		// The old map is emptied, then the new map takes its place.
		this.selectedImages.clear();
		this.selectedImages = compactImages;
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on slot i asks whether to delete slot i.
		switch (v.getId()) {
		case R.id.imageview_picture0:
			this.confirmDeleteImage(0);
			break;
		case R.id.imageview_picture1:
			this.confirmDeleteImage(1);
			break;
		case R.id.imageview_picture2:
			this.confirmDeleteImage(2);
			break;
		case R.id.imageview_picture3:
			this.confirmDeleteImage(3);
			break;
		case R.id.imageview_picture4:
			this.confirmDeleteImage(4);
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so no click follows when the finger is lifted.
		return true;
	}

	/**
	 * 处理按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_merchanttype:
			this.showTypeDialog();
			break;
			
		case R.id.imageview_picture0:
			this.pickImage(0);
			break;
			
		case R.id.imageview_picture1:
			this.pickImage(1);
			break;
			
		case R.id.imageview_picture2:
			this.pickImage(2);
			break;
			
		case R.id.imageview_picture3:
			this.pickImage(3);
			break;
			
		case R.id.imageview_picture4:
			this.pickImage(4);
			break;
			
		case R.id.button_addattribute:
			// 只能添加5条属性
			if (this.attributeLayout.getChildCount() < 5) {
				this.addAttributeRow();
			} else {
				ToastUtil.showToast(MerchantDataPerfectActivity.this, "最多只能添加5条特殊属性");
			}
			break;
			
		case R.id.button_back:
		// Both close the screen without saving.
		case R.id.button_bottom_cancel:
			// 返回或取消
			this.finish();
			break;
			
		case R.id.button_bottom_submit:
			// 提交
			this.validateAndSubmit();
			break;
			
		default:
			break;
		}
	}

}
