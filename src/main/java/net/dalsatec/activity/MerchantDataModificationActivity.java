/*
 * Edits the current merchant's profile: three URL fields, a merchant type picked from a dialog, up
 * to five name/value attribute rows and five image slots. Setup finds the views, fills newImages
 * with five placeholders, wires the listeners and starts loading the merchant types; loadMerchant
 * fetches the merchant by the stored "merchantsId", and showMerchant fills the form. Async tasks
 * get MerchantDataModificationHandler, and helpers reach fields through the static accessors.
 * Image state lives in three collections: existingImages maps slot index to server images,
 * newImages holds one entry per slot, and removedImages gathers images to drop, keyed by id.
 * Submitting checks the type and images, then passes the merchant and ";"-joined image id lists to
 * MerchantsUpdateTask.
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
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.DalsaTecMerchantsAttribute;
import net.dalsatec.entity.DalsatecGoodsImage;

import unnamed.FindOrgBaseTask;
import unnamed.GoodsImageUploadTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.MerchantDataModificationCancelListener;
import unnamed.MerchantDataModificationConfigureListener;
import unnamed.MerchantDataModificationHandler;
import unnamed.MerchantDataModificationItemListener;
import unnamed.MerchantDataModificationRemoveImageListener;
import unnamed.MerchantTypesTask;
import unnamed.MerchantsUpdateTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

public class MerchantDataModificationActivity extends Activity implements
		View.OnClickListener, View.OnLongClickListener {
	private Button backButton;
	private Button addAttributeButton;
	private Button cancelButton;
	private Button submitButton;

	private EditText merUrlEdit;
	private EditText wgwUrlEdit;
	private EditText wscUrlEdit;
	private TextView typeText;
	private TextView titleText;

	private LinearLayout attributesLayout;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView fourthImage;
	private ImageView fifthImage;
	/**
	 * Slot views in order 0 to 4; a slot index used anywhere in this class is a position in this
	 * list.
	 */
	private List<ImageView> imageViews;
	/**
	 * Files picked in this session, in pick order; onActivityResult removes entries by list
	 * position, not by slot.
	 */
	private List<File> imageFiles;

	private String userId = "";
	/**
	 * Slot index (0 to 4) of the latest image pick, or -1 before any pick; helpers read it through
	 * getSelectedIndex.
	 */
	private int selectedIndex = -1;
	/**
	 * Stays -1 until showMerchant reads the merchant's type or setMerchantTypeId stores a new
	 * choice.
	 */
	private int merchantTypeId = -1;
	private LayoutInflater inflater;
	private Handler handler;
	private List<DalsaTecConfigure> merchantTypes;
	/**
	 * Rebuilt from scratch by collectAttributes on each submit.
	 */
	private Map<String, String> attributeMap;
	private List<DalsatecGoodsImage> merchantImages;
	private List<DalsatecGoodsImage> newImages;
	/**
	 * Keyed by image id, so two removed images with equal ids keep only the one put last.
	 */
	private Map<Integer, DalsatecGoodsImage> removedImages;
	/**
	 * Maps slot index to an image loaded from the server; deleting a slot removes its key, and
	 * submit needs at least one entry.
	 */
	private Map<Integer, DalsatecGoodsImage> existingImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_data_modification);
		initViews();
		setListeners();
	}

	public void initViews() {
		inflater = LayoutInflater.from(this);
		backButton = (Button) findViewById(R.id.back);
		addAttributeButton = (Button) findViewById(R.id.btn_add_attribute);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setText("修改");
		merUrlEdit = (EditText) findViewById(R.id.et_website);
		wgwUrlEdit = (EditText) findViewById(R.id.et_weixin_public_num);
		wscUrlEdit = (EditText) findViewById(R.id.et_weixin_store_url);
		typeText = (TextView) findViewById(R.id.tv_merchant_type);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("修改商户资料");
		attributesLayout = (LinearLayout) findViewById(R.id.layout_attributes);
		firstImage = (ImageView) findViewById(R.id.iv_first_image);
		secondImage = (ImageView) findViewById(R.id.iv_second_image);
		thirdImage = (ImageView) findViewById(R.id.iv_third_image);
		fourthImage = (ImageView) findViewById(R.id.iv_fourth_image);
		fifthImage = (ImageView) findViewById(R.id.iv_fifth_image);
		imageViews = new ArrayList<ImageView>();
		imageFiles = new ArrayList<File>();
		// Defaults to an empty string when no userId is stored.
		userId = PreferenceStore.getInstance(this).getString("userId", "");
		handler = new MerchantDataModificationHandler(this);
		newImages = new ArrayList<DalsatecGoodsImage>();
		// Fills newImages with five empty entries, one per slot. Entries are replaced, never
		// removed, so index checks against newImages.size() pass for every slot.
		for (int i = 0; i < 5; i ++) {
			newImages.add(new DalsatecGoodsImage());
		}
		removedImages = new HashMap<Integer, DalsatecGoodsImage>();
		existingImages = new HashMap<Integer, DalsatecGoodsImage>();
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		addAttributeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		firstImage.setOnClickListener(this);
		secondImage.setOnClickListener(this);
		thirdImage.setOnClickListener(this);
		fourthImage.setOnClickListener(this);
		fifthImage.setOnClickListener(this);
		// Makes all five slots visible before any images are loaded.
		firstImage.setVisibility(View.VISIBLE);
		secondImage.setVisibility(View.VISIBLE);
		thirdImage.setVisibility(View.VISIBLE);
		fourthImage.setVisibility(View.VISIBLE);
		fifthImage.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);
		typeText.setOnClickListener(this);
		firstImage.setOnLongClickListener(this);
		secondImage.setOnLongClickListener(this);
		thirdImage.setOnLongClickListener(this);
		fourthImage.setOnLongClickListener(this);
		fifthImage.setOnLongClickListener(this);

		imageViews.add(firstImage);
		imageViews.add(secondImage);
		imageViews.add(thirdImage);
		imageViews.add(fourthImage);
		imageViews.add(fifthImage);

		// Runs last, after the views and handler exist, because the task is given the handler.
		loadMerchantTypes();
	}

	public void addAttributeRow() {
		View parent = inflater.inflate(R.layout.item_merchant_attribute, null);
		Button button = (Button) parent.findViewById(R.id.btn_delete_attribute);
		// Each row's delete button gets a listener bound to that row's view.
		button.setOnClickListener(new MerchantDataModificationRemoveImageListener(
				this, parent));
		attributesLayout.addView(parent);
	}

	public void loadMerchantTypes() {
		MerchantTypesTask task = new MerchantTypesTask(this, handler, 3);
		task.execute();
	}

	/**
	 * Reads the merchant id saved in preferences and fetches that merchant.
	 */
	public void loadMerchant() {
		// An unset id is passed on as an empty string.
		String merchantsId = PreferenceStore.getInstance(this).getString(
				"merchantsId", "");
		FindOrgBaseTask task = new FindOrgBaseTask(this, handler, merchantsId);
		task.execute();
	}

	public void showMerchant(DalsaTecMerchants merchant) {
		merUrlEdit.setText(merchant.getMerurl());
		wscUrlEdit.setText(merchant.getWscurl());
		wgwUrlEdit.setText(merchant.getWgwurl());
		// Rows are appended after whatever rows the layout already holds.
		addAttributeViews(merchant.getExpattributeLists(), attributesLayout);
		merchantImages = merchant.getImgLists();
		// Keys are list positions, so server image i sits in slot i.
		for (int index = 0; index < merchantImages.size(); index ++) {
			existingImages.put(index, merchantImages.get(index));
		}
		DalsaTecConfigure merchantType = merchant.getDalsaTecConfigure();
		typeText.setText(merchantType.getConfigureName());
		merchantTypeId = merchantType.getConfigureId();
		showImages(merchantImages);
	}

	public void addAttributeViews(List<DalsaTecMerchantsAttribute> attributes,
			LinearLayout attributesLayout) {
		// An empty list adds no rows.
		if (attributes.size() > 0) {
			int size = attributes.size();
			for (int i = 0; i < size; i++) {
				DalsaTecMerchantsAttribute attribute = attributes.get(i);
				View parent = inflater.inflate(
						R.layout.item_merchant_attribute, null);
				Button delButton = (Button) parent
						.findViewById(R.id.btn_delete_attribute);
				EditText nameEdit = (EditText) parent
						.findViewById(R.id.et_attribute_name);
				EditText valueEdit = (EditText) parent
						.findViewById(R.id.et_attribute_value);
				nameEdit.setText(attribute.getAttributeName());
				valueEdit.setText(attribute.getAttributeValue());
				delButton.setOnClickListener(new MerchantDataModificationRemoveImageListener(
						this, parent));
				attributesLayout.addView(parent);
			}
		}
	}

	public void showImages(List<DalsatecGoodsImage> images) {
		// With no images, every slot keeps its current look.
		if (images.size() > 0) {
			for (int index = 0; index < images.size(); index++) {
				DalsatecGoodsImage image = images.get(index);
				imageViews.get(index).setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(image.getImgUrl(),
						imageViews.get(index));
			}
			// The first slot after the loaded images gets the add icon; for example, with 2 images
			// slots 0 and 1 show pictures and slot 2 shows the add icon, while 5 images leave no
			// add icon.
			if (images.size() != 5) {
				imageViews.get(images.size()).setVisibility(View.VISIBLE);
				imageViews.get(images.size()).setImageResource(
						R.drawable.ic_add_image);
			}
		}
	}

	private void pickImage(int id) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The slot index doubles as the request code, which onActivityResult reads back to know
		// which slot the pick was for.
		startActivityForResult(intent, id);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent target) {
		super.onActivityResult(requestCode, responseCode, target);
		// Any result other than RESULT_OK, such as a cancelled pick, leaves every slot as it was.
		if (responseCode == Activity.RESULT_OK) {
			Uri uri = target.getData();
			File file = getFileFromUri(uri);
			// A null file means the picked entry gave no readable file path.
			if (file == null) {
				ToastUtil.showToast(this, "图片读取失败!");
				return;
			}
			selectedIndex = requestCode;
			// merchantImages is only set in showMerchant, so it stays null until then.
			if (merchantImages != null && selectedIndex < merchantImages.size()) {
				// Replacing a slot that held a server image marks that image for removal.
				removedImages.put(merchantImages.get(selectedIndex).getImgId(), merchantImages.get(selectedIndex));
			}
			// newImages always has five entries, so this runs for every slot and adds the slot's
			// current entry, placeholder or not.
			if (selectedIndex < newImages.size()) {
				removedImages.put(newImages.get(selectedIndex).getImgId(), newImages.get(selectedIndex));
			}
			
			// The picked file shows in the slot straight away, before its upload finishes.
			ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(),
					imageViews.get(requestCode));
			// 从列表中移除该位置原有的文件
			if (requestCode < imageFiles.size()) {
				// remove(int) drops by list position; for example, with imageFiles holding two
				// files, picking slot 1 removes the second file before the new one is added.
				imageFiles.remove(requestCode);
			}
			// 添加新文件并上传
			imageFiles.add(file);
			// Each successful pick starts its own upload, with a fixed server folder and label.
			GoodsImageUploadTask task = new GoodsImageUploadTask(this, handler,
					"/huakemnt/file/dalsatec/merchants/", "商户图片", file);
			task.execute();
		}
	}

	private File getFileFromUri(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int columnIndex = cursor == null ? -1 : cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		// Returns null when there is no cursor, no DATA column, no row or a null path, so the
		// caller's failure toast covers each case.
		if (columnIndex < 0 || !cursor.moveToFirst() || cursor.isNull(columnIndex)) {
			return null;
		}
		String str = cursor.getString(columnIndex);
		File imageFile = new File(str);
		return imageFile;
	}

	public void confirmDeleteImage(final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the dialog closes only through its two buttons; the confirm listener
		// carries the slot index chosen in onLongClick.
		builder.setMessage("是否删除?")
				.setCancelable(false)
				.setPositiveButton("确定",
						new MerchantDataModificationItemListener(this, index))
				.setNegativeButton("取消",
						new MerchantDataModificationCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void removeImage(int index) {
		// existingImages is a Map, so remove(index) removes by key. newImages is a List, so its
		// entry is replaced by an empty placeholder to keep later slots in place.
		if (existingImages.containsKey(index)) {
			removedImages.put(existingImages.get(index).getImgId(), existingImages.get(index));
			existingImages.remove(index);
		} else if (index < newImages.size()) {
			removedImages.put(newImages.get(index).getImgId(), newImages.get(index));
			newImages.set(index, new DalsatecGoodsImage());
		}
		// The slot shows the add icon whichever branch ran.
		imageViews.get(index).setImageResource(R.drawable.ic_add_image);
	}

	public void showMerchantTypeDialog() {
		// Until the types have loaded, tapping the type field does nothing.
		if (merchantTypes != null) {
			int length = merchantTypes.size();
			String[] typeNames = new String[length];
			for (int i = 0; i < length; i++) {
				typeNames[i] = merchantTypes.get(i).getConfigureName();
			}
			// The first type is pre-checked, whatever type is currently shown.
			new AlertDialog.Builder(this)
					.setTitle("选择商户类型")
					.setSingleChoiceItems(typeNames, 0,
							new MerchantDataModificationConfigureListener(this,
									typeNames)).show();
		}
	}

	/**
	 * Checks run in order and stop at the first failure, showing one toast.
	 */
	public void validateAndSubmit() {
		// The type text still equals its prompt when no type has been chosen.
		if ("请选择商户类型".equals(typeText.getText().toString())) {
			ToastUtil.showToast(this, "请选择商户类型");
		} else if (existingImages.size() < 1) {
			ToastUtil.showToast(this, "至少上传一张商户介绍图");
		} else {
			submitMerchant();
		}
	}

	public void submitMerchant() {
		collectAttributes();
		DalsaTecMerchants merchant = new DalsaTecMerchants();
		// Integer.parseInt throws NumberFormatException when no merchantsId is stored, because the
		// default is an empty string.
		merchant.setMerid(Integer.parseInt(PreferenceStore
				.getInstance(this).getString("merchantsId", "")));
		String merUrl = merUrlEdit.getText().toString();
		String wgwUrl = wgwUrlEdit.getText().toString();
		String wscUrl = wscUrlEdit.getText().toString();
		merchant.setMerurl(merUrl);
		merchant.setWgwurl(wgwUrl);
		merchant.setWscurl(wscUrl);
		merchant.setMerType(merchantTypeId);
		merchant.setExpattributeMaps(attributeMap);
		String removeImgIds = "";
		String imgId = "" ;
		String _oldImgIds = "";
		// Builds the kept-id list; for example, ids 12 and 15 give "12;15;", in HashMap iteration
		// order.
		for (Integer key : existingImages.keySet()) {
			imgId= "" + existingImages.get(key).getImgId();
			// A null id becomes "null" through string concatenation, so this check skips images
			// without an id.
			if (!TextUtils.isEmpty(imgId) && !"null".equals(imgId)) {
				_oldImgIds += imgId + ";";
			}
		}
		// Builds the ids to delete in the same ";"-terminated format.
		for (Integer key : removedImages.keySet()) {
			imgId= "" + removedImages.get(key).getImgId();
			if (!TextUtils.isEmpty(imgId) && !"null".equals(imgId)) {
				removeImgIds += imgId + ";";
			}
		}
		// 没有图片 id 时传 ";"
		if ("".equals(_oldImgIds)) {
			_oldImgIds = ";";
		}
		if ("".equals(removeImgIds)) {
			removeImgIds = ";";
		}
		MerchantsUpdateTask task = new MerchantsUpdateTask(this,
				handler, merchant, _oldImgIds, removeImgIds);
		task.execute();
	}

	/**
	 * Reads every row now in attributesLayout, including rows added by hand after loading.
	 */
	public void collectAttributes() {
		int count = attributesLayout.getChildCount();
		attributeMap = new HashMap<String, String>();
		for (int i = 0; i < count; i++) {
			View parent = attributesLayout.getChildAt(i);
			EditText nameText = (EditText) parent
					.findViewById(R.id.et_attribute_name);
			EditText valueText = (EditText) parent
					.findViewById(R.id.et_attribute_value);
			String name = nameText.getText().toString();
			String value = valueText.getText().toString();
			// Rows missing a name or a value are skipped, and a repeated name keeps the later
			// row's value.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				attributeMap.put(name, value);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_merchant_type:
			showMerchantTypeDialog();
			break;
		case R.id.back:
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_add_attribute:
			// Caps the attribute rows at five.
			if (attributesLayout.getChildCount() < 5) {
				addAttributeRow();
			} else {
				ToastUtil.showToast(this, "最多只能添加5条特殊属性");
			}
			break;
		// Each slot view passes its fixed index, from 0 for the first to 4 for the fifth.
		case R.id.iv_first_image:
			pickImage(0);
			break;
		case R.id.iv_second_image:
			pickImage(1);
			break;
		case R.id.iv_third_image:
			pickImage(2);
			break;
		case R.id.iv_fourth_image:
			pickImage(3);
			break;
		case R.id.iv_fifth_image:
			pickImage(4);
			break;
		case R.id.submit:
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.iv_first_image:
			confirmDeleteImage(0);
			break;
		case R.id.iv_second_image:
			confirmDeleteImage(1);
			break;
		case R.id.iv_third_image:
			confirmDeleteImage(2);
			break;
		case R.id.iv_fourth_image:
			confirmDeleteImage(3);
			break;
		case R.id.iv_fifth_image:
			confirmDeleteImage(4);
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so Android does not also deliver the view's
		// click on release.
		return true;
	}

	// 供 Handler 和监听器等辅助类访问字段的静态方法
	public static TextView getTypeText(MerchantDataModificationActivity activity) {
		return activity.typeText;
	}

	public static LinearLayout getAttributesLayout(
			MerchantDataModificationActivity activity) {
		return activity.attributesLayout;
	}

	public static void setMerchantTypes(MerchantDataModificationActivity activity,
			List merchantTypes) {
		activity.merchantTypes = merchantTypes;
	}

	public static List getMerchantTypes(MerchantDataModificationActivity activity) {
		return activity.merchantTypes;
	}

	/**
	 * Returns the field itself, so helpers that change the list change this activity's newImages.
	 */
	public static List getNewImages(MerchantDataModificationActivity activity) {
		return activity.newImages;
	}

	/**
	 * Also returns the live map, whose size is what validateAndSubmit checks.
	 */
	public static Map getExistingImages(MerchantDataModificationActivity activity) {
		return activity.existingImages;
	}

	public static int getSelectedIndex(MerchantDataModificationActivity activity) {
		return activity.selectedIndex;
	}

	public static void setMerchantTypeId(MerchantDataModificationActivity activity,
			int merchantTypeId) {
		activity.merchantTypeId = merchantTypeId;
	}
}
