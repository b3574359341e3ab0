/*
 * Shows loaded news. Each message advances the page counter and, when it carries a list, wraps
 * that list as the single group of a new NewsListAdapter, which replaces the adapter on the news
 * list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.NewsActivity;
import net.dalsatec.entity.DalsaTecNews;

/**
 * 新闻处理器
 * 
 */
public class NewsHandler extends Handler{
	final NewsActivity activity;
	
	public NewsHandler(NewsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		NewsActivity.setPage(activity, NewsActivity.getPage(activity) + 1);
		
		List<DalsaTecNews> news = (List<DalsaTecNews>) msg.obj;
		if (news != null) {
			// The new adapter holds only this page, so earlier pages are not kept. A null payload
			// leaves the current adapter in place.
			List<List<DalsaTecNews>> datas = new ArrayList<List<DalsaTecNews>>();
			datas.add(news);
			NewsListAdapter adapter = new NewsListAdapter(activity, datas);
			NewsActivity.getNewsList(activity).setAdapter(adapter);
		}
	}
}
