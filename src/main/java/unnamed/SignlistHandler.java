/*
 * Drives the sign-in grid. A what of 1 pads the signed list to 35 cells, rebuilds the grid
 * adapter, stores the signed-day count and hides the loading layout. A what of 2 only hides
 * loading, 3 shows the result popup, stores today's compact date under the today-sign key and
 * reloads the list, and 4 shows the popup with the error text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.dalsatec.activity.SignlistActivity;

public class SignlistHandler extends Handler {
	final SignlistActivity activity;

	public SignlistHandler(SignlistActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:// 已签到
				List signAcitivities = (List) msg.obj;
				// 不足35条的部分填充占位
				signAcitivities.addAll(SignlistActivity.createEmptySignList(activity, 35 - signAcitivities.size()));
				SignlistActivity.setSignAdapter(activity, new SignInListAdapter(activity, signAcitivities));
				SignlistActivity.getSignGrid(activity).setAdapter(SignlistActivity.getSignAdapter(activity));
				// The count comes from countSignedDays over the padded list and is kept as the
				// today index, which is also shown as the day count.
				SignlistActivity.setTodaySignIndex(activity, SignlistActivity.countSignedDays(activity, signAcitivities));
				SignlistActivity.getSignDaysText(activity).setText(SignlistActivity.getTodaySignIndex(activity) + "");

				// 隐藏loading
				SignlistActivity.getLoadingLayout(activity).setVisibility(View.GONE);
				break;
			case 2:// 加载失败
				// 隐藏loading
				SignlistActivity.getLoadingLayout(activity).setVisibility(View.GONE);
				break;
			case 3:
				SignlistActivity.getPopupLayout(activity).setVisibility(View.VISIBLE);
				SignlistActivity.showResultText(activity, msg.obj.toString());

				// 标记签到
				PreferenceStore.getInstance(activity).putString(SignlistActivity.getTodaySignKey(),
						DateUtils.getCompactDate());

				// 重新加载
				SignlistActivity.reloadSignList(activity);
				break;
			case 4:// 提示错误
				SignlistActivity.getPopupLayout(activity).setVisibility(View.VISIBLE);
				SignlistActivity.showResultText(activity, msg.obj.toString());
				break;
		}
	}
}
