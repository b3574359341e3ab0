/*
 * Lists GOODS_TYPE5 orders in an XListView and reloads from page 1 both on refresh and when a
 * broadcast with the action it registers reaches InquiryOrderReceiver. Requests go through
 * GoodsOrderListTask with this fragment's handler, so InquiryOrderHandler applies each result and
 * advances pageNumber. InquiryStopLoadingTask then stops the pull indicators one second later. The
 * receiver is registered with the activity in onActivityCreated and removed in onDestroy. A tap
 * opens the second order-details screen with the order id and an origin marker.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dalsatec.xlistview.XListView;

import net.dalsatec.activity.MerchantsOrderDetails2Activity;
import net.dalsatec.entity.DalsatecGoodsOrder;

public class InquiryOrderListFragment extends BaseLazyFragment
        implements AdapterView.OnItemClickListener, LoadMoreListener, XListViewListener {

    XListView listView;
    ProgressBar loadingBar;
    OrderListAdapter adapter = null;
    int pageNumber = 1;
    /**
     * Package-private, along with handler, so InquiryOrderReceiver can start a reload with the
     * same sort values and target.
     */
    String sortKey;
    String sortValue;
    Handler handler;
    private BroadcastReceiver receiver;

    public InquiryOrderListFragment() {
        this.handler = new Handler(new InquiryOrderHandler(this));
        // One receiver instance for the fragment's life, so the object unregistered is the one
        // registered.
        this.receiver = new InquiryOrderReceiver(this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.dalsatec.fragment.FragmentOrderXJ");
        // Paired with the unregister in onDestroy; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().registerReceiver(this.receiver, filter);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2130903158, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.listView = (XListView) view.findViewById(R.id.listview);
        this.loadingBar = (ProgressBar) view.findViewById(R.id.progress);
        this.listView.setOnItemClickListener(this);
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(false);
        this.listView.setXListViewListener(this);
        // Allows loadData's first request; the base class's visibleToUser flag must also be true.
        this.loaded = true;
        loadData();
    }

    public void finishLoading() {
        // Stops the pull indicators one second after a result, through the handler's message
        // queue.
        this.handler.postDelayed(new InquiryStopLoadingTask(this), 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DalsatecGoodsOrder order = (DalsatecGoodsOrder) adapterView.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), MerchantsOrderDetails2Activity.class);
        intent.putExtra("orderId", order.getId());
        // Unlike GoodsOrderListFragment, this list opens MerchantsOrderDetails2Activity and also
        // sends an origin marker.
        intent.putExtra("come_frme", "FragmentOrderXJ");
        startActivity(intent);
    }

    @Override
    public void loadData() {
        if (this.loaded && this.visibleToUser) {
            new GoodsOrderListTask(getActivity(), this.handler, this.pageNumber, DalsatecGoodsOrder.GOODS_TYPE5, this.sortKey, this.sortValue).execute(new Void[0]);
            // Keeps the lazy first load to one request per created view.
            this.loaded = false;
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded, e.g. page 2 after the first.
        new GoodsOrderListTask(getActivity(), this.handler, this.pageNumber, DalsatecGoodsOrder.GOODS_TYPE5, this.sortKey, this.sortValue).execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must stay paired with the register in onActivityCreated; removing either side breaks the other.
        getActivity().unregisterReceiver(this.receiver);
    }

    @Override
    public void onRefresh() {
        this.pageNumber = 1;
        // Same reset as InquiryOrderReceiver.onReceive, so the next result becomes the whole list.
        this.adapter = null;
        new GoodsOrderListTask(getActivity(), this.handler, this.pageNumber, DalsatecGoodsOrder.GOODS_TYPE5, this.sortKey, this.sortValue).execute(new Void[0]);
    }
}
