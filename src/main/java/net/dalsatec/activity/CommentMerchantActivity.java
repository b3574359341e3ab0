/*
 * Review form for one merchant, whose name, phone, address and image URL arrive as intent extras.
 * initViews finds the views and reads the intent, fillMerchantInfo fills them in and wires the
 * buttons, and the submit button validates the text and star rating before AddReviewTask sends the
 * review with the "orgId" extra and user type.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import net.dalsatec.R;

import unnamed.AddReviewTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ToastUtil;

public class CommentMerchantActivity extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private ImageView merchantImage;
	private TextView merchantName;
	private TextView merchantPhone;
	private TextView merchantAddress;
	private RatingBar ratingBar;
	private EditText commentInput;
	private Button submitButton;
	
	private Intent intent;
	/**
	 * Read from the rating bar on each submit; 0 means no stars chosen.
	 */
	private float rating = 0;//星级评分
	private int userType;//用户类型
	private String commentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_comment_layout);

		initViews();
		fillMerchantInfo();
	}

	public void initViews(){
		merchantName = (TextView) findViewById(R.id.cname_tv);
		merchantPhone = (TextView) findViewById(R.id.cphone_tv);
		merchantAddress = (TextView) findViewById(R.id.cadress_tv);
		merchantImage = (ImageView) findViewById(R.id.gimage);
		backButton = (ImageButton) findViewById(R.id.backbtn);
		submitButton = (Button) findViewById(R.id.submit_btn2);
		commentInput = (EditText) findViewById(R.id.content_et);
		ratingBar = (RatingBar) findViewById(R.id.pingfen);
		// The intent is kept here, so fillMerchantInfo and submitComment depend on initViews
		// running first.
		intent = getIntent();
		// The user type comes from the "isWho" extra, 0 when absent.
		userType =  intent.getIntExtra("isWho", 0);
	}
	
	public void fillMerchantInfo(){
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		merchantName.setText(intent.getStringExtra("merName"));
		merchantPhone.setText(intent.getStringExtra("merPhone"));
		merchantAddress.setText(intent.getStringExtra("merAddress"));
		
		//加载图片
		ImageLoader.getInstance().displayImage(intent.getStringExtra("merImg"), merchantImage);
	}
	
	/**
	 * 提交评论
	 */
	public void submitComment() {
		commentText = commentInput.getText().toString();
		rating = ratingBar.getRating();
		int length = commentText.length();
		// Checked in order: empty text, more than 140 characters (140 passes, 141 fails), then no
		// rating; text made only of spaces passes since it is not trimmed.
		if ("".equals(commentText)) {
			ToastUtil.showToast(this, "评论不能为空");
		} else if (length > 140) {
			ToastUtil.showToast(this, "您的评论太长");
		} else if (rating <= 0) {
			ToastUtil.showToast(this, "请评分");
		} else {
			// The rating is sent as a string, so 3.5 stars becomes "3.5" and 4 becomes "4.0"; a
			// missing "orgId" extra sends 0.
			AddReviewTask reviewTask = new AddReviewTask(this, intent.getIntExtra("orgId", 0),""+rating, commentText, userType);
			reviewTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:// 返回
			finish();
			break;
		case R.id.submit_btn2:// 加点评点击事件
			submitComment();

			break;

		}
	}
}
