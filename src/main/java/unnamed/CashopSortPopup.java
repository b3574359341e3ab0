/*
 * Drop-down popup of six shop sort entries, inflated from a layout id the caller passes in. Each
 * entry gets its own CashopSortClickListener bound to this popup; the listener reaches the
 * activity through the activity field and closes the popup after the tap. The popup fills the
 * width, wraps its height and is focusable.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import net.dalsatec.activity.CashopActivity;

@SuppressLint({"ViewConstructor"})
public class CashopSortPopup extends PopupWindow {
  // Context used for inflation; the click listener also hands it to GoodsListTask3.
  Context context;
  
  private LayoutInflater inflater;
  
  public View contentView;
  
  private LinearLayout itemOne;
  
  private LinearLayout itemTwo;
  
  private LinearLayout itemThree;
  
  private LinearLayout itemFour;
  
  private LinearLayout itemFive;
  
  private LinearLayout itemSix;
  
  private int layoutId;
  
  final CashopActivity activity;
  
  public CashopSortPopup(CashopActivity activity, Context cx, int layoutId) {
    super(cx);
    this.activity = activity;
    this.context = cx;
    this.layoutId = layoutId;
    // initViews reads layoutId, so the field must be set before this call.
    initViews();
  }
  
  public void initViews() {
    this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    this.contentView = this.inflater.inflate(this.layoutId, null);
    // -1 and -2 are the match-parent and wrap-content values, so the content spans the width and
    // wraps its height, like setWidth and setHeight below.
    this.contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    setContentView(this.contentView);
    // Each of these ids must exist in the inflated layout, or the setOnClickListener calls below
    // fail on a null view.
    this.itemSix = (LinearLayout)this.contentView.findViewById(R.id.cashop_sort_bonuspurchase);
    this.itemOne = (LinearLayout)this.contentView.findViewById(R.id.cashop_sort_cashpurchase);
    this.itemTwo = (LinearLayout)this.contentView.findViewById(R.id.cashop_sort_ahpurchase);
    this.itemThree = (LinearLayout)this.contentView.findViewById(R.id.cashop_sort_mailbuy);
    this.itemFour = (LinearLayout)this.contentView.findViewById(R.id.cashop_sort_chargeBuy);
    this.itemFive = (LinearLayout)this.contentView.findViewById(R.id.cashop_sort_redpackets);
    this.itemSix.setOnClickListener(new CashopSortClickListener(this));
    this.itemOne.setOnClickListener(new CashopSortClickListener(this));
    this.itemTwo.setOnClickListener(new CashopSortClickListener(this));
    this.itemThree.setOnClickListener(new CashopSortClickListener(this));
    this.itemFour.setOnClickListener(new CashopSortClickListener(this));
    this.itemFive.setOnClickListener(new CashopSortClickListener(this));
    setWidth(-1);
    setHeight(-2);
    setBackgroundDrawable(new ColorDrawable(17170445));
    // With a background drawable set and outside touch enabled, a touch outside the popup closes
    // it.
    setFocusable(true);
    setOutsideTouchable(true);
  }
}
