/*
 * Shows the user's own adverts in a paged XListView that can be filtered by status. onCreate wires
 * the views, builds a popup of five status labels and starts the first AdvertisingListTask. Every
 * load, whether the first, a load-more, a refresh or a filter change, runs loadAdverts with the
 * current page and status fields against the same URL. The task reports back through handler. The
 * static accessors give code outside the class read and write access to the list view, page and
 * adapter.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dalsatec.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecAdvertising;

import unnamed.MyAdvertsRefresher;
import unnamed.LoadMoreListener;
import unnamed.MyAdvertsCallback;
import unnamed.SearchItemClickCallback;
import unnamed.SearchPopupWindow;
import unnamed.XListViewListener;
import unnamed.AdvertisingListTask;
import unnamed.StringListAdapter;
import unnamed.AdvertisingAdapter;

public class MyAdvertsActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreListener, 
		SearchItemClickCallback, XListViewListener {
	
	private Button backButton;
	private XListView listView;
	private Button filterButton;
	private int page = 1;
	/**
	 * -1 means no status filter, so loadAdverts builds the task without a status argument. The
	 * popup labels map to 0 through 3.
	 */
	private int status = -1;
	/**
	 * Receives results from AdvertisingListTask. stopLoadDelayed also posts its delayed stop
	 * through it.
	 */
	private Handler handler = new Handler(new MyAdvertsCallback(this));
	private AdvertisingAdapter advertsAdapter;
	private StringListAdapter statusAdapter;
	private SearchPopupWindow searchPopup;
	//被选中的广告对象
	private DalsaTecAdvertising selectedAdvert;
	
	/**
	 * Static accessors take the instance explicitly so other classes can reach these private
	 * fields.
	 */
	public static XListView getListView(MyAdvertsActivity instance) {
		return instance.listView;
	}

	public static int getPage(MyAdvertsActivity instance) {
		return instance.page;
	}

	public static void setPage(MyAdvertsActivity instance, int page) {
		instance.page = page;
	}

	public static void setAdapter(MyAdvertsActivity instance,
			AdvertisingAdapter adapter) {
		instance.advertsAdapter = adapter;
	}
	
	public static AdvertisingAdapter getAdapter(MyAdvertsActivity instance) {
		return instance.advertsAdapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_adverts);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.button_title_left);
		listView = (XListView) findViewById(R.id.list_record);
		filterButton = (Button) findViewById(R.id.filter_status);
		
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Only pull-up load-more is enabled. Pull-down refresh is switched off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		filterButton.setOnClickListener(this);
		
		// onItemClick2 compares against these exact texts and maps them, in this order, to status
		// -1, 0, 1, 2 and 3. Renaming a label here without changing it there leaves status
		// unchanged.
		List<String> searchItems = new ArrayList<String>();
		searchItems.add("全部");
		searchItems.add("已过期");
		searchItems.add("已发布");
		searchItems.add("待审核");
		searchItems.add("审核不通过");
		statusAdapter = new StringListAdapter(this, searchItems);
		searchPopup = new SearchPopupWindow(this);
		searchPopup.setAdapter(statusAdapter);
		searchPopup.setOnItemClickListener(this);
		
		// The first load uses the initial values: page 1 and status -1, which means no filter.
		loadAdverts(status);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.filter_status:
			searchPopup.showAsDropDown(filterButton);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Remembered so onActivityResult can remove this same advert from the adapter.
		selectedAdvert = (DalsaTecAdvertising) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, CreateAdvertActivity.class);
		intent.putExtra("advert", selectedAdvert);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0, the value of Activity.RESULT_CANCELED, removes the advert remembered
		// in onItemClick. The request code is not consulted.
		if (resultCode == 0) {
			advertsAdapter.removeAdvertising(selectedAdvert);
		}
	};
	
	@Override
	public void onLoadMore() {
		// Uses the page field as it stands. This class never advances it, so the next page number
		// must come in through setPage.
		loadAdverts(status);
	}
	
	/**
	 * The parameter shadows the field, and every caller here passes the field. For example,
	 * choosing 已发布 sets status 1, so the task is built with page 1 and status 1. Status -1 uses
	 * the constructor without a status.
	 */
	public void loadAdverts(int status) {
		if (status == -1) {
			new AdvertisingListTask(this, handler, page).execute("http://www.appserver.example/userAdvertisingAction/getUserAdver.do");
		} else {
			new AdvertisingListTask(this, handler, page, status).execute("http://www.appserver.example/userAdvertisingAction/getUserAdver.do");
		}
	}
	
	@Override
	public void onItemClick2(AdapterView<?> parent, View v, int position,
			long id) {
		// Resetting page to 1 and dropping the adapter makes the new filter load from the first
		// page.
		advertsAdapter = null;
		page = 1;
		// A label that matches none of the branches keeps the previous status but still updates
		// the button text and reloads.
		String filter = (String) parent.getItemAtPosition(position);
		if ("全部".equals(filter)) {
			status = -1;
		} else if ("已过期".equals(filter)) {
			status = 0;
		} else if ("已发布".equals(filter)) {
			status = 1;
		} else if ("待审核".equals(filter)) {
			status = 2;
		} else if ("审核不通过".equals(filter)) {
			status = 3;
		}
		// The filter button shows the chosen label, so the current filter stays visible.
		filterButton.setText(filter);
		loadAdverts(status);
	}

	@Override
	public void onRefresh() {
		page = 1;
		advertsAdapter = null;
		loadAdverts(status);
	}
	
	public void stopLoadDelayed() {
		// Stops the refresh and load-more indicators after 1000 ms through the same handler.
		handler.postDelayed(new MyAdvertsRefresher(this), 1000);
	}
	
}
