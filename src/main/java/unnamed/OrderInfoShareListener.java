/*
 * Share-result listener for the order detail screen whose cancel, complete and error callbacks all
 * do nothing, so sharing outcomes get no response here.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.dalsatec.activity.OrderInfoActivity;

public class OrderInfoShareListener implements PlatformActionListener {
	final OrderInfoActivity activity;

	public OrderInfoShareListener(OrderInfoActivity a) {
		activity = a;
	}

	public void onCancel(Platform platform, int action) {

	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

	}

	public void onError(Platform platform, int action, Throwable throwable) {

	}
}
