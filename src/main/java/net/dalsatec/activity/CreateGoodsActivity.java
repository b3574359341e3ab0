/*
 * Runs the screen where a merchant enters a new goods listing. The listing has text fields, a
 * status and a goods type chosen from dialogs, and up to five key/value attribute rows in each of
 * two groups. It also has one thumbnail and up to five product images picked from the gallery.
 * Each slot image starts its own GoodsImageUploadTask as soon as it is picked, while the thumbnail
 * file is kept and sent with the listing. Submitting runs an ordered chain of checks, then builds
 * a DalsatecGoods with type and status mapped to codes and image ids joined into ";" lists, and
 * hands it to ReleaseGoodsTask along with the same GoodsHandler the uploads receive.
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

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.DalsatecGoodsImage;

import unnamed.GoodsImageUploadTask;
import unnamed.ReleaseGoodsTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.GoodsOptionClickListener;
import unnamed.GoodsItemClickListener;
import unnamed.DialogCancelListener;
import unnamed.GoodsHandler;
import unnamed.RemoveViewClickListener;

public class CreateGoodsActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	private List<ImageView> slotImageViews;
	/**
	 * Picked image files in slot order; index i is drawn in slotImageViews.get(i), so removing one
	 * shifts every later file down a slot.
	 */
	private List<File> goodsImageFiles;
	/**
	 * Holds at most one file, because each new thumbnail pick removes the previous one before
	 * adding.
	 */
	private List<File> thumbnailFiles;
	private PreferenceStore prefs;
	/**
	 * Five placeholder images made in initViews, one per slot; a slot's placeholder is recorded in
	 * replacedImages when that slot is picked.
	 */
	private List<DalsatecGoodsImage> goodsImages;
	private Map<String, String> basicAttrs;
	private Map<String, String> specialAttrs;
	/**
	 * Images to drop, keyed by image id so equal ids collapse into one entry; submitGoods joins
	 * these ids into the value passed to setImgId.
	 */
	private Map<Integer, DalsatecGoodsImage> replacedImages;
	/**
	 * Slot index to image, whose ids submitGoods joins into setImageids; this class only reads,
	 * removes and re-keys its entries.
	 */
	private Map<Integer, DalsatecGoodsImage> imagesBySlot;
	private RelativeLayout contentLayout;
	private LinearLayout basicAttrLayout;
	private LinearLayout specialAttrLayout;
	private EditText goodsNameEdit;
	private EditText stockEdit;
	private EditText marketPriceEdit;
	private EditText convertPriceEdit;
	private EditText goodsMoneyEdit;
	private TextView statusText;
	private TextView typeText;
	private TextView unitText;
	private ImageView thumbnailView;
	private ImageView slotImageView0;
	private ImageView slotImageView1;
	private ImageView slotImageView2;
	private ImageView slotImageView3;
	private ImageView slotImageView4;
	private Button backButton;
	private Button cancelButton;
	private Button addBasicAttrButton;
	private Button addSpecialAttrButton;
	private Button submitButton;
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * Taken from the launching intent's "isvip" extra, 0 when absent; 1 widens the type choices
	 * and enables the ten-listing limit in enforceVipPostLimit.
	 */
	private int vipFlag;
	/**
	 * -1 until the first slot pick, then the request code (0-4) of the latest slot pick.
	 */
	private int selectedSlot=-1;

	/**
	 * These static accessors take the activity instance and return its private fields, so code
	 * outside the class reaches the live views, preferences and image state rather than copies.
	 */
	public static RelativeLayout getContentLayout(CreateGoodsActivity c) {
		return c.contentLayout;
	}


	public static EditText getConvertPriceEdit(CreateGoodsActivity c) {
		return c.convertPriceEdit;
	}

	public static EditText getGoodsMoneyEdit(CreateGoodsActivity c) {
		return c.goodsMoneyEdit;
	}



	public static TextView getTypeText(CreateGoodsActivity c) {
		return c.typeText;
	}



	public static TextView getUnitText(CreateGoodsActivity c) {
		return c.unitText;
	}



	public static PreferenceStore getPrefs(CreateGoodsActivity c) {
		return c.prefs;
	}



	public static List getGoodsImages(CreateGoodsActivity c) {
		return c.goodsImages;
	}

	public static Map getImagesBySlot(CreateGoodsActivity c) {
		return c.imagesBySlot;
	}



	public static int getSelectedSlot(CreateGoodsActivity c) {
		return c.selectedSlot;
	}



	/**
	 * initViews must run first, since bindListeners sets listeners on the views it finds and fills
	 * the slotImageViews list it creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creategoods);
		initViews();
		bindListeners();
	}

	public void initViews() {
		inflater = LayoutInflater.from(this);
		backButton = (Button) findViewById(R.id.iv_creategoodsback);
		cancelButton = (Button) findViewById(R.id.btn_createcancel);
		submitButton = (Button) findViewById(R.id.btn_createsubmit);
		addBasicAttrButton = (Button) findViewById(R.id.btn_add_basic_attr);
		addSpecialAttrButton = (Button) findViewById(R.id.btn_add_specialattr);
		basicAttrLayout = (LinearLayout) findViewById(R.id.layout_attr);
		specialAttrLayout = (LinearLayout) findViewById(R.id.layout_special_attr);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		goodsNameEdit = (EditText) findViewById(R.id.et_goodsname);
		stockEdit = (EditText) findViewById(R.id.et_stock);
		marketPriceEdit = (EditText) findViewById(R.id.et_marketprice);
		convertPriceEdit = (EditText) findViewById(R.id.et_convertprice);
		goodsMoneyEdit = (EditText) findViewById(R.id.et_goodsmoney);
		statusText = (TextView) findViewById(R.id.tv_status);
		typeText = (TextView) findViewById(R.id.tv_convertintegral);
		unitText = (TextView) findViewById(R.id.tv_unit);
		thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
		slotImageView0 = (ImageView) findViewById(R.id.iv_goodsimage0);
		slotImageView1 = (ImageView) findViewById(R.id.iv_goodsimage1);
		slotImageView2 = (ImageView) findViewById(R.id.iv_goodsimage2);
		slotImageView3 = (ImageView) findViewById(R.id.iv_goodsimage3);
		slotImageView4 = (ImageView) findViewById(R.id.iv_goodsimage4);
		vipFlag = getIntent().getIntExtra("isvip", 0);
		// This one handler instance is passed to every upload task and to the release task started
		// later.
		handler = new GoodsHandler(this);
		slotImageViews = new ArrayList();
		goodsImageFiles = new ArrayList();
		thumbnailFiles = new ArrayList();
		goodsImages = new ArrayList();
		// Five placeholders keep goodsImages.get(slot) valid for every slot 0-4 in
		// onActivityResult.
		for (int i = 0; i < 5; i++) {
			goodsImages.add(new DalsatecGoodsImage());
		}
		replacedImages = new HashMap();
		imagesBySlot = new HashMap();
		basicAttrs = new HashMap();
		specialAttrs = new HashMap();
		prefs = PreferenceStore.getInstance(this);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addBasicAttrButton.setOnClickListener(this);
		addSpecialAttrButton.setOnClickListener(this);
		statusText.setOnClickListener(this);
		typeText.setOnClickListener(this);
		thumbnailView.setOnClickListener(this);
		slotImageView0.setOnClickListener(this);
		slotImageView1.setOnClickListener(this);
		slotImageView2.setOnClickListener(this);
		slotImageView3.setOnClickListener(this);
		slotImageView4.setOnClickListener(this);
		slotImageView0.setOnLongClickListener(this);
		slotImageView1.setOnLongClickListener(this);
		slotImageView2.setOnLongClickListener(this);
		slotImageView3.setOnLongClickListener(this);
		slotImageView4.setOnLongClickListener(this);
		// The add order makes index i of slotImageViews the view for slot i, matching the request
		// codes 0-4 and the positions in goodsImageFiles.
		slotImageViews.add(slotImageView0);
		slotImageViews.add(slotImageView1);
		slotImageViews.add(slotImageView2);
		slotImageViews.add(slotImageView3);
		slotImageViews.add(slotImageView4);
		// Each attribute group starts with one empty row; onClick adds more, up to five per group.
		for (int i = 0; i < 1; i++)
			addAttrRow(basicAttrLayout);
		for (int i = 0; i < 1; i++)
			addAttrRow(specialAttrLayout);
	}

	public void addAttrRow(LinearLayout attrLayout) {
		// Inflated with no parent and attached below; the delete button gets a
		// RemoveViewClickListener holding this layout and this exact row.
		View rowView = inflater.inflate(R.layout.include_goods_attr, null);
		Button deleteButton = (Button) rowView.findViewById(R.id.btn_deleteattr);
		deleteButton.setOnClickListener(new RemoveViewClickListener(this,
				attrLayout, rowView));
		attrLayout.addView(rowView);
	}

	private void pickImage(int requestCode) {
		// The result returns to onActivityResult with the same request code, which decides whether
		// the pick fills a slot (0-4) or the thumbnail (8).
		Intent intent = new Intent("android.intent.action.PICK",
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled pick leaves all state untouched.
		if (resultCode == -1) {
			Uri uri = data.getData();
			File file = uriToFile(uri);
			if (file == null) {
				ToastUtil.showToast(this, "图片读取失败!");
				return;
			}
			// request codes above 4 belong to the thumbnail, 0-4 to the image slots
			if (requestCode > 4) {
				if (thumbnailFiles.size() > 0)
					thumbnailFiles.remove(0);
				ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), this.thumbnailView);
				thumbnailFiles.add(file);
			} else {
				this.selectedSlot = requestCode;
				// Always true for slots 0-4 because goodsImages holds five entries.
				if (this.selectedSlot < this.goodsImages.size()) {
					DalsatecGoodsImage tempImage = (DalsatecGoodsImage) this.goodsImages
							.get(this.selectedSlot);
					this.replacedImages.put(tempImage.getImgId(),
							tempImage);
				}
				ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(),
						(ImageView) this.slotImageViews.get(requestCode));
				// If this index already holds a file, the new file replaces it in place; otherwise
				// it is appended at the end of the list.
				if (requestCode < this.goodsImageFiles.size())
					this.goodsImageFiles.set(requestCode, file);
				else
					this.goodsImageFiles.add(file);
				// Every slot pick, including a re-pick of a filled slot, starts its own upload.
				new GoodsImageUploadTask(this, this.handler,
						"/huakemnt/file/dalsatec/goods/", "商品图片", file)
						.execute(new Void[0]);
				// Example for the set/add step: with two files only slots 0-2 are visible, so
				// tapping slot 2 appends at index 2 and the list index still equals the slot.
				updateSlotVisibility();
			}
		}
	}

	private File uriToFile(Uri uri) {
		String[] proj = { "_data" };
		// Expects the picked URI to resolve to a row with a "_data" column; without one, or
		// without a path in it, there is no file.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int colIndex = cursor == null ? -1 : cursor.getColumnIndex("_data");
		if (colIndex < 0 || !cursor.moveToFirst() || cursor.isNull(colIndex)) {
			return null;
		}
		return new File(cursor.getString(colIndex));
	}

	public void updateSlotVisibility() {
		// Shows one slot more than there are files so the next empty one can be tapped, or all
		// five when full; with two files, slots 0-2 show and 3-4 are gone.
		int count = this.goodsImageFiles.size();
		for (int i = 0; i < 5; i++)
			if (count == 5) {
				((ImageView) this.slotImageViews.get(i))
						.setVisibility(View.VISIBLE);
			} else {
				if (i < count + 1) {
					((ImageView) this.slotImageViews.get(i))
							.setVisibility(View.VISIBLE);
				} else {
					((ImageView) this.slotImageViews.get(i))
							.setVisibility(View.GONE);
				}
			}
	}

	/**
	 * Option 1 offers the two status labels; any other value offers goods types, all three when
	 * vipFlag is 1 and only "金币兑换" otherwise. Item 0 starts checked, and the listener gets the
	 * target view, the options and option to apply the choice.
	 */
	public void showChoiceDialog(TextView textView, int option) {
		String[] options;
		if (option == 1) {
			options = new String[] { "正常", "下架" };
		} else {
			if (this.vipFlag == 1) {
				options = new String[] { "金币兑换", "现金直购", "优惠购" };
			} else {
				options = new String[] { "金币兑换" };
			}
		}

		int singleChoiceItems = 0;
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("请选择").setSingleChoiceItems(options, singleChoiceItems, new GoodsOptionClickListener(this,textView,options,option));

		dialog.show();
	}

	public void enforceVipPostLimit(TextView textView) {
		// An empty or missing "mergoodsnum" counts as 0; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		String statNeed = prefs.getString("mergoodsnum", "");
		int statNum = 0;
		if (!"".equals(statNeed)) {
			statNum = Integer.parseInt(statNeed);
		}
		// At ten or more for a VIP merchant the type label is forced to "现金直购", the unit to "元",
		// and the convert price switched to decimal input.
		if ((statNum >= 10) && (this.vipFlag == 1)) {
			ToastUtil.showToast(this, "VIP商户只能发布十个金币兑换商品");
			textView.setText("现金直购");
			this.unitText.setText("元");
			setEditInputType(this.convertPriceEdit, 2);
		}
	}

	@SuppressLint({ "InlinedApi" })
	public void setEditInputType(EditText editText, int type) {
		// 2 is InputType.TYPE_CLASS_NUMBER (whole numbers) and 8194 adds TYPE_NUMBER_FLAG_DECIMAL
		// (8192); any type other than 1 or 2 leaves the input type unchanged.
		if (type == 1) {
			editText.setInputType(2);
		} else if (type == 2)
			editText.setInputType(8194);
	}

	public void validateAndSubmit() {
		String statNeed = this.prefs.getString("mergoodsnum", "");
		String strGoodsMoney = this.goodsMoneyEdit.getText().toString().trim();
		int statNum = 0;
		if (!"".equals(statNeed)) {
			statNum = Integer.parseInt(statNeed);
		}
		// Checks run in this order and only the first failure is shown. Each emptiness check
		// precedes its parse, so an empty field never reaches parseInt or parseFloat. This
		// ten-item limit applies whenever the type is "金币兑换", whatever vipFlag is, and the
		// placeholder label "请选择商品类型" means no type was chosen.
		if (("金币兑换".equals(this.typeText.getText().toString()))
				&& (statNum >= 10))
			ToastUtil.showToast(this, "VIP商户只能发布十个金币兑换商品");
		else if (TextUtils.isEmpty(this.goodsNameEdit.getText().toString()))
			ToastUtil.showToast(this, "请输入商品名称");
		else if (TextUtils.isEmpty(this.stockEdit.getText().toString()))
			ToastUtil.showToast(this, "请输入库存");
		else if (Integer.parseInt(this.stockEdit.getText().toString()) == 0)
			ToastUtil.showToast(this, "输入的库存不能为0");
		else if (TextUtils.isEmpty(this.marketPriceEdit.getText().toString()))
			ToastUtil.showToast(this, "请输入市场价");
		else if (Float.parseFloat(this.marketPriceEdit.getText().toString()
				.trim()) == 0.0F)
			ToastUtil.showToast(this, "输入的市场价不能为0");
		else if (TextUtils.isEmpty(this.convertPriceEdit.getText().toString()))
			ToastUtil.showToast(this, "请输入兑换价");
		else if (Float.parseFloat(this.convertPriceEdit.getText().toString()
				.trim()) == 0.0F)
			ToastUtil.showToast(this, "输入的兑换价不能为0");
		else if (("优惠购".equals(this.typeText.getText().toString()))
				&& (TextUtils.isEmpty(strGoodsMoney)))
			ToastUtil.showToast(this, "请输入人民币");
		else if (("优惠购".equals(this.typeText.getText().toString()))
				&& (!TextUtils.isEmpty(strGoodsMoney))
				&& (Float.parseFloat(strGoodsMoney) == 0))
			ToastUtil.showToast(this, "输入的人民币不能为0");
		else if ("请选择商品类型".equals(this.typeText.getText().toString()))
			ToastUtil.showToast(this, "请选择商品类型");
		else if (this.thumbnailFiles.size() < 1)
			ToastUtil.showToast(this, "请上传商品缩略图");
		else if (this.goodsImageFiles.size() < 1)
			ToastUtil.showToast(this, "至少上传一张商品图片");
		else
			submitGoods();
	}


	public void submitGoods() {
		// Clearing first makes a repeated submit send only the rows now on screen.
		this.basicAttrs.clear();
		this.specialAttrs.clear();
		collectAttrs(this.basicAttrLayout,this.basicAttrs);
		collectAttrs(this.specialAttrLayout,this.specialAttrs);
		DalsatecGoods goods = new DalsatecGoods();
		goods.setGoodsName(this.goodsNameEdit.getText().toString());
		goods.setNum(Integer.parseInt(this.stockEdit.getText().toString()));
		goods.setMarketPrice(Float.parseFloat(this.marketPriceEdit.getText().toString()));
		goods.setConvertPrice(Float.parseFloat(this.convertPriceEdit.getText().toString()));
		// Set only for "优惠购", where validateAndSubmit already required a non-zero amount.
		if ("优惠购".equals(this.typeText.getText().toString())) {
			goods.setGoodsMoney(Float.parseFloat(this.goodsMoneyEdit
					.getText().toString().trim()));
		}
		// A label other than the ones matched here leaves status or goods type unset; the type
		// codes are "1", "5" and "6".
		if ("正常".equals(this.statusText.getText().toString()))
			goods.setStatus(1);
		else if ("下架".equals(this.statusText.getText().toString())) {
			goods.setStatus(0);
		}
		if ("金币兑换".equals(this.typeText.getText().toString()))
			goods.setGoodsType("1");
		else if ("现金直购".equals(this.typeText.getText().toString()))
			goods.setGoodsType("5");
		else if ("优惠购".equals(this.typeText.getText().toString())) {
			goods.setGoodsType("6");
		}
		// image ids are sent as ";"-separated lists, ";" when there are none
		String deletImgId = "";
		// A null id turns into the string "null" through concatenation and is skipped. Example:
		// imagesBySlot {0 → 12, 1 → 15} gives "12;15;" in the map's iteration order.
		String sIsChange = "";
		for (Integer slot : this.imagesBySlot.keySet()) {
			String sourceId = "" + this.imagesBySlot.get(slot).getImgId();
			if ((!TextUtils.isEmpty(sourceId))
					&& (!"null".equals(sourceId)))
				sIsChange = sIsChange + sourceId + ";";
		}
		for (Integer key : this.replacedImages.keySet()) {
			String itVal = "" + this.replacedImages.get(key).getImgId();
			if ((!TextUtils.isEmpty(itVal))
					&& (!"null".equals(itVal))) {
				deletImgId = deletImgId + itVal + ";";
			}
		}
		if ("".equals(sIsChange))
			sIsChange = ";";
		if ("".equals(deletImgId)) {
			deletImgId = ";";
		}
		goods.setImageids(sIsChange);
		goods.setImgId(deletImgId);
		// The thumbnail list and both attribute maps are passed as they are, so later edits to
		// them reach the task's objects.
		new ReleaseGoodsTask(this,this.handler,goods,this.thumbnailFiles,this.basicAttrs,this.specialAttrs).execute(new Void[0]);
	}
	
	/**
	 * Rows with an empty key or value are skipped, and a repeated key keeps the value from the
	 * later row.
	 */
	public void collectAttrs(LinearLayout attrLayout,Map<String,String> attrMap)
	{
		int childCount = attrLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = attrLayout.getChildAt(i);
			EditText keyEdit = (EditText) childAt
					.findViewById(R.id.et_attr);
			EditText valEdit = (EditText) childAt
					.findViewById(R.id.et_attrval);
			String key = keyEdit.getText().toString();
			String val = valEdit.getText().toString();
			if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(val))) {
				attrMap.put(key, val);
			}
		}
	}

	public void confirmDeleteImage(int position) {
		// Not cancelable, so the user must press a button; the positive listener receives the slot
		// position.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除?")
				.setCancelable(false)
				.setPositiveButton("确定", new GoodsItemClickListener(this,position)
				)
				.setNegativeButton("取消",new DialogCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void removeImage(int position) {
		// Only a position that holds a file changes state: its image moves from imagesBySlot into
		// replacedImages so its id joins the setImgId list, then the rest are re-keyed to close
		// the gap.
		if (position < this.goodsImageFiles.size()) {
			this.goodsImageFiles.remove(position);
			this.replacedImages.put(((DalsatecGoodsImage) this.imagesBySlot
					.get(Integer.valueOf(position))).getImgId(), this.imagesBySlot
					.get(Integer.valueOf(position)));
			this.imagesBySlot.remove(Integer.valueOf(position));
			compactImageMap();
		}
		// Redraws every slot from the shifted list; with files in slots 0-2, removing slot 1 shows
		// the old slot 2 file in slot 1 and the add icon in slots 2-4, and updateSlotVisibility
		// leaves 0-2 visible.
		for (int i = 0; i < 5; i++)
			if (i < this.goodsImageFiles.size())
				ImageLoader.getInstance().displayImage(
						Uri.fromFile((File) this.goodsImageFiles.get(i))
								.toString(), (ImageView) this.slotImageViews
								.get(i));
			else
				((ImageView) this.slotImageViews.get(i))
						.setImageResource(R.drawable.add_image_circle);
		updateSlotVisibility();
	}
	
	// re-keys the remaining images to consecutive slots starting at 0
	public void compactImageMap()
	{
	      // Only keys 0-4 are scanned, so an entry under any other key is dropped; {0 → a, 2 → b,
	      // 3 → c} becomes {0 → a, 1 → b, 2 → c}, matching the shifted goodsImageFiles.
	      Map<Integer, DalsatecGoodsImage> map = new HashMap();
	      int index = 0;
	      int j = 0;
	      while (true)
	      {
	          if (j >= 5)
	          {
	          	 // The old map is cleared before the field switches to the new one, so a reference
	          	 // taken earlier through getImagesBySlot is left pointing at an empty map.
	          	 imagesBySlot.clear();
	          	 imagesBySlot=map;
	          	break;
	          }
	          if (imagesBySlot.get(j) != null)
	          {
	        	  map.put(index, imagesBySlot.get(j));
	        	  index++;
	          }
	          j++;
	      }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Slot views use request codes 0-4 and the thumbnail uses 8; onActivityResult treats
			// any code above 4 as the thumbnail.
			case R.id.iv_goodsimage0:
				pickImage(0);
				break;
			case R.id.iv_goodsimage1:
				pickImage(1);
				break;
			case R.id.iv_goodsimage2:
				pickImage(2);
				break;
			case R.id.iv_goodsimage3:
				pickImage(3);
				break;
			case R.id.iv_goodsimage4:
				pickImage(4);
				break;
			case R.id.iv_thumbnail:
				pickImage(8);
				break;
			case R.id.tv_status:
				showChoiceDialog(this.statusText, 1);
				break;
			case R.id.tv_convertintegral:
				showChoiceDialog(this.typeText, 2);
				break;
			case R.id.iv_creategoodsback:
			case R.id.btn_createcancel:
				finish();
				break;
			case R.id.btn_createsubmit:
				validateAndSubmit();
				break;
			case R.id.btn_add_basic_attr:
				// The cap of five counts every row still in the layout, including the one added in
				// bindListeners.
				if (this.basicAttrLayout.getChildCount() < 5) {
					addAttrRow(this.basicAttrLayout);
				} else {
					ToastUtil.showToast(this, "最多只能添加5条基本属性");
				}
				break;
			case R.id.btn_add_specialattr:
				if (this.specialAttrLayout.getChildCount() < 5) {
					addAttrRow(this.specialAttrLayout);
				} else {
					ToastUtil.showToast(this, "最多只能添加5条特殊属性");
				}
				break;
	     }
	}


	@Override
	public boolean onLongClick(View v)
	{
		int id = v.getId();
		switch(id)
		{
		   // A long press on each slot opens the delete prompt for that slot's index.
		   case R.id.iv_goodsimage0:
			   confirmDeleteImage(0);
			   break;
		   case R.id.iv_goodsimage1:
			   confirmDeleteImage(1);
			   break;
		   case R.id.iv_goodsimage2:
			   confirmDeleteImage(2);
			   break;
		   case R.id.iv_goodsimage3:
			   confirmDeleteImage(3);
			   break;
		   case R.id.iv_goodsimage4:
			   confirmDeleteImage(4);
			   break;
		}
		// Returning true consumes the long press, so on release onClick does not also fire
		// for the same slot.
		return true;
		
	}
	
}
