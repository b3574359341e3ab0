/*
 * Applies MoneyListTask results to a MoneyListFragment's views on the main thread. Every message
 * first schedules the list's refresh and load-more indicators to stop. A page message advances
 * pageIndex and shows the totals from the first record. It then creates the adapter or appends to
 * it. The page size decides whether more pages can be pulled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecMoney;

class MoneyHandlerCallback
  implements Handler.Callback
{
  final MoneyListFragment owner;

  MoneyHandlerCallback(MoneyListFragment fragment)
  {
    this.owner = fragment;
  }

  /**
   * Message 1 carries a page of DalsaTecMoney records in obj. Message 2 hides the list, footer and
   * progress bar.
   */
  public boolean handleMessage(Message msg)
  {
    this.owner.stopLoadingDelayed();
    switch (msg.what)
    {
    case 1:
      this.owner.pageIndex = this.owner.pageIndex + 1;
      this.owner.progressBar.setVisibility(View.GONE);
      this.owner.listView.setVisibility(View.VISIBLE);
      this.owner.footerLayout.setVisibility(View.VISIBLE);
      List records = (List)msg.obj;
      // A null page is treated as empty, which also disables further loading below.
      if (records == null)
        records = new ArrayList();
      if (records.size() > 0)
      {
        DalsaTecMoney firstRecord = (DalsaTecMoney)records.get(0);
        this.owner.dayGoldText.setText(firstRecord.getDayGold() + "话币");
        this.owner.monthGoldText.setText(firstRecord.getMonthGold() + "话币");
        this.owner.totalGoldText.setText(firstRecord.getTotalGold() + "话币");
      }
      // A null adapter marks a fresh list after onRefresh or search, so the first page replaces
      // the old records instead of being appended.
      if (this.owner.adapter == null)
      {
        this.owner.adapter = new MoneyRecordAdapter(this.owner.context, records);
        this.owner.listView.setAdapter(this.owner.adapter);
      }
      else
      {
        this.owner.adapter.addRecords(records);
      }
      // A page with fewer than 10 records is the last one
      if (records.size() < 10)
      {
        this.owner.listView.setPullLoadEnable(false);
        break;
      }
      this.owner.listView.setPullLoadEnable(true);
      break;
    case 2:
      this.owner.progressBar.setVisibility(View.GONE);
      this.owner.listView.setVisibility(View.GONE);
      this.owner.footerLayout.setVisibility(View.GONE);
      break;
    default:
      break;
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
