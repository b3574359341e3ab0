/*
 * Shows the seller's goods as a paged list filtered by a status chosen from a three-label popup.
 * GoodsListTask2 fetches one page for the current status and page and reports through
 * GoodsListHandler. Static accessors let outside code set goodsList, adapter and pageIndex. A
 * reset sets the page back to 1 and drops the adapter before loading again. Tapping an item opens
 * DisposeGoodsActivity, and result 1112 from it reloads the first page.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalsatec.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsatecGoods;

import unnamed.GoodsListHandler;
import unnamed.GoodsListRefreshRunnable;
import unnamed.StringListAdapter;
import unnamed.GoodsListAdapter;
import unnamed.GoodsListTask2;
import unnamed.LoadMoreListener;
import unnamed.SearchPopupWindow;
import unnamed.SearchItemClickCallback;
import unnamed.XListViewListener;

public class GoodsListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
    LoadMoreListener, SearchItemClickCallback,XListViewListener {
  
  private ImageButton backButton;
  private TextView statusText;
  private XListView listView;
  
  private GoodsListAdapter adapter;
  private StringListAdapter statusAdapter; 
  private SearchPopupWindow statusMenu;
  
  private Handler handler;
  
  private List<DalsatecGoods> goodsList;
  /**
   * This class only resets it to 1. onLoadMore requests whatever value it holds, so moving to the
   * next page happens through setPageIndex.
   */
  private int pageIndex = 1;
  /**
   * The default is the same status that the "已上架" menu label selects.
   */
  private int status = DalsatecGoods.DALSATEC_GOODS_STATUS4;
  
  /**
   * Comes from the "isvip" extra and defaults to 0. It is only forwarded to DisposeGoodsActivity.
   */
  private int isVip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_products_list);
    initViews();
    bindListeners();
  }
  
  public  void initViews(){
    backButton = (ImageButton)findViewById(R.id.products_list_back);
    statusText = (TextView)findViewById(R.id.products_list_status);
    listView = (XListView)findViewById(R.id.products_list_list_view);
    handler = new GoodsListHandler(this);
    List<String> labels = new ArrayList<String>();
    labels.add("已上架");
    labels.add("待审核");
    labels.add("审核不通过");
    statusAdapter = new StringListAdapter(this, labels);
    statusMenu = new SearchPopupWindow(this);
    statusMenu.setAdapter(statusAdapter);
    statusMenu.setOnItemClickListener(this);
    isVip = getIntent().getIntExtra("isvip", 0);
  }
  
  public void bindListeners(){
    backButton.setOnClickListener(this);
    statusText.setOnClickListener(this);
    listView.setOnItemClickListener(this);
    listView.setPullLoadEnable(true);
    listView.setXListViewListener(this);
    listView.setPullRefreshEnable(false);
    // The first page of the default status is requested as soon as the listeners are bound.
    loadGoods(status, pageIndex);
  }
  
  public void loadGoods(int status, int pageIndex){
    new GoodsListTask2(this, handler, status, pageIndex).execute();
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    DalsatecGoods goods = (DalsatecGoods) parent.getItemAtPosition(position);
    int goodsId = goods.getGoodsId();
    Intent intent = new Intent(this, DisposeGoodsActivity.class);
    intent.putExtra("goodsId", goodsId);
    intent.putExtra("isvip", isVip);
    startActivityForResult(intent, 1111);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A 1112 result from the dispose screen clears the list and reloads page 1 of the current
    // status. This relies on goodsList already being set, since clear is called without a null
    // check.
    if(requestCode == 1111 && 
        resultCode == 1112){
      goodsList.clear();
      adapter = null;
      pageIndex = 1;
      loadGoods(status, pageIndex);
    }
  }

  @Override
  public void onItemClick2(AdapterView<?> parent, View view, int position, long id) {
    if(goodsList != null){
      goodsList.clear();
    }
    adapter = null;
    pageIndex = 1;
    String statusDesc = (String)parent.getItemAtPosition(position);
    // For example, picking "待审核" sets STATUS2 and loads page 1. A label that matches no branch
    // keeps the old status but still resets and reloads.
    if("待审核".equals(statusDesc)){
      status = DalsatecGoods.DALSATEC_GOODS_STATUS2;
    }else if("审核不通过".equals(statusDesc)){
      status = DalsatecGoods.DALSATEC_GOODS_STATUS3;
    }else if("已上架".equals(statusDesc)){
      status = DalsatecGoods.DALSATEC_GOODS_STATUS4;
    }
    statusText.setText(statusDesc);
    loadGoods(status, pageIndex);
  }

  @Override
  public void onLoadMore() {
    loadGoods(status, pageIndex);
  }
  
  public void finishLoadDelayed(){
    // After 1000 ms, GoodsListRefreshRunnable runs through the handler with this activity.
    handler.postDelayed(new GoodsListRefreshRunnable(this), 1000L);
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()){
    case R.id.products_list_back:
      finish();
      break;
    case R.id.products_list_status:
      // The popup opens as a drop-down anchored under the status text.
      statusMenu.showAsDropDown(statusText);
      break;
    }
  }

  public static XListView getListView(GoodsListActivity goodsListActivity) {
    return goodsListActivity.listView;
  }

  public static void setAdapter(GoodsListActivity goodsListActivity, GoodsListAdapter adapter) {
    goodsListActivity.adapter = adapter;
  }

  public static GoodsListAdapter getAdapter(GoodsListActivity goodsListActivity) {
    return goodsListActivity.adapter;
  }

  public static void setGoodsList(GoodsListActivity goodsListActivity, List<DalsatecGoods> list) {
    goodsListActivity.goodsList = list;
  }

  public static List<DalsatecGoods> getGoodsList(GoodsListActivity goodsListActivity) {
    return goodsListActivity.goodsList;
  }

  public static int getPageIndex(GoodsListActivity goodsListActivity) {
    return goodsListActivity.pageIndex;
  }

  public static void setPageIndex(GoodsListActivity goodsListActivity, int i) {
    goodsListActivity.pageIndex = i;
  }

  @Override
  public void onRefresh() {
    // Unlike the other resets, this one does not clear goodsList.
    pageIndex = 1;
    adapter = null;
    loadGoods(status, pageIndex);
  }
}
