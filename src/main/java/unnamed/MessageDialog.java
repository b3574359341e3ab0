/*
 * Message dialog with confirm and cancel buttons and one text line set through setMessage. Views
 * are bound in onCreate, which runs on first show, so setMessage and the public buttons work only
 * after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * 通用提示框
 */
public class MessageDialog extends Dialog {
	Context context;
	public Button confirmButton;
	public Button cancelButton;
	private TextView messageView;

	public MessageDialog(Context context) {
		this(context, R.style.MessageDialog);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_message_dialog);
		confirmButton = (Button) findViewById(R.id.message_confirm_btn);
		messageView = (TextView) findViewById(R.id.message_text);
		cancelButton = (Button) findViewById(R.id.message_cancel_btn);
	}
	public void setMessage(String message){
		messageView.setText(message);
	}
	/**
	 * 关闭对话框
	 */
	public void dismissIfShowing(){
		// dismiss runs only while showing, so extra calls do nothing.
		if(this!=null && this.isShowing()){
			this.dismiss();
		}
	}
}
