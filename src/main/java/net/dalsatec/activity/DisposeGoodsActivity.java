/*
 * Loads one goods record by id from a server, fills an editable form with its name, stock, prices,
 * status, type, attributes, thumbnail and up to five images, and sends edits back. onCreate runs
 * initViews and then bindListeners, which fills the image slot list and starts the detail task.
 * showGoods fills the form from a DalsatecGoods and stores goodsStatus, which decides which
 * buttons show, whether editing listeners are attached, and what the right button does. Image
 * edits are tracked across currentImages, removedImages and blankImages, and submitGoods turns the
 * first two into semicolon-joined id strings for the update task.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.R;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.DalsatecGoodsAttribute;
import net.dalsatec.entity.DalsatecGoodsImage;

import unnamed.CancelDeleteListener;
import unnamed.ConfirmDeleteListener;
import unnamed.GoodsDetailTask;
import unnamed.DisposeGoodsHandler;
import unnamed.GoodsImageUploadTask;
import unnamed.GoodsUpdateTask;
import unnamed.OptionClickListener;
import unnamed.PreferenceStore;
import unnamed.RemoveRowListener;
import unnamed.ToastUtil;
import unnamed.UpdateGoodsStatusTask;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * <商品处理界面>
 * <包括["增加属性","删除属性","增加商品图片","删除商品图片","编辑商品","提交下架","提交修改"]操作>
 */
public class DisposeGoodsActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener {

	private Button backButton;
	private TextView titleText;
	private TextView statusText;
	private TextView typeText;
	private EditText goodsNameEdit;
	private EditText stockEdit;
	private EditText marketPriceEdit;
	private EditText convertPriceEdit;
	private TextView unitText;
	private TextView rekText;
	private EditText cashPriceEdit; // 优惠购商品的现金价格
	private Button deleteButton;
	private Button editButton;
	private Button addBasicAttrButton;
	private Button addSpecialAttrButton;
	private LinearLayout basicAttrContainer;
	private LinearLayout specialAttrContainer;
	private LinearLayout vipRow;
	private LinearLayout rekRow;
	private RelativeLayout salePriceLayout;
	private LayoutInflater inflater;
	private ImageView thumbnailView;
	private Handler handler;
	private ImageView imageSlot1;
	private ImageView imageSlot2;
	private ImageView imageSlot3;
	private ImageView imageSlot4;
	private ImageView imageSlot5;
	private List<ImageView> imageViews;
	private int goodsId;
	/**
	 * Slot request codes 0 to 4 are also indices into imageViews; onActivityResult treats any code
	 * above 4 as the thumbnail, which is why THUMBNAIL_REQUEST is 8.
	 */
	private static final int IMAGE_SLOT_1 = 0;
	private static final int IMAGE_SLOT_2 = 1;
	private static final int IMAGE_SLOT_3 = 2;
	private static final int IMAGE_SLOT_4 = 3;
	private static final int IMAGE_SLOT_5 = 4;
	private Map<Integer, File> pickedFiles;
	/**
	 * Holds at most one file, because onActivityResult drops the first entry before adding a new
	 * pick.
	 */
	private List<File> thumbnailFiles;
	private static final int THUMBNAIL_REQUEST = 8;

