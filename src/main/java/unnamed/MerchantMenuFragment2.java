/*
 * Shows a menu list from MenuCatalog and starts the screen for the tapped item only when
 * checkMerchantState accepts the stored merchant state. One item scans a code with
 * ScanCodeActivity. Its result comes back to onActivityResult, which cuts an order id out of the
 * scanned text and opens that order's details. The merchant state is read from PreferenceStore on
 * each tap, so a change there applies at the next tap.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dalsatec.activity.MerchantComment2Activity;
import net.dalsatec.activity.MerchantOrderActivity;
import net.dalsatec.activity.MerchantsOrderDetailsActivity;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.qrcode.ScanCodeActivity;

public class MerchantMenuFragment2 extends BaseLazyFragment
        implements AdapterView.OnItemClickListener {

    /**
     * Set in onViewCreated to the hosting activity and used for toasts, intents and the adapter.
     */
    private Context context;
    private ListView listView;
    private MenuListAdapter menuAdapter;
    /**
     * Holds the merchant state that checkMerchantState reads under the key merstate.
     */
    private PreferenceStore userStore;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2130903213, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Set here, before loadData below (onActivityCreated runs after this). checkMerchantState
        // reads userStore, so it has to be set before any row can be tapped.
        this.context = getActivity();
        this.userStore = PreferenceStore.getInstance(this.context);
        this.listView = (ListView) view.findViewById(R.id.listView);
        this.listView.setOnItemClickListener(this);
        this.loaded = true;
        loadData();
    }

    // Only an approved merchant may use the menu; any other state shows a notice.
    public boolean checkMerchantState() {
        boolean flag = true;
        // Starts at 0, so an empty or unrecognised state string is handled like the first case
        // (state 0) and blocked.
        int state = 0;
        String merchantState = this.userStore.getString("merstate", "");
        if ("已删除".equals(merchantState)) {
            state = 0;
        } else if ("审核通过".equals(merchantState)) {
            state = 1;
        } else if ("待审核".equals(merchantState)) {
            state = 2;
        } else if ("审核不通过".equals(merchantState)) {
            state = 3;
        } else if ("未激活".equals(merchantState)) {
            state = 4;
        }
        // Only state 1 keeps flag true; 0, 2, 3 and 4 each show their own toast and return false.
        if (state == 0) {
            ToastUtil.showToast(this.context, "您的商户状态为已删除");
            flag = false;
        } else if (state != 1) {
            if (state == 2) {
                flag = false;
                ToastUtil.showToast(this.context, "您的商户状态为待审核中,请耐心等候");
            } else if (state == 3) {
                flag = false;
                ToastUtil.showToast(this.context, "您的商户状态为审核不通过,请修改资料");
            } else if (state == 4) {
                flag = false;
                ToastUtil.showToast(this.context, "您的商户未激活,请完善资料");
            }
        }
        return flag;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A rejected state returns before the item is read, so nothing opens.
        if (checkMerchantState()) {
            // Ids other than 1, 2 and 3 fall to default and open nothing.
            switch (((MenuItem) adapterView.getItemAtPosition(position)).getId()) {
                case 1:
                    // Request code 6 is the one onActivityResult matches to handle the scan.
                    startActivityForResult(new Intent(this.context, ScanCodeActivity.class), 6);
                    return;
                case 2:
                    startActivity(new Intent(this.context, MerchantOrderActivity.class));
                    return;
                case 3:
                    startActivity(new Intent(this.context, MerchantComment2Activity.class));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                // -1 is Activity.RESULT_OK; any other result, such as a cancelled scan, shows a
                // toast instead.
                if (resultCode == -1) {
                    String resultString = data.getExtras().getString("result");
                    // A null or empty scan result returns quietly, with no toast.
                    if (!(resultString == null || TextUtils.isEmpty(resultString))) {
                        // The scanned text carries the order id between the last ':' and the first ']'.
                        int orderId;
                        try {
                            // For "x:42]", lastIndexOf(":") is 1 and indexOf("]") is 4, so
                            // substring(2, 4) gives 42. A missing ']' makes indexOf return -1 and
                            // substring throw, and text that is not an integer throws
                            // NumberFormatException; both end here without a message.
                            orderId = Integer.parseInt(resultString.substring(resultString.lastIndexOf(":") + 1, resultString.indexOf("]")));
                        } catch (IndexOutOfBoundsException e) {
                            return;
                        } catch (NumberFormatException e) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MerchantsOrderDetailsActivity.class);
                        intent.putExtra("orderId", orderId);
                        // Marks the scan as the origin for the details screen, under the key
                        // come_from.
                        intent.putExtra("come_from", "FragmentOrderManager");
                        startActivity(intent);
                        return;
                    }
                    return;
                }
                ToastUtil.showToast(this.context, 2131362052);
                return;
            default:
                return;
        }
    }

    @Override
    public void loadData() {
        // Builds the adapter each time both flags hold; loaded is not cleared here, so each
        // passing call rebuilds the menu.
        if (this.loaded && this.visibleToUser) {
            this.menuAdapter = new MenuListAdapter(this.context, MenuCatalog.getMerchantOrderMenu(this.context));
            this.listView.setAdapter(this.menuAdapter);
        }
    }
}
