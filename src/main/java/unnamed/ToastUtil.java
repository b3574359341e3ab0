/*
 * Shows short toasts through one shared Toast and cancels the previous one first, so a new message
 * replaces it instead of queueing; a null context does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
	static Toast toast;

	public static void showToast(Context context, String message) {
		if (context != null) {
			if (toast != null) {
				toast.cancel();
			}
			// Null or empty text is shown as an empty toast.
			if (TextUtils.isEmpty(message)) {
				message = "";
			}
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public static void showToast(Context context, int resId) {
		if (context != null) {
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