	/**
	 * Set in showGoods; 3 enables editing and submit, 4 turns the right button into the status
	 * task.
	 */
	private int goodsStatus;
	/**
	 * Read from the "isvip" extra, default 0; only 1 offers the cash and discount goods types.
	 */
	private int isVip;
	private Map<String, String> basicAttributes;
	private Map<String, String> specialAttributes;
	private List<DalsatecGoodsAttribute> basicAttributeList;
	private List<DalsatecGoodsAttribute> specialAttributeList;
	/**
	 * Stays -1 until an image slot (not the thumbnail) is picked.
	 */
	private int selectedImageIndex = -1;
	/**
	 * Slot index to image still kept, filled with keys 0..n-1 in showGoods.
	 */
	private Map<Integer, DalsatecGoodsImage> currentImages;
	/**
	 * The image list as loaded; onActivityResult reads its size, so it is expected to be set by
	 * showGoods first.
	 */
	private List<DalsatecGoodsImage> serverImages;
	/**
	 * Five placeholders, one per slot, created in initViews.
	 */
	private List<DalsatecGoodsImage> blankImages;
	/**
	 * Images to delete, keyed by image id rather than slot.
	 */
	private Map<Integer, DalsatecGoodsImage> removedImages;
	private String goodsType;
	/**
	 * Replaced by the loaded URL in showGoods and cleared in submitGoods when a new thumbnail file
	 * was picked.
	 */
	private String goodsThumbnailUrl = "";
	private PreferenceStore sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispose_goods);
		// initViews must come first: bindListeners uses imageViews, and loadGoods uses handler and
		// goodsId, all created there.
		initViews();
		bindListeners();
	}

	/**
	 * 
	 * <views初始化>
	 */
	public void initViews() {
		inflater = LayoutInflater.from(this);
		backButton = (Button) findViewById(R.id.back);
		deleteButton = (Button) findViewById(R.id.buttonLeft);
		editButton = (Button) findViewById(R.id.buttonRight);
		addBasicAttrButton = (Button) findViewById(R.id.addBasicAttribute);
		addSpecialAttrButton = (Button) findViewById(R.id.addSpecialAttribute);
		basicAttrContainer = (LinearLayout) findViewById(R.id.basicAttributeContainer);
		specialAttrContainer = (LinearLayout) findViewById(R.id.specialAttributeContainer);
		vipRow = (LinearLayout) findViewById(R.id.isvipRow);
		rekRow = (LinearLayout) findViewById(R.id.rekRow);
		salePriceLayout = (RelativeLayout) findViewById(R.id.llSalePrice);
		goodsNameEdit = (EditText) findViewById(R.id.goodsname);
		stockEdit = (EditText) findViewById(R.id.stock);
		marketPriceEdit = (EditText) findViewById(R.id.marketprice);
		convertPriceEdit = (EditText) findViewById(R.id.convertprice);
		cashPriceEdit = (EditText) findViewById(R.id.etSalePrice);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("查看商品");
		statusText = (TextView) findViewById(R.id.goodsstatus);
		typeText = (TextView) findViewById(R.id.goodstype);
		unitText = (TextView) findViewById(R.id.tvUnit);
		rekText = (TextView) findViewById(R.id.integralType);

		// Defaults to 0 when the intent has no "goodsId" extra.
		goodsId = getIntent().getIntExtra("goodsId", 0);
		thumbnailView = (ImageView) findViewById(R.id.imgPickerIcon);
		imageSlot1 = (ImageView) findViewById(R.id.imgSlot1);
		imageSlot2 = (ImageView) findViewById(R.id.imgSlot2);
		imageSlot3 = (ImageView) findViewById(R.id.imgSlot3);
		imageSlot4 = (ImageView) findViewById(R.id.imgSlot4);
		imageSlot5 = (ImageView) findViewById(R.id.imgSlot5);
		handler = new DisposeGoodsHandler(this);
		imageViews = new ArrayList<ImageView>();
		pickedFiles = new HashMap<Integer, File>();
		blankImages = new ArrayList<DalsatecGoodsImage>();
		// One placeholder per slot, so removeImage and onActivityResult can record a deletion even
		// for a slot with no loaded image.
		for (int i = 0; i < 5; i++) {
			blankImages.add(new DalsatecGoodsImage());
		}
		removedImages = new HashMap<Integer, DalsatecGoodsImage>();
		currentImages = new HashMap<Integer, DalsatecGoodsImage>();
		thumbnailFiles = new ArrayList<File>();
		basicAttributes = new HashMap<String, String>();
		specialAttributes = new HashMap<String, String>();
		isVip = getIntent().getIntExtra("isvip", 0);
		sharedPrefs = PreferenceStore.getInstance(this);
	}

	/**
	 * 
	 * <为控件绑定事件>
	 */
	public void bindListeners() {
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		statusText.setOnClickListener(this);
		imageSlot1.setVisibility(View.VISIBLE);
		imageSlot2.setVisibility(View.VISIBLE);
		imageSlot3.setVisibility(View.VISIBLE);
		imageSlot4.setVisibility(View.VISIBLE);
		imageSlot5.setVisibility(View.VISIBLE);
		// Added in slot order so imageViews.get(i) matches IMAGE_SLOT_i and the request code of
		// that slot.
		imageViews.add(imageSlot1);
		imageViews.add(imageSlot2);
		imageViews.add(imageSlot3);
		imageViews.add(imageSlot4);
		imageViews.add(imageSlot5);
		// Runs last, after imageViews is filled, because showImages indexes into it; edit
		// listeners are attached later and only for status 3.
		loadGoods();
	}

	/**
	 * 
	 * 启动线程加载商品
	 */
	public void loadGoods() {
		// The task gets the handler and the goods id; the URL goes to execute.
		new GoodsDetailTask(DisposeGoodsActivity.this, handler, goodsId)
				.execute("http://www.shop.example/shopGoodsAction/findGoods.do");
	}

	/**
	 * 
	 * <启动异步任务处理当前商品>
	 */
	public void reloadGoods() {
		// Starts UpdateGoodsStatusTask for this goods with the fixed argument 0; both the left
		// button and the right button in status 4 lead here.
		new UpdateGoodsStatusTask(DisposeGoodsActivity.this, handler, goodsId,
				0).execute();
	}

	/**
	 * 
	 * <添加表单行>
	 * <将inflate的属性行布局添加到传入的布局里，并设置该行删除按钮事件>
	 * 
	 * @param container
	 *            LinearLayout 传入的布局
	 */
	public void addAttributeRow(LinearLayout container) {
		// Each row comes from dispose_goods_row, so collectAttributes can find its name and value
		// inputs; onClick caps rows at five before calling this.
		View newRow = inflater.inflate(R.layout.dispose_goods_row, null);
		Button removeButton = (Button) newRow
				.findViewById(R.id.removeAttrButton);
		removeButton
				.setOnClickListener(new RemoveRowListener(this, container,
						newRow));
		// RemoveRowListener is given the container and this row, so its button removes exactly
		// this row.
		container.addView(newRow);
	}

	/**
	 * 
	 * <从相册获取图片>
	 * <打开系统相册并传传入requestCode>
	 * 
	 * @param requestCode
	 *            int
	 */
	private void pickImage(int requestCode) {
		// The request code returns in onActivityResult, where it tells a slot 0 to 4 from the
		// thumbnail.
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 
	 * <获取图片路径并调用异步任务上传图片>
	 * <如果requestCode>4,是商品缩略图，如果requestCode<=4
	 * ,是otherImage，将图片路径和图片类型（商品图）传入异步任务，异步任务在线程中调用接口上传图片>
	 * 
	 * @param requestCode
	 *            int
	 * @param resultCode
	 *            int
	 * @param intent
	 *            Intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick does nothing; an unreadable path shows a toast and stops before any
		// state changes.
		if (resultCode == RESULT_OK) {
			Uri uri = intent.getData();
			File imageFile = getPathFromUri(uri);
			if (imageFile == null) {
				ToastUtil.showToast(this, "图片读取失败!");
				return;
			}
			if (requestCode > 4) {
				// Only the newest thumbnail is kept, e.g. picking twice leaves one file in
				// thumbnailFiles.
				if (thumbnailFiles.size() > 0) {
					thumbnailFiles.remove(0);
				}
				ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(), thumbnailView);
				thumbnailFiles.add(imageFile);
			} else {
				// Replacing a slot moves the image previously held there from currentImages into
				// removedImages, keyed by image id, so an id already present is overwritten rather
				// than repeated. The upload's reply puts the new image in the slot.
				selectedImageIndex = requestCode;
				// For example, with three loaded images, picking slot 1 moves serverImages[1] to
				// removedImages, while picking slot 4 skips this branch.
				if (selectedImageIndex < serverImages.size()) {
					removedImages.put(
							serverImages.get(selectedImageIndex).getImgId(),
							serverImages.get(selectedImageIndex));
					currentImages.remove(selectedImageIndex);
				}
				// The slot's placeholder is recorded too, as long as removeImage has not shrunk
				// blankImages below this index.
				if (selectedImageIndex < blankImages.size()) {
					removedImages.put(
							blankImages.get(selectedImageIndex).getImgId(),
							blankImages.get(selectedImageIndex));
				}
				// The local file is previewed at once, before the upload finishes.
				ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(), imageViews.get(requestCode));
				pickedFiles.put(requestCode, imageFile);
				new GoodsImageUploadTask(this, handler,
						"/shopmnt/file/shop/goods/", "商品图片", imageFile)
						.execute();
			}
		}
	}

	/**
	 * 
	 * <系统相册返回的是以content开头的图片Uri>
	 * <通过uri查询图片在存储中的路径，并返回指向这个图片的File>
	 * 
	 * @param uri
	 *            Uri
	 * @return File File
	 */
	@SuppressWarnings("deprecation")
	private File getPathFromUri(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };

		// managedQuery is deprecated, hence the warning suppression on this method.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// column_index is -1 when cursor is null, so the first test short-circuits before cursor
		// is touched; a missing column, no rows or a null path all return null.
		if (column_index < 0 || !cursor.moveToFirst() || cursor.isNull(column_index)) {
			return null;
		}
		String path = cursor.getString(column_index);
		File imageFile = new File(path);
		return imageFile;
	}

	/**
	 * 
	 * <显示选择对话框>
	 * <设置对话框的内容项分别为：正常和下架，或金币兑换、现金直购、优惠购>
	 * 
	 * @param tv
	 *            TextView
	 * @param clickType
	 *            int
	 */
	public void showOptionDialog(TextView tv, int clickType) {
		String[] status;
		// clickType 1 offers status choices; any other value offers goods types, and only VIPs get
		// all three.
		if (clickType == 1) {
			status = new String[] { "正常", "下架" };
		} else {
			if (isVip == 1) {
				status = new String[] { "金币兑换", "现金直购", "优惠购" };
			} else {
				status = new String[] { "金币兑换" };
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		// Item 0 starts checked; OptionClickListener receives the target TextView, the same array
		// and clickType to apply the choice.
		builder.setSingleChoiceItems(status, 0, new OptionClickListener(this,
				tv, status, clickType));
		builder.show();
	}

	/**
	 * 
	 * <设置能够输入的数据类型>
	 * 
	 * @param edit
	 *            EditText
	 * @param type
	 *            int
	 */
	@SuppressLint("InlinedApi")
	public void setNumberInputType(EditText edit, int type) {
		// Type 1 allows whole numbers, type 2 adds a decimal point; any other value leaves the
		// input type unchanged.
		if (type == 1) {
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == 2) {
			edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}

	/**
	 * 
	 * <检查VIP用户是否已经发布10个金币兑换商品>
	 * 
	 * @param tv
	 *            TextView
	 */
	public void checkVipLimit(TextView tv) {
		// The count is stored as text; a missing or empty value counts as 0.
		String _goodsnum = sharedPrefs.getString("mergoodsnum", "");
		int goodsnum = 0;
		if (!"".equals(_goodsnum)) {
			goodsnum = Integer.parseInt(_goodsnum);
		}
		// For example, a stored "10" with isVip 1 forces the type to cash purchase in yuan with
		// decimal input; non-VIPs never reach this.
		if (goodsnum >= 10 && isVip == 1) {
			ToastUtil.showToast(this, "VIP商户只能发布十个金币兑换商品");
			tv.setText("现金直购");
			unitText.setText("元");
			setNumberInputType(convertPriceEdit, 2);
		}
	}

	/**
	 * 
	 * <检查商品的信息是否完整>
	 */
	public void validateAndSubmit() {
		// Checks run in order and the first failure shows a toast and stops; submitGoods runs only
		// when every check passes.
		String salePrice = cashPriceEdit.getText().toString().trim();
		if (TextUtils.isEmpty(goodsNameEdit.getText().toString())) {
			ToastUtil.showToast(this, "请输入商品名称");
		} else if (TextUtils.isEmpty(stockEdit.getText().toString())) {
			ToastUtil.showToast(this, "请输入库存");
		} else if (Integer.parseInt(stockEdit.getText().toString()) == 0) {
			ToastUtil.showToast(this, "输入的库存不能为0");
		} else if (TextUtils.isEmpty(marketPriceEdit.getText().toString())) {
			ToastUtil.showToast(this, "请输入市场价");
		} else if (Float.parseFloat(marketPriceEdit.getText().toString().trim()) == 0) {
			ToastUtil.showToast(this, "输入的市场价不能为0");
		} else if (TextUtils.isEmpty(convertPriceEdit.getText().toString())) {
			ToastUtil.showToast(this, "请输入兑换价");
		} else if (Float.parseFloat(convertPriceEdit.getText().toString().trim()) == 0) {
			ToastUtil.showToast(this, "输入的兑换价不能为0");
		} else if ("优惠购".equals(this.typeText.getText().toString()) && TextUtils.isEmpty(salePrice)) {
			ToastUtil.showToast(this, "请输入人民币");
		} else if ("优惠购".equals(this.typeText.getText().toString()) && !TextUtils.isEmpty(salePrice)
				&& Float.parseFloat(salePrice) == 0) {
			ToastUtil.showToast(this, "输入的人民币不能为0");
		} else if ("请选择商品类型".equals(this.typeText.getText().toString())) {
			ToastUtil.showToast(this, "请选择商品类型");
		} else {
			submitGoods();
		}
	}

	/**
	 * 
	 * <上传商品信息>
	 * <拼接分号分隔的原有图片id字符串和删除图片id字符串用于决定是否修改某张图片>
	 */
	public void submitGoods() {
		// Both maps are cleared first so rows removed since an earlier submit are not sent again.
		basicAttributes.clear();
		specialAttributes.clear();
		// Rows with an empty name or value are skipped; a repeated name keeps the later row's
		// value.
		collectAttributes(basicAttrContainer, basicAttributes);
		collectAttributes(specialAttrContainer, specialAttributes);
		DalsatecGoods goods = new DalsatecGoods();
		goods.setGoodsId(goodsId);
		goods.setGoodsName(goodsNameEdit.getText().toString());
		goods.setNum(Integer.parseInt(stockEdit.getText().toString()));
		goods.setMarketPrice(Float.parseFloat(marketPriceEdit.getText().toString()));
		goods.setConvertPrice(Float.parseFloat(convertPriceEdit.getText().toString()));

		// goodsMoney is set only for the discount type, the same case validateAndSubmit checked.
		if ("优惠购".equals(this.typeText.getText().toString())) {
			goods.setGoodsMoney(Float.parseFloat(cashPriceEdit.getText().toString().trim()));
		}
		// With a new thumbnail file, the URL is sent empty next to the file instead of the old
		// URL.
		if (thumbnailFiles.size() > 0) {
			goodsThumbnailUrl = "";
		}
		// Any status text other than these two leaves status unset on the goods.
		if ("正常".equals(statusText.getText().toString())) {
			goods.setStatus(1);
		} else if ("下架".equals(statusText.getText()
				.toString())) {
			goods.setStatus(0);
		}
		// Labels map to codes "1", "5" and "6", the reverse of the mapping in showGoods.
		if ("金币兑换".equals(this.typeText.getText().toString())) {
			goods.setGoodsType("1");
		} else if ("现金直购".equals(this.typeText.getText()
				.toString())) {
			goods.setGoodsType("5");
		} else if ("优惠购".equals(this.typeText.getText()
				.toString())) {
			goods.setGoodsType("6");
		}
		String keepImages = "";
		String removeImages = "";
		// Concatenating a null id with "" gives the text "null", so that value is filtered along
		// with empty text; ids 12 and 15 give "12;15;".
		String otherImg = "null";
		for (Integer index : currentImages.keySet()) {
			String imgId = currentImages.get(index).getImgId() + "";
			if (!TextUtils.isEmpty(imgId) && !otherImg.equals(imgId)) {
				keepImages += imgId + ";";
			}
		}
		for (Integer index : removedImages.keySet()) {
			String imgId = removedImages.get(index).getImgId() + "";
			if (!TextUtils.isEmpty(imgId) && !otherImg.equals(imgId)) {
				removeImages += imgId + ";";
			}
		}
		// An empty list is sent as a lone ";" rather than an empty string.
		if ("".equals(keepImages)) {
			keepImages = ";";
		}
		if ("".equals(removeImages)) {
			removeImages = ";";
		}
		new GoodsUpdateTask(this, handler, goods, keepImages, removeImages,
				goodsThumbnailUrl, basicAttributes, specialAttributes,
				thumbnailFiles).execute();
	}

	/**
	 * 
	 * <遍历商品属性表单收集属性名和属性值集合到map对象>
	 * 
	 * @param container
	 *            LinearLayout
	 * @param attributes
	 *            Map<String, String>
	 */
	public void collectAttributes(LinearLayout container,
			Map<String, String> attributes) {
		// Rows are read in container order; each must hold the name and value inputs of
		// dispose_goods_row.
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View row = container.getChildAt(i);
			EditText name = (EditText) row
					.findViewById(R.id.attributeNameInput);
			EditText value = (EditText) row
					.findViewById(R.id.attributeValueInput);
			String attrName = name.getText().toString();
			String attrValue = value.getText().toString();
			if (!TextUtils.isEmpty(attrName) && !TextUtils.isEmpty(attrValue)) {
				attributes.put(attrName, attrValue);
			}
		}
	}

	/**
	 * 
	 * <展示商品信息>
	 * <商品状态为3时为属性按钮和图片设置点击及长按删除事件>
	 * 
	 * @param goods
	 *            DalsatecGoods
	 */
	public void showGoods(DalsatecGoods goods) {
		goodsNameEdit.setText(goods.getGoodsName());
		stockEdit.setText(goods.getNum() + "");
		marketPriceEdit.setText(goods.getMarketPrice() + "");
		convertPriceEdit.setText(goods.getConvertPrice() + "");
		// Kept so the same URL is sent back unless a new thumbnail is picked.
		goodsThumbnailUrl = goods.getGoodsThumbnailurl();
		if (goods.getStatus() == 1) {
			statusText.setText("正常");
		} else {
			statusText.setText("下架");
		}
		// Only status 3 attaches the click and long-press listeners that allow editing.
		if (goods.getGoodsstatus() == 3) {
			enableEditing();
		}
		// Type codes set the label and price input type; "5" switches the unit to yuan and "6"
		// reveals the cash price field.
		if ("1".equals(goods.getGoodsType())) {
			typeText.setText("金币兑换");
			setNumberInputType(convertPriceEdit, 1);
		} else if ("5".equals(goods.getGoodsType())) {
			typeText.setText("现金直购");
			unitText.setText("元");
			setNumberInputType(convertPriceEdit, 2);
		} else if ("6".equals(goods.getGoodsType())) {
			typeText.setText("优惠购");
			setNumberInputType(convertPriceEdit, 1);
			salePriceLayout.setVisibility(View.VISIBLE);
			cashPriceEdit.setText(goods.getGoodsMoney() + "");
		}
		// The rek row shows only when the value is non-empty.
		if (!TextUtils.isEmpty(goods.getRek())) {
			rekRow.setVisibility(View.VISIBLE);
			rekText.setText(goods.getRek());
		} else {
			rekRow.setVisibility(View.GONE);
		}
		basicAttributeList = goods.getAttributeLists();
		specialAttributeList = goods.getGoodsAttributes();
		// The goods status is passed so row remove buttons work only in status 3.
		showAttributes(basicAttributeList, basicAttrContainer,
				goods.getGoodsstatus());
		showAttributes(specialAttributeList, specialAttrContainer,
				goods.getGoodsstatus());
		ImageLoader.getInstance().displayImage(goods.getGoodsThumbnailurl(), thumbnailView);
		serverImages = goods.getImgLists();
		// currentImages keys follow list order, so slot i holds serverImages[i].
		for (int i = 0; i < serverImages.size(); i++) {
			currentImages.put(i, serverImages.get(i));
		}
		showImages(serverImages);
		goodsStatus = goods.getGoodsstatus();
		goodsType = goods.getGoodsType();
		// Runs after goodsStatus is stored, which submitByStatus reads later.
		updateButtonsByStatus(goodsStatus);
	}

	/**
	 * 
	 * <为属性按钮、商品缩略图和商品图片设置点击事件，为商品图片设置长按事件>
	 */
	public void enableEditing() {
		// bindListeners never registers these views, so without this call tapping them does
		// nothing.
		addBasicAttrButton.setOnClickListener(this);
		addSpecialAttrButton.setOnClickListener(this);
		thumbnailView.setOnClickListener(this);
		imageSlot1.setOnClickListener(this);
		imageSlot2.setOnClickListener(this);
		imageSlot3.setOnClickListener(this);
		imageSlot4.setOnClickListener(this);
		imageSlot5.setOnClickListener(this);
		imageSlot1.setOnLongClickListener(this);
		imageSlot2.setOnLongClickListener(this);
		imageSlot3.setOnLongClickListener(this);
		imageSlot4.setOnLongClickListener(this);
		imageSlot5.setOnLongClickListener(this);
	}

	/**
	 * 
	 * <将商品已有的属性显示在属性表单中>
	 * <商品状态为3时为每行的删除按钮设置移除该行的事件>
	 * 
	 * @param attributes
	 *            List<DalsatecGoodsAttribute>
	 * @param container
	 *            LinearLayout
	 * @param status
	 *            int
	 */
	public void showAttributes(List<DalsatecGoodsAttribute> attributes,
			LinearLayout container, int status) {

		// For statuses other than 3 the remove buttons get no listener and do nothing.
		if (attributes.size() > 0) {
			for (int i = 0; i < attributes.size(); i++) {
				DalsatecGoodsAttribute attr = attributes.get(i);
				View newRow = inflater.inflate(R.layout.dispose_goods_row, null);
				Button removeButton = (Button) newRow
						.findViewById(R.id.removeAttrButton);
				EditText attributeNameInput = (EditText) newRow
						.findViewById(R.id.attributeNameInput);
				EditText attributeValueInput = (EditText) newRow
						.findViewById(R.id.attributeValueInput);
				attributeNameInput.setText(attr.getAttributeName());
				attributeValueInput.setText(attr.getAttributeValue());
				if (status == 3) {
					removeButton
							.setOnClickListener(new RemoveRowListener(this,
									container, newRow));
				}
				container.addView(newRow);
			}
		}
	}

	/**
	 * 
	 * <显示商品图片>
	 * <如果有已上传的图片依次显示,如果图片数目小于5则在下一位显示添加图标以提示用户添加>
	 * 
	 * @param images
	 *            List<DalsatecGoodsImage>
	 */
	public void showImages(List<DalsatecGoodsImage> images) {
		// An empty list leaves every slot as it was.
		if (images.size() > 0) {
			for (int i = 0; i < images.size(); i++) {
				DalsatecGoodsImage img = images.get(i);
				imageViews.get(i).setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(img.getImgUrl(), imageViews.get(i));
			}
			// For example, three images fill slots 0 to 2 and slot 3 shows the add icon; with
			// five, no add icon is shown.
			if (images.size() != 5) {
				imageViews.get(images.size()).setVisibility(View.VISIBLE);
				imageViews.get(images.size()).setImageResource(R.drawable.add);
			}
		}
	}

	/**
	 * 
	 * <根据不同的商品状态设置不同按钮显示>
	 * <状态2隐藏VIP商户专区>
	 * <状态3显示'删除'和'修改'按钮>
	 * <状态4隐藏'删除'按钮,'修改'按钮改为'下架'>
	 * 
	 * @param goodsstatus
	 *            int
	 */
	public void updateButtonsByStatus(int goodsstatus) {
		// Other statuses keep the layout's default buttons.
		switch (goodsstatus) {
		case 2:
			vipRow.setVisibility(View.GONE);
			break;
		case 3:
			deleteButton.setText("删除");
			editButton.setText("修改");
			break;
		case 4:
			deleteButton.setVisibility(View.GONE);
			editButton.setText("下架");
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * <按钮根据商品状态执行不同的事件>
	 */
	public void submitByStatus() {
		// Status 3 validates and submits the form, status 4 runs the status task, and anything
		// else does nothing.
		switch (goodsStatus) {
		case 3:
			validateAndSubmit();
			break;
		case 4:
			reloadGoods();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * <确认删除图片对话框>
	 * <通过传入图片下标删除对应图片>
	 * 
	 * @param index
	 *            int
	 */
	public void confirmDelete(int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the dialog closes only through one of its two buttons; the confirm
		// listener receives the slot index.
		builder.setMessage("是否删除?").setCancelable(false)
				.setPositiveButton("确定", new ConfirmDeleteListener(this, index))
				.setNegativeButton("取消", new CancelDeleteListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 
	 * <删除图片>
	 * <如果点击的图片是有图片记录的图片，在currentImages中得到，移动到removedImages中>
	 * < 如果点击的图片是原空白的图片，在blankImages中得到对应记录，移动到removedImages中>
	 * 
	 * @param index
	 *            int
	 */
	public void removeImage(int index) {
		// currentImages is keyed by slot position 0..n-1 from showGoods. A slot whose key was
		// already removed falls through to the blank placeholders.
		if (currentImages.containsKey(index)) {
			// For example, after loading two images, removing slot 1 moves that image; removing
			// slot 1 again falls to blankImages.get(1).
			removedImages.put(currentImages.get(index).getImgId(),
					currentImages.get(index));
			currentImages.remove(index);
		} else if (index < blankImages.size()) {
			removedImages.put(blankImages.get(index).getImgId(),
					blankImages.get(index));
			// Removal by int index shrinks the list and shifts later placeholders down one
			// position.
			blankImages.remove(index);
		}
		// Either way the slot shows the add icon so it can be picked again.
		imageViews.get(index).setImageResource(R.drawable.add);
	}

	/**
	 * 
	 * <点击事件>
	 * <根据id分配不同的事件>
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goodstype:
			showOptionDialog(typeText, 2);
			break;
		case R.id.goodsstatus:
			showOptionDialog(statusText, 1);
			break;
		case R.id.addBasicAttribute:
			// The cap of five counts loaded rows too, e.g. three loaded rows leave room for two
			// more.
			if (basicAttrContainer.getChildCount() < 5) {
				addAttributeRow(basicAttrContainer);
			} else {
				ToastUtil.showToast(this, "最多只能添加5条基本属性");
			}
			break;
		case R.id.addSpecialAttribute:
			if (specialAttrContainer.getChildCount() < 5) {
				addAttributeRow(specialAttrContainer);
			} else {
				ToastUtil.showToast(this, "最多只能添加5条特殊属性");
			}
			break;
		case R.id.back:
			finish();
			break;
		// The left button runs the status task whatever goodsStatus is.
		case R.id.buttonLeft:
			reloadGoods();
			break;
		case R.id.buttonRight:
			submitByStatus();
			break;
		case R.id.imgPickerIcon:
			pickImage(THUMBNAIL_REQUEST);
			break;
		case R.id.imgSlot1:
			pickImage(IMAGE_SLOT_1);
			break;
		case R.id.imgSlot2:
			pickImage(IMAGE_SLOT_2);
			break;
		case R.id.imgSlot3:
			pickImage(IMAGE_SLOT_3);
			break;
		case R.id.imgSlot4:
			pickImage(IMAGE_SLOT_4);
			break;
		case R.id.imgSlot5:
			pickImage(IMAGE_SLOT_5);
			break;
		}
	}

	/**
	 * 
	 * <长按事件>
	 * <根据id分配不同的事件>
	 */
	@Override
	public boolean onLongClick(View view) {
		// These long presses reach here only after enableEditing has registered them.
		switch (view.getId()) {
		case R.id.imgSlot1:
			confirmDelete(IMAGE_SLOT_1);
			break;
		case R.id.imgSlot2:
			confirmDelete(IMAGE_SLOT_2);
			break;
		case R.id.imgSlot3:
			confirmDelete(IMAGE_SLOT_3);
			break;
		case R.id.imgSlot4:
			confirmDelete(IMAGE_SLOT_4);
			break;
		case R.id.imgSlot5:
			confirmDelete(IMAGE_SLOT_5);
			break;
		}
		// Returning true consumes the long press, so no click follows on release.
		return true;
	}

	/**
	 * These static accessors return the live fields, so callers read and change the same state
	 * this screen uses.
	 */
	public static RelativeLayout getSalePriceLayout(DisposeGoodsActivity activity) {
		return activity.salePriceLayout;
	}

	public static EditText getConvertPriceEdit(DisposeGoodsActivity activity) {
		return activity.convertPriceEdit;
	}

	public static TextView getUnitText(DisposeGoodsActivity activity) {
		return activity.unitText;
	}

	public static int getGoodsStatus(DisposeGoodsActivity activity) {
		return activity.goodsStatus;
	}

	public static String getGoodsType(DisposeGoodsActivity activity) {
		return activity.goodsType;
	}

	/**
	 * Returned as a raw List; changes made through it affect removeImage and onActivityResult.
	 */
	public static List getBlankImages(DisposeGoodsActivity activity) {
		return activity.blankImages;
	}

	public static Map getCurrentImages(DisposeGoodsActivity activity) {
		return activity.currentImages;
	}

	/**
	 * Returns -1 until an image slot has been picked.
	 */
	public static int getSelectedImageIndex(DisposeGoodsActivity activity) {
		return activity.selectedImageIndex;
	}

	public static PreferenceStore getSharedPrefs(DisposeGoodsActivity activity) {
		return activity.sharedPrefs;
	}
}
