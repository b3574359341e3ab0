/*
 * Click listener for the sign-in dialog's two buttons; both close the dialog.
 */
package unnamed;

import android.view.View;

import net.dalsatec.R;
import net.dalsatec.activity.SignlistActivity;
import net.dalsatec.entity.DalsatecSignIn;

public class SignClickListener implements View.OnClickListener {
	final SignlistActivity activity;
	DalsatecSignIn signIn;

	public SignClickListener(SignlistActivity a, DalsatecSignIn signIn) {
		activity = a;
		this.signIn = signIn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.message_confirm_btn:
				SignlistActivity.getSignDialog(activity).dismiss();
				break;
			// The button with the cancel id starts the sign-in, but only when canSignToday allows
			// it; SignInTask gets the activity's handler to report through.
			case R.id.message_cancel_btn:
				// 签到
				if (SignlistActivity.canSignToday(activity)) {
					new SignInTask(activity, SignlistActivity.getHandler(activity), signIn).execute();
				}
				SignlistActivity.getSignDialog(activity).dismiss();
				break;
			default:
				break;
		}
	}
}
