/*
 * Lets a merchant type a reply to a review passed in through the intent and submits it with
 * ReplayReviewTask, keyed by the review's business id. Blank input is ignored without any message.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecBusinessReview;

import unnamed.ReplayReviewTask;

/**
 * 商家回评界面
 */
public class MerchantReplyActivity extends Activity implements View.OnClickListener {

	private EditText replyEdit;
	private Button submitButton;
	private DalsaTecBusinessReview review;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_reply);
		initViews();
	}

	/**
	 * Precondition: the launching intent must carry extras holding a DalsaTecBusinessReview under
	 * "comment", or reading the review here throws.
	 */
	public void initViews() {
		replyEdit = (EditText) findViewById(R.id.reply_edit);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		// 接收评论对象
		review = (DalsaTecBusinessReview) getIntent().getExtras().get("comment");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			String reply = replyEdit.getText().toString();
			// An empty reply simply does nothing; the user gets no feedback.
			if (!TextUtils.isEmpty(reply)) {
				// The reply is tied to the review's business id, not to a separate review id.
				ReplayReviewTask replayReviewTask = new ReplayReviewTask(this, review.getBusinessId(), reply);
				replayReviewTask.execute();
			}
			break;

		default:
			break;
		}
	}
}
