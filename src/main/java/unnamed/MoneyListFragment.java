/*
 * Lists the user's money records page by page in a pull-to-load XListView. Each fetch is a
 * MoneyListTask posting to handler, whose MoneyHandlerCallback fills the views and advances
 * pageIndex. loadData, onLoadMore, onRefresh and search differ only in page and filter. The first
 * fetch happens once the view exists and the fragment is visible. The start and end dates given to
 * search are reused by later page loads.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsatec.xlistview.XListView;

public class MoneyListFragment extends BaseLazyFragment
  implements AdapterView.OnItemClickListener, LoadMoreListener, XListViewListener
{
  MoneyRecordAdapter adapter;
  TextView dayGoldText;
  LinearLayout footerLayout;
  /**
   * The callback reads the package-visible views and pageIndex directly, so these must be bound in
   * onViewCreated before any result arrives.
   */
  private Handler handler = new Handler(new MoneyHandlerCallback(this));
  XListView listView;
  TextView monthGoldText;
  ProgressBar progressBar;
  private String searchKey;
  private String searchValue;
  TextView totalGoldText;
  int pageIndex = 1;
  Context context;

  @Override
  public void loadData()
  {
    if ((this.loaded) && (this.visibleToUser))
    {
      // Clearing loaded makes this first fetch happen only once, and it runs without the date
      // filter.
      new MoneyListTask(getActivity(), this.handler, this.pageIndex, Integer.valueOf(2), null, null).execute(new Void[0]);
      this.loaded = false;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(2130903150, container, false);
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
  }

  @Override
  public void onLoadMore()
  {
    // pageIndex was already advanced by the callback, so after page 1 arrives this asks for page 2
    // with the current dates.
    new MoneyListTask(getActivity(), this.handler, this.pageIndex, Integer.valueOf(2), this.searchKey, this.searchValue).execute(new Void[0]);
  }

  @Override
  public void onRefresh()
  {
    // Resetting the adapter to null tells the callback to start a new list instead of appending.
    this.pageIndex = 1;
    this.adapter = null;
    new MoneyListTask(getActivity(), this.handler, this.pageIndex, Integer.valueOf(2), this.searchKey, this.searchValue).execute(new Void[0]);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    this.listView = ((XListView)view.findViewById(2131296933));
    this.progressBar = ((ProgressBar)view.findViewById(2131296928));
    this.footerLayout = ((LinearLayout)view.findViewById(2131296929));
    this.dayGoldText = ((TextView)view.findViewById(2131296930));
    this.monthGoldText = ((TextView)view.findViewById(2131296931));
    this.totalGoldText = ((TextView)view.findViewById(2131296932));
    this.listView.setOnItemClickListener(this);
    this.listView.setPullLoadEnable(true);
    this.listView.setPullRefreshEnable(false);
    this.listView.setXListViewListener(this);
    this.loaded = true;
    loadData();
  }

  public void search(String startDate, String endDate)
  {
    this.searchKey = startDate;
    this.searchValue = endDate;
    this.adapter = null;
    this.pageIndex = 1;
    this.progressBar.setVisibility(View.VISIBLE);
    this.listView.setVisibility(View.GONE);
    this.footerLayout.setVisibility(View.GONE);
    new MoneyListTask(getActivity(), this.handler, this.pageIndex, Integer.valueOf(2), startDate, endDate).execute(new Void[0]);
  }

  /**
   * Posted on the same handler with a one-second delay, so the pull indicators stop shortly after
   * each result.
   */
  public void stopLoadingDelayed()
  {
    this.handler.postDelayed(new RefreshRunnable(this), 1000L);
  }
}
