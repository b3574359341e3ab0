/*
 * Dialog with start and end date fields plus confirm and cancel buttons. The mode given at
 * construction picks the default range filled in onCreate: 1 for the past week, 2 for the coming
 * week, and any other value leaves the layout's own text. Public views are bound in onCreate, so
 * they are null until the dialog is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期范围的对话框
 */
public class DateRangeDialog extends Dialog {
	Context context;
	private int mode;
	public Button confirmButton;
	public Button cancelButton;
	public TextView startDateView;
	public TextView endDateView;
	public LinearLayout startLayout;
	public LinearLayout endLayout;

	public DateRangeDialog(Context context,int mode) {
		this(context, R.style.MessageDialog,mode);
	}

	public DateRangeDialog(Context context, int theme,int mode) {
		super(context, theme);
		this.context = context;
		this.mode = mode;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_date_range_dialog);
		confirmButton = (Button) findViewById(R.id.date_confirm_btn);
		cancelButton = (Button) findViewById(R.id.date_cancel_btn);
		startDateView = (TextView) findViewById(R.id.start_date);
		endDateView = (TextView) findViewById(R.id.end_date);
		startLayout = (LinearLayout) findViewById(R.id.start_layout);
		endLayout = (LinearLayout) findViewById(R.id.end_layout);
		// Dates use yyyy-MM-dd in the default locale; one week is 7*24*3600*1000 = 604,800,000 ms,
		// which still fits in an int, so mode 1 ends today and starts seven days earlier.
		if(mode==1){
			startDateView.setText(new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(System.currentTimeMillis()-7*24*3600*1000)));
			endDateView.setText(new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date()));
		}else if(mode ==2){
			startDateView.setText(new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date()));
			endDateView.setText(new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(System.currentTimeMillis()+7*24*3600*1000)));
		}
		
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
