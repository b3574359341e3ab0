/*
 * Applies task results to ShopListActivity. A page of merchants creates the list adapter on first
 * use or appends to it, advances the page index and toggles the loading, load-more and empty
 * views. A city list is stored on the activity and also appended to the shared
 * CategoryConstants.cityList.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.dalsatec.activity.ShopListActivity;
import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.DalsaTecOrgBase;

/**
 * 商家列表处理器：what 1 为一页商家（OrgListTask），what 2 为开放城市（ConfigureLoadTask）
 */
public class ShopListHandler extends Handler {
	final ShopListActivity activity;

	public ShopListHandler(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 下次加载下一页
			ShopListActivity.setPageIndex(activity, ShopListActivity.getPageIndex(activity) + 1);
			// obj must be the merchant list of one page.
			List<DalsaTecOrgBase> merchants = (List<DalsaTecOrgBase>) msg.obj;
			// The first page creates and attaches the adapter, and later pages append to it;
			// starting over requires the adapter to be null again.
			if (ShopListActivity.getAdapter(activity) == null) {
				ShopListActivity.setAdapter(activity, new OrgListAdapter(activity, merchants));
				ShopListActivity.getListView(activity).setAdapter(ShopListActivity.getAdapter(activity));
			} else {
				ShopListActivity.getAdapter(activity).addOrgs(merchants);
			}
			ShopListActivity.getLoadingView(activity).setVisibility(View.GONE);
			ShopListActivity.getListView(activity).setVisibility(View.VISIBLE);
			// 不足一页即最后一页，隐藏加载更多；列表为空时显示空视图
			if (merchants.size() < 10) {
				ShopListActivity.getLoadMoreView(activity).setVisibility(View.GONE);
				if (ShopListActivity.getAdapter(activity).getCount() == 0) {
					ShopListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
					ShopListActivity.getListView(activity).setVisibility(View.GONE);
				}
			} else {
				ShopListActivity.getLoadMoreView(activity).setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			ShopListActivity.setConfigureList(activity, (List<DalsaTecConfigure>) msg.obj);
			// The cities are appended, not replaced, so the static list grows with each message of
			// this kind.
			CategoryConstants.cityList.addAll(ShopListActivity.getConfigureList(activity));
			break;
		}
	}
}
