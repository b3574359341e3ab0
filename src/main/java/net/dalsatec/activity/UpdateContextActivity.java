/*
 * Shows a paged list of content items with a clickable "load more" footer, and opens a tapped
 * item's detail page through IntentUtil. onCreate builds the views and then requests the current
 * page with CmsInfoListTask, which is given UpdateContextHandler to report back through. Code
 * outside the class reads and replaces the widgets, the adapter and the page number through the
 * static accessors. loadPage always requests whatever page holds, and nothing in this class
 * changes it except setPage, so moving to the next page is up to whoever calls setPage.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalsatec.entity.DalsaTecCmsInfo;
import net.dalsatec.view.MyListView;

import unnamed.IntentUtil;
import unnamed.CmsInfoAdapter;
import unnamed.CmsInfoListTask;
import unnamed.UpdateContextHandler;

public class UpdateContextActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button backButton;
    private MyListView listView;
    private LinearLayout loadMoreLayout;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    private LinearLayout noDataLayout;
    private TextView tipText;

    /**
     * Null until setAdapter is called, so getAdapter returns null before the first call to it.
     */
    private CmsInfoAdapter adapter = null;
    /**
     * Page number the next load requests; it starts at 1, so the first load in onCreate asks for
     * page 1.
     */
    private int page = 1;
    /**
     * Built at field initialisation and bound to this activity, so it already exists when onCreate
     * hands it to the first list task.
     */
    private Handler handler = new UpdateContextHandler(this);

    /**
     * These static accessors take the instance as a parameter and give code outside the class
     * access to otherwise private widgets and state.
     */
    public static MyListView getListView(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.listView;
    }

    public static LinearLayout getLoadMoreLayout(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.loadMoreLayout;
    }

    public static LinearLayout getNoDataLayout(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.noDataLayout;
    }

    public static ProgressBar getLoadMoreProgress(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.loadMoreProgress;
    }

    public static TextView getLoadMoreText(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.loadMoreText;
    }

    public static TextView getTipText(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.tipText;
    }

    public static void setAdapter(UpdateContextActivity updateContextActivity, CmsInfoAdapter cmsInfoAdapter) {
        updateContextActivity.adapter = cmsInfoAdapter;
    }

    public static CmsInfoAdapter getAdapter(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.adapter;
    }

    public static void setPage(UpdateContextActivity updateContextActivity, int i) {
        updateContextActivity.page = i;
    }

    public static int getPage(UpdateContextActivity updateContextActivity) {
        return updateContextActivity.page;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        initViews();
        // Must come after initViews, because loadPage changes the footer widgets that initViews
        // assigns.
        loadPage(page);
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.back_btn);
        listView = (MyListView) findViewById(R.id.user_info_listview);
        // The footer is inflated with no parent, so its children have to be looked up on moreView;
        // they are not in the activity's content layout.
        View moreView = LayoutInflater.from(this).inflate(R.layout.item_load_more, null);
        loadMoreLayout = (LinearLayout) moreView.findViewById(R.id.load_more_lay);
        loadMoreProgress = (ProgressBar) moreView.findViewById(R.id.load_progress);
        loadMoreText = (TextView) moreView.findViewById(R.id.load_text);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_lay);
        tipText = (TextView) findViewById(2131296460);
        // Adding the inflated view as a footer keeps the load-more row after the last list item
        // however many items are loaded.
        listView.addFooterView(moreView);
        backButton.setOnClickListener(this);
        loadMoreLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Puts the footer into its loading state (footer and spinner shown, tip hidden, loading text
     * set) and then starts an asynchronous task for the given page.
     */
    private void loadPage(int page) {
        loadMoreLayout.setVisibility(View.VISIBLE);
        loadMoreProgress.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        loadMoreText.setText("\u6B63\u5728\u52A0\u8F7D\u4E2D...");
        // The task gets the handler, not a callback, so results reach the activity through the
        // handler's messages.
        new CmsInfoListTask(this, handler, page).execute(new Void[0]);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;

        case R.id.load_more_lay: 
            // Reloads whatever page currently holds; if it is still 1, the first page is requested
            // again.
            loadPage(page);
            break;

        case 2131296273: 
            finish();
            break;
        }
    }

    /**
     * Builds the detail address by appending the tapped item's info id to a fixed base, so an item
     * whose id is 42 gives that base followed by 42. The cast assumes the row's item is a
     * DalsaTecCmsInfo.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentUtil.openWebPage(this, "\u66F4\u65B0\u5185\u5BB9",
                (new StringBuilder(
                        "http://www.app-service.example/CmsAndMerchantAction/getCmsInfoByInfoId.do?infoId="
                        )).
                append(((DalsaTecCmsInfo)parent.getItemAtPosition(position)).getInfoId()).toString(), 1);
    }
}
