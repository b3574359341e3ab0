/*
 * Confirmation dialog with a title, a message and a confirm button; the showCancel flag given at
 * construction fixes the cancel button's visibility. Views are looked up in onCreate, which runs
 * when the dialog is first shown, so setTitleAndMessage and the public fields need the dialog
 * shown first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 确定对话框
 */
public class ConfirmDialog extends Dialog {
	Context context;
	public Button confirmButton;
	public Button cancelButton;
	public TextView messageView;
	public TextView titleView;
	private boolean showCancel;

	public ConfirmDialog(Context context,boolean showCancel) {
		this(context, R.style.MessageDialog,showCancel);
	}

	public ConfirmDialog(Context context, int theme,boolean showCancel) {
		super(context, theme);
		this.context = context;
		this.showCancel = showCancel;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_confirm_dialog);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		messageView = (TextView) findViewById(R.id.message);
		titleView = (TextView) findViewById(R.id.titleView);
		// A true flag hides the cancel button and false shows it.
		if(showCancel){
			cancelButton.setVisibility(View.GONE);
		}else{
			cancelButton.setVisibility(View.VISIBLE);
		}
	}
	public void setTitleAndMessage(String title,String message){
		titleView.setText(title);
		messageView.setText(message);
	}
	/**
	 * 关闭对话框
	 */
	public void dismissIfShowing(){
		// Dismisses only while showing, so a second call does nothing.
		if(this!=null && this.isShowing()){
			this.dismiss();
		}
	}
}
