/*
 * Dialog showing one message text, bound in onCreate on first show, so setMessage works only after
 * show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 通用提示框
 */
public class TipDialog extends Dialog {
	Context context;
	private TextView messageView;

	public TipDialog(Context context) {
		this(context, R.style.MessageDialog);
	}

	public TipDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tip_dialog);
		messageView = (TextView) findViewById(R.id.tip_message);
	}
	public void setMessage(String message){
		messageView.setText(message);
	}
	/**
	 * The int overload goes to TextView.setText(int), which treats it as a string resource id, not
	 * a number to print.
	 */
	public void setMessage(int message){
		messageView.setText(message);
	}
	/**
	 * 关闭对话框
	 */
	public void dismissIfShowing(){
		// dismiss runs only while showing.
		if(this!=null && this.isShowing()){
			this.dismiss();
		}
	}
}
