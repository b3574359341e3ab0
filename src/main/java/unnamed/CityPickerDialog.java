/*
 * Dialog hosting a city picker layout with confirm and cancel buttons. The public view fields are
 * filled in onCreate, which runs when the dialog is first shown, so callers can wire listeners
 * only after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import net.dalsatec.view.CityPicker;

/**
 * 选择城市的对话框 
 */
public class CityPickerDialog extends Dialog { 
	private Context context;
	 public Button confirmButton;
	 public Button cancelButton;
	 public CityPicker cityPicker;
	 public CityPickerDialog(Context context) {
		  this(context, R.style.MessageDialog);
	 }
	 public CityPickerDialog(Context context, int theme) {
		  super(context, theme);   
		  this.context = context;
		  // Touches outside the dialog do not close it; closing takes code or the back key.
		  setCanceledOnTouchOutside(false);
	 } 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_citypicker);
		confirmButton = (Button) findViewById(R.id.city_confirm);
		cancelButton = (Button) findViewById(R.id.city_cancel);
		cityPicker = (CityPicker) findViewById(R.id.citypicker);	
	}
	 /**
		 * 关闭对话框
		 */
		public void dismissIfShowing(){
			// Dismisses only while showing, so a repeated call does nothing.
			if(this!=null && this.isShowing()){
				this.dismiss();
			}
		}
 }
