/*
 * Shows a merchant's saved profile read-only, using the same layout as the data-entry screen.
 * initViews hides the cancel and submit buttons and sets the title. bindListeners makes all five
 * picture slots visible, disables the address fields and starts a lookup task for the merchant id
 * stored in preferences. That task reports through a handler built on this activity, and
 * showMerchant fills in the addresses, disabled attribute rows, the type name and the stored
 * images.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.DalsaTecMerchantsAttribute;
import net.dalsatec.entity.DalsatecGoodsImage;

import unnamed.MerchantDataShowHandler;
import unnamed.FindOrgBaseTask;
import unnamed.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商户资料展示界面
 */
public class MerchantDataShowActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
	private Button backButton; // 返回按钮
	private Button attributeButton; // 特殊属性增加按钮
	private Button cancelButton; // 取消按钮
	private Button submitButton; // 提交按钮
	private EditText merUrlEdit; // 商户网址
	private EditText wgwUrlEdit; // 微官网网址
	private EditText wscUrlEdit; // 微商城网址
	private TextView merchantTypeView; // 商户类型
	private TextView titleView; // 标题
	private LinearLayout attributeLayout; // 特殊属性加载框
	private ImageView pictureView0,pictureView1,pictureView2,pictureView3,pictureView4; //存放商户介绍图片
	private List<ImageView> pictureViews;
	private List<File> imageFiles; // 包含文件
	private LayoutInflater inflater; // 布局加载工具
	/**
	 * Every task started here gets this handler to report its result.
	 */
	private Handler handler; // 句柄
	private List<DalsaTecConfigure> configures; // 全部配置项
	private List<DalsatecGoodsImage> goodsImages; //商品图片

	private String userId = ""; // 商户人员标识

	/**
	 * @param configures
	 *            the configures to set
	 */
	public static void setConfigures(MerchantDataShowActivity activity, List configures) {
		// Static so that code outside the class can set the configures for a given activity.
		activity.configures = configures;
	}

	/**
	 * 初始化函数
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		this.attributeButton = (Button) this.findViewById(R.id.button_addattribute);
		this.cancelButton = (Button) this.findViewById(R.id.button_bottom_cancel);
		// With cancel and submit hidden, the screen offers no way to send changes.
		this.cancelButton.setVisibility(View.GONE);
		this.submitButton = (Button) this.findViewById(R.id.button_bottom_submit);
		this.submitButton.setVisibility(View.GONE);
		this.merUrlEdit = (EditText) this.findViewById(R.id.edittext_merurl);
		this.wgwUrlEdit = (EditText) this.findViewById(R.id.edittext_wgwurl);
		this.wscUrlEdit = (EditText) this.findViewById(R.id.edittext_wscurl);
		this.merchantTypeView = (TextView) this.findViewById(R.id.textview_merchanttype);
		this.titleView = (TextView) this.findViewById(R.id.textview_dealerName);
		this.titleView.setText("商户资料");
		this.attributeLayout = (LinearLayout) this.findViewById(R.id.view_viewgroup_shangjiatexing);
		this.pictureView0 = (ImageView) this.findViewById(R.id.imageview_picture0);
		this.pictureView1 = (ImageView) this.findViewById(R.id.imageview_picture1);
		this.pictureView2 = (ImageView) this.findViewById(R.id.imageview_picture2);
		this.pictureView3 = (ImageView) this.findViewById(R.id.imageview_picture3);
		this.pictureView4 = (ImageView) this.findViewById(R.id.imageview_picture4);
		this.pictureViews = new ArrayList<ImageView>();
		this.imageFiles = new ArrayList<File>();
		// Falls back to an empty string when no user id is stored.
		this.userId = PreferenceStore.getInstance(this).getString("userId", "");
		this.handler = new MerchantDataShowHandler(this);
	}

	/**
	 * 绑定事件监听器
	 */
	public void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.attributeButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.pictureView0.setOnClickListener(this);
		this.pictureView1.setOnClickListener(this);
		this.pictureView2.setOnClickListener(this);
		this.pictureView3.setOnClickListener(this);
		this.pictureView4.setOnClickListener(this);
		// All five slots start visible, unlike the entry screen, which hides unused slots.
		this.pictureView0.setVisibility(View.VISIBLE);
		this.pictureView1.setVisibility(View.VISIBLE);
		this.pictureView2.setVisibility(View.VISIBLE);
		this.pictureView3.setVisibility(View.VISIBLE);
		this.pictureView4.setVisibility(View.VISIBLE);
		this.submitButton.setOnClickListener(this);
		this.merchantTypeView.setOnClickListener(this);
		this.pictureView0.setOnLongClickListener(this);
		this.pictureView1.setOnLongClickListener(this);
		this.pictureView2.setOnLongClickListener(this);
		this.pictureView3.setOnLongClickListener(this);
		this.pictureView4.setOnLongClickListener(this);
		this.pictureViews.add(this.pictureView0);
		this.pictureViews.add(this.pictureView1);
		this.pictureViews.add(this.pictureView2);
		this.pictureViews.add(this.pictureView3);
		this.pictureViews.add(this.pictureView4);
		// The addresses are shown but can't be edited.
		this.merUrlEdit.setEnabled(false);
		this.wgwUrlEdit.setEnabled(false);
		this.wscUrlEdit.setEnabled(false);

		this.loadMerchant();
	}

	/**
	 * 加载商户信息
	 */
	public void loadMerchant() {
		// An empty string is sent when no merchant id is stored.
		String merchantsId = PreferenceStore.getInstance(this).getString("merchantsId", "");
		new FindOrgBaseTask(MerchantDataShowActivity.this, handler, merchantsId).execute();
	}

	/**
	 * 显示商户
	 */
	public void showMerchant(DalsaTecMerchants merchants) {
		// Fills the three address fields, the attribute rows, the type name and the images, in
		// that order.
		this.merUrlEdit.setText(merchants.getMerurl());
		this.wscUrlEdit.setText(merchants.getWscurl());
		this.wgwUrlEdit.setText(merchants.getWgwurl());

		// 显示特殊属性
		this.showAttributes(merchants.getExpattributeLists(), this.attributeLayout);

		// 显示商户图片
		this.goodsImages = merchants.getImgLists();

		DalsaTecConfigure dalsaTecConfigure = merchants.getDalsaTecConfigure();
		// The type shown is the configure's name, not the numeric merchant type.
		this.merchantTypeView.setText(dalsaTecConfigure.getConfigureName());
		this.showImages(this.goodsImages);
	}

	/**
	 * 显示特殊属性
	 */
	public void showAttributes(List<DalsaTecMerchantsAttribute> merchantsAttributes, LinearLayout layout) {
		// Each attribute gets its own inflated row with disabled fields; an empty list adds no
		// rows.
		int attributeCount = merchantsAttributes.size();
		if (attributeCount > 0) {
			for (int i = 0; i < attributeCount; i++) {
				DalsaTecMerchantsAttribute attribute = merchantsAttributes.get(i);

				// 创建行布局
				View attributeLayout = inflater.inflate(R.layout.view_shangjiatexing, null);

				// 加载信息
				Button deleteButton = (Button) attributeLayout.findViewById(R.id.button_delete);
				EditText nameEdit = (EditText) attributeLayout.findViewById(R.id.edittext_attribute);
				EditText valueEdit = (EditText) attributeLayout.findViewById(R.id.edittext_shuxingzhi);
				nameEdit.setText(attribute.getAttributeName());
				valueEdit.setText(attribute.getAttributeValue());
				nameEdit.setEnabled(false);
				valueEdit.setEnabled(false);

				// 置入属性行
				layout.addView(attributeLayout);
			}
		}
	}

	/**
	 * 显示图片
	 */
	public void showImages(List<DalsatecGoodsImage> goodsImages) {
		// Image i loads from its URL into slot i; with fewer than five images, the next slot shows
		// the placeholder drawable. For example, 3 images fill slots 0 to 2 and put the
		// placeholder in slot 3.
		int imageCount = goodsImages.size();
		if (imageCount > 0) {
			for (int i = 0; i < imageCount; i++) {
				DalsatecGoodsImage goodsImage = goodsImages.get(i);
				this.pictureViews.get(i).setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(goodsImage.getImgUrl(), pictureViews.get(i));
			}
			if (imageCount != 5) {
				this.pictureViews.get(imageCount).setVisibility(View.VISIBLE);
				this.pictureViews.get(imageCount).setImageResource(R.drawable.picture);
			}

		}
	}

	/**
	 * 选择图片后执行的操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On success, the chosen file is shown in slot requestCode.
		if (resultCode == RESULT_OK) {
			// 从返回的intent中获取文件路径
			File imageFile = getFileFromUri(data.getData());

			// 置入图片
			ImageLoader.getInstance().displayImage(Uri.fromFile(imageFile).toString(), this.pictureViews.get(requestCode));
			// The old file at that index is dropped and the new one is appended at the end, so
			// [a,b,c] with slot 1 gives [a,c,d].
			if (requestCode < this.imageFiles.size()) {
				this.imageFiles.remove(requestCode);
			}
			this.imageFiles.add(imageFile);

		}
	}

	/**
	 * 根据图片位置获取图片文件
	 */
	private File getFileFromUri(Uri fileUri) {
		String[] fileColumns = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(fileUri, fileColumns, null, null, null);
		// Throws if the DATA column is absent, unlike the lenient lookup in the entry screen.
		int fileIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String imagePath = cursor.getString(fileIndex);
		return new File(imagePath);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves every long press unhandled.
		switch (v.getId()) {
		default:
			return false;
		}
	}

	/**
	 * 处理按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only back and cancel act; clicks on the type view and the picture slots fall through to
		// default.
		switch (v.getId()) {
		case R.id.button_back:
		case R.id.button_bottom_cancel:
			// 返回或取消
			this.finish();
			break;
			

		default:
			break;
		}
	}

}
