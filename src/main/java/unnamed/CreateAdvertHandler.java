/*
 * Reacts to advert submission outcomes. Message 1 shows a success alert whose button sets result 1
 * and closes the form. Message 2 sets result 0 and finishes at once.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.CreateAdvertActivity;

public class CreateAdvertHandler implements Handler.Callback {
	
	final CreateAdvertActivity activity;
	
	public CreateAdvertHandler(CreateAdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle("提示");
				// Because the alert is not cancelable, back cannot dismiss it, and the button is
				// the only way out.
				builder.setCancelable(false);
				builder.setMessage("提交成功");
				builder.setPositiveButton("确定", new AdvertFinishListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
				break;
			case 2:
				this.activity.setResult(0);
				this.activity.finish();
				break;
		}
		// False leaves the message to the Handler's own handleMessage as well.
		return false;
	}

}
