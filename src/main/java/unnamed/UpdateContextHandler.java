/*
 * Applies one page of content-list results. Each message first resets the loading UI: the refresh
 * ends and the "load more" footer is shown with its idle label. A null result hides the footer;
 * the first non-empty page creates the adapter, later pages are appended, and any non-null result
 * advances the page counter. A page of fewer than 20 entries is taken as the last one and hides
 * the footer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.UpdateContextActivity;

/**
 * 分页加载列表的结果处理
 */
public class UpdateContextHandler extends Handler {
    final UpdateContextActivity activity;
    
    public UpdateContextHandler(UpdateContextActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        UpdateContextActivity.getNoDataLayout(activity).setVisibility(View.GONE);
        UpdateContextActivity.getListView(activity).onRefreshComplete();
        UpdateContextActivity.getLoadMoreProgress(activity).setVisibility(View.GONE);
        UpdateContextActivity.getLoadMoreText(activity).setText("点击加载更多...");
        UpdateContextActivity.getLoadMoreLayout(activity).setVisibility(View.VISIBLE);

		List cmsList = (List) msg.obj;

        // A null result leaves the page number unchanged, so the same page is requested again; it
        // is replaced by an empty list so the size check below works.
        if (cmsList == null) {
            cmsList = new ArrayList();
            UpdateContextActivity.getLoadMoreLayout(activity).setVisibility(View.GONE);
        } else {
            if (UpdateContextActivity.getAdapter(activity) == null) {
                // An empty first page creates no adapter, so the no-data check below still sees
                // null.
                if (cmsList.size() > 0) {
                    UpdateContextActivity.setAdapter(activity, new CmsInfoAdapter(activity.getApplicationContext(), cmsList));
                    UpdateContextActivity.getListView(activity).setAdapter(UpdateContextActivity.getAdapter(activity));
                }
                // E.g. 20 entries keep the footer, while 13 hide it as the last page.
                if (cmsList.size() < 20) {
                    UpdateContextActivity.getLoadMoreLayout(activity).setVisibility(View.GONE);
                }
            } else {
            	UpdateContextActivity.getAdapter(activity).addInfos(cmsList);
            	if (cmsList.size() < 20) {
            		UpdateContextActivity.getLoadMoreLayout(activity).setVisibility(View.GONE);
            	}
            }
            UpdateContextActivity.setPage(activity, UpdateContextActivity.getPage(activity) + 1);
        }
        
        // The tip shows only when this result is empty and no earlier page has built an adapter.
        if (cmsList.size() <= 0 && UpdateContextActivity.getAdapter(activity) == null) { //没数据
        	UpdateContextActivity.getTipText(activity).setVisibility(View.VISIBLE);
        }
    }
}
