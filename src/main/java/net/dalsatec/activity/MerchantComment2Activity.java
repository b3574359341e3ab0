/*
 * Shows paged reviews for the merchant whose id is stored under merchantsId, using a layout shared
 * with another review page whose widgets are hidden first. initViews attaches a LoadMoreView
 * footer and requests page 1 through BusinessReviewBackgroundTask. Results go through the handler
 * to MerchantComment2Callback, which reaches the list, progress bar, adapter, footer and page
 * number through the static accessors. Each onLoadMore requests whatever page number pageIndex
 * holds at that moment.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import net.dalsatec.R;

import unnamed.MerchantComment2Callback;
import unnamed.BusinessReviewAdapter;
import unnamed.BusinessReviewBackgroundTask;
import unnamed.PreferenceStore;
import unnamed.LoadMoreView;
import unnamed.LoadMoreListener;

/**
 * 商家评价
 * 
 */
public class MerchantComment2Activity extends Activity implements View.OnClickListener, LoadMoreListener {

    private ListView commentList;

    /**
     * Starts at 1 and changes only through setPageIndex. onLoadMore reuses it unchanged, so the
     * page advances only if the result handling raises it.
     */
    private int pageIndex = 1;

    private Button backButton;

    private BusinessReviewAdapter commentAdapter;

    private LoadMoreView footerView;

    private String merchantId;

    private ProgressBar progressBar;
    private Handler handler = new Handler(new MerchantComment2Callback(this));

    private PreferenceStore preferences;

    public static ListView getCommentList(MerchantComment2Activity encloser) {
        return encloser.commentList;
    }

    public static ProgressBar getProgressBar(MerchantComment2Activity encloser) {
        return encloser.progressBar;
    }

    public static void setCommentAdapter(MerchantComment2Activity encloser,
            BusinessReviewAdapter commentAdapter) {
        encloser.commentAdapter = commentAdapter;
    }

    public static BusinessReviewAdapter getCommentAdapter(MerchantComment2Activity encloser) {
        return encloser.commentAdapter;
    }

    public static int getPageIndex(MerchantComment2Activity encloser) {
        return encloser.pageIndex;
    }

    public static void setPageIndex(MerchantComment2Activity encloser, int pageIndex) {
        encloser.pageIndex = pageIndex;
    }

    public static LoadMoreView getFooterView(MerchantComment2Activity encloser) {
        return encloser.footerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_comment);
        // the layout also holds MerchantCommentActivity's back button, review button and list
        for (int id : new int[] { R.id.btn_back, R.id.lv_merchant_comment }) {
            findViewById(id).setVisibility(View.GONE);
        }
        ((View) findViewById(R.id.btn_comment).getParent()).setVisibility(View.GONE);
        // Runs after the hiding, so initViews binds to this page's own back button and list.
        initViews();
    }

    /**
     * 初始化所有views
     */
    public void initViews() {
        backButton = (Button) findViewById(R.id.back_button);
        commentList = (ListView) findViewById(R.id.advert_list);
        progressBar = (ProgressBar) findViewById(R.id.wait_progress);
        footerView = new LoadMoreView(MerchantComment2Activity.this);
        // The footer is added before any adapter is set, which older platform versions require for
        // addFooterView.
        commentList.addFooterView(footerView);
        footerView.setOnLoadMoreListener(this);

        backButton.setOnClickListener(this);

        preferences = PreferenceStore.getInstance(this);
        // Defaults to the string 0 when no merchant id is stored, and the request still goes out
        // with that value.
        merchantId = preferences.getString("merchantsId", "0");
        // 请求后台数据
        new BusinessReviewBackgroundTask(this, handler, pageIndex, merchantId).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the same merchantId as the first request, so only pageIndex decides which page is
        // fetched.
        new BusinessReviewBackgroundTask(this, handler, pageIndex, merchantId).execute();
    }
}
